/*
 * Shows a voice recording popup and turns the finger's position and release into a cancel or
 * finish report. Showing it resets seconds and posts a VoiceCountdownTask on the shared
 * main-thread handler; that task raises seconds once a second and ends the session by itself at
 * 60. The owner passes touch events to updateReleaseState, which picks the cancel zone or the send
 * zone by comparing touchY with the bottom of cancelLayout. On ACTION_UP it stops the countdown
 * and calls the listener. Outside taps and the back key don't close the popup; tapping bottomBg
 * does.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.activity.k_2;

import anim.AnimationBuilder;
import anim.AnimationType;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 录制语音
 */
public class PopVoiceWidget extends BasePopupWindow implements View.OnClickListener {
    public ImageView cancelIcon;
    public FrameLayout cancelLayout;
    public TextView fingerStateText;
    public ImageView bottomBg;
    public PopVoiceWidget.Listener listener;
    /**
     * Tick count: set to 1 on show and raised by one each second; reaching 60 ends recording,
     * about 59 seconds after show.
     */
    public int seconds;
    /**
     * Main-looper handler, so the countdown runs on the UI thread; the same handler must be used
     * to remove it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public VoiceCountdownTask countdownTask;

    public interface Listener {
        void onFinish();
        void onCancel();
    }

    public PopVoiceWidget(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        super.showPopupWindow();
        seconds = 1;
        // Clears a task left from an earlier show, so only one countdown chain runs at a time.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask = new VoiceCountdownTask(this), 1000);
    }

    @Override
    public void onViewCreated(View view) {
        cancelLayout = view.findViewById(R.id.csl_audio_cancel);
        fingerStateText = view.findViewById(R.id.tv_finger_state);
        cancelIcon = view.findViewById(R.id.img_cancel);
        bottomBg = view.findViewById(R.id.img_bottom_bg);
        LottieAnimationView lottie_voice_waves = view.findViewById(R.id.lottie_voice_waves);
        Context context = getContext();
        String animName = context != null ? context.getString(R.string.format_lottie_name_anim_json, "voice_waves") : null;
        if (lottie_voice_waves != null) {
            lottie_voice_waves.setAnimation(animName);
            // 无限循环
            lottie_voice_waves.setRepeatCount(-1);
            lottie_voice_waves.clearAnimation();
        }
        if (lottie_voice_waves == null) {
            throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
        }
        lottie_voice_waves.playAnimation();
        setOutSideDismiss(false);
        setBackPressEnable(false);

        bottomBg.setOnClickListener(this);
    }

    /**
     * Returns true for every touch, so the popup consumes them all.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return true;
    }

    /**
     * touchY must use the same coordinates as cancelLayout.getBottom(). With a bottom of 400,
     * touchY 350 selects cancel and touchY 400 selects send. onViewCreated must have run first.
     */
    public void updateReleaseState(MotionEvent event, float touchY) {
        int action = event.getAction();
        float h = cancelLayout.getBottom();
        if (touchY < h) {
            //取消录制
            fingerStateText.setText(R.string.string_mobo_release_cancel);
            cancelLayout.post(new j_2(19, this));
            if (action == MotionEvent.ACTION_UP) {
                cancelLayout.post(new k_2(19, this));
                // Stopping the countdown here keeps it from reporting onFinish later for a session
                // that was already cancelled.
                handler.removeCallbacks(countdownTask);
                if (listener == null) return;
                listener.onCancel();
            }
        } else {
            fingerStateText.setText(R.string.string_mobo_release_quiz);
            cancelLayout.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_black_333)));
            cancelIcon.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_gray_979797)));
            if (action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(countdownTask);
                if (listener == null) return;
                listener.onFinish();
            }
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.widget_layout_voice_pop_tool);
    }

    @Override
    public void onClick(View v) {
        if (v == bottomBg) {
            dismiss();
        }
    }
}
