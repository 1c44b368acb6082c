/*
 * Plays a looping tutorial video in a popup and walks the user toward contacting support through
 * three states of a single action button. When playback reports play state 3, the loading
 * animation stops and showGuideStep counts down from 3 on the button, one step per second through
 * the handler. At zero it reveals the user code and turns the button into a copy action. Copying
 * puts the user code on the clipboard and switches the button to the contact action, whose click
 * dismisses the popup and notifies the ContactCallback. The button's own text decides which branch
 * a click takes, so the strings it compares must match the ones set elsewhere in this class.
 */
package com.prilabex.baselib.pop;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ScaleUpdateListener;
import com.prilabex.baselib.utils.ScaleAnimHelper;

import app.activity.AppBootstrap;


import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import com.prilabex.baselib.R;

public class PopKFTeach extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeView;
    public VideoView videoView;
    public TextView actionButton;
    public TextView hintView;
    public TextView userCodeView;
    public LottieAnimationView loadingView;
    public ImageView guideFingerView;
    public ScaleAnimHelper guideAnimator;
    public Handler handler;
    public ContactCallback contactCallback;

    public PopKFTeach(Context context, ContactCallback contactCallback) {
        super(context);
        setContentView(onCreateContentView());
        this.contactCallback = contactCallback;
        // Both the back key and outside taps are allowed to close this popup.
        setBackPressEnable(true);
        setOutSideDismiss(true);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        videoView.pause();
        videoView.release();
        if (guideAnimator != null) {
            if (guideAnimator.animator != null && guideAnimator.animator.isRunning()) {
                guideAnimator.animator.cancel();
            }
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_kf_teach);
    }

    @Override
    public final void onClick(View v) {
        if (v == actionButton) {
            // Both checks below compare this captured string, so one click never runs both
            // branches, even though the first branch changes the button's text.
            String action = actionButton.getText().toString();
            if ("复制用户ID".equals(action)) {
                hintView.setText("点击下方按钮，联系客服\n并发送【用户ID】");
                actionButton.setText("点击此处，联系客服");
                guideFingerView.setVisibility(View.VISIBLE);
                String userCode = UserManage.getUserCode();
                ClipboardManager clipboard = (ClipboardManager) AppBootstrap.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is only a description; the text that is copied is the user code.
                ClipData clip = ClipData.newPlainText("translate", userCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AppBootstrap.getCurrentActivity(), "复制成功", Toast.LENGTH_SHORT).show();
            }
            if ("点击此处，联系客服".equals(action)) {
                dismiss();
                if (contactCallback != null) {
                    contactCallback.onContactService();
                }
            }
        } else if (v == closeView) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // The handler is bound to the looper of the thread that runs onViewCreated, and it drives
        // the countdown.
        handler = new Handler();
        guideAnimator = new ScaleAnimHelper();
        closeView = view.findViewById(R.id.img_close);
        videoView = view.findViewById(R.id.v_video_play);
        actionButton = view.findViewById(R.id.tv_btn);
        hintView = view.findViewById(R.id.tv_hint_content);
        userCodeView = view.findViewById(R.id.tv_user_code);
        loadingView = view.findViewById(R.id.lottie_loading);
        guideFingerView = view.findViewById(R.id.img_guide_finger);
        actionButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The hint, the user code and the finger stay hidden until the countdown and the copy step
        // reveal them.
        hintView.setVisibility(View.GONE);
        userCodeView.setVisibility(View.GONE);
        guideFingerView.setVisibility(View.GONE);

        // Endless pulsing scale on the guide finger
        guideAnimator.animator = ValueAnimator.ofFloat(0.8F, 1.0F, 0.8F);
        // Example: each 1000 ms cycle scales the finger 0.8 to 1.0 to 0.8, so under the linear
        // interpolator it grows for 500 ms and shrinks for 500 ms.
        guideAnimator.animator.setDuration(1000L);
        guideAnimator.animator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.animator.setInterpolator(new LinearInterpolator());
        guideAnimator.animator.addUpdateListener(new ScaleUpdateListener(guideFingerView));
        guideAnimator.animator.start();

        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public final void onPlayerStateChanged(int playerState) {
            }

            @Override
            public final void onPlayStateChanged(int state) {
                // Only play state 3 triggers the switch from the loading look to the countdown.
                if (state == 3) {
                    actionButton.setBackground(AppBootstrap.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_464646_22dp));
                    loadingView.setVisibility(View.GONE);
                    loadingView.cancelAnimation();
                    showGuideStep(PopKFTeach.this, 3);
                }
            }
        });

        videoView.setScreenScaleType(5);
        videoView.setUrl("https://cdn.example/support/teach.mp4");
        videoView.setLooping(true);
        videoView.start();
    }

    // Counts down once per second, then switches the button to copying the user ID
    public static void showGuideStep(PopKFTeach popKFTeach, int step) {
        // Example with step 3: the button shows 3, then 2 and 1 at one-second intervals, and the
        // call with 0, about three seconds after the first, sets the copy state. A step of 0 or
        // less switches at once.
        if (step <= 0) {
            popKFTeach.hintView.setVisibility(View.VISIBLE);
            popKFTeach.hintView.setText("点击下方按钮\n复制【用户ID】");
            popKFTeach.userCodeView.setText(UserManage.getUserCode());
            popKFTeach.userCodeView.setVisibility(View.VISIBLE);
            popKFTeach.actionButton.setBackground(AppBootstrap.getCurrentActivity().getDrawable(R.drawable.selector_born_video_3160fa_b140ea_enabled_6dp));
            popKFTeach.actionButton.setText("复制用户ID");
        } else {
            popKFTeach.actionButton.setText("请仔细观看视频  " + step);
            // Each step reposts itself through the handler with step - 1 instead of waiting, so
            // the thread is never blocked.
            popKFTeach.handler.postDelayed(() -> showGuideStep(popKFTeach, step - 1), 1000L);
        }
    }

    /**
     * Implemented by the caller to open its support contact; it is called after the popup has
     * already dismissed itself.
     */
    public interface ContactCallback {
        void onContactService();
    }
}
