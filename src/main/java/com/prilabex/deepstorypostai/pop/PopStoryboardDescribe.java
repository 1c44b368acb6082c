/*
 * Shows a bottom dialog for revising one storyboard frame. It displays the frame's video in a loop
 * or its image, the narration, and an editable description, while a text strip scrolls sideways in
 * an endless loop. Confirm first checks the network and a feature guard. An empty description, or
 * one equal to the entity's screenDescription, is returned at once; any other text first goes
 * through an async text check. Only a non-risky result dismisses the dialog and calls
 * DescribeCallback.onResult; a risky one shows the flagged words and keeps the dialog open.
 * dismiss stops playback and cancels both scroll animators.
 */
package com.prilabex.deepstorypostai.pop;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.R;

import app.activity.AppBootstrap;
import android.animation.AnimatorListenerAdapter;
import app.anim.base.WarnCheckDispatcher;
import app.base.BaseDialog;
import app.callbacks.StringHelper;
import app.user.JsonParser;
import sytevo.HomeTab;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明：修改画面
 */
public final class PopStoryboardDescribe extends BaseDialog implements View.OnClickListener {

    public final Context context;
    public final AiStoryBoardEntity storyBoardEntity;

    public ImageView pictureView, closeButton;
    public LinearLayoutCompat confirmButton;
    public AiBoxCircleBallLoadWidget loadWidget;
    public AiBoxPointsView loadingPoints;
    public EditText descriptionInput;
    public VideoView videoView;
    /**
     * Starts as the entity's modifyType but is forced to 1 when there is no video URL. A value
     * above 1 selects the video player, and dismiss reads it again to decide whether playback must
     * be stopped.
     */
    public int modifyType;
    public TextView storyboardText, actionText, scrollText;
    public AnimatorSet enterAnimator, scrollAnimator;
    public CardView titleCard;
    /**
     * Set by the caller; while it is null, confirmed descriptions are dropped after the dialog
     * closes.
     */
    public DescribeCallback listener;

    public PopStoryboardDescribe(Context ctx, AiStoryBoardEntity entity) {
        super(ctx);
        context = ctx;
        storyBoardEntity = entity;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ai_dialog_storyboard_describe;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onDialogStart() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        scrollText = findViewById(R.id.videoScrollText);
        titleCard = findViewById(R.id.titleCard);
        closeButton = findViewById(R.id.btnClose);
        pictureView = findViewById(R.id.picture);
        descriptionInput = findViewById(R.id.inputRevisionDescribe);
        storyboardText = findViewById(R.id.storyboardText);
        videoView = findViewById(R.id.videoView);
        loadWidget = findViewById(R.id.loadWidget);
        confirmButton = findViewById(R.id.btnRegenerate);
        loadingPoints = findViewById(R.id.mPointsView);
        actionText = findViewById(R.id.actionText);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        modifyType = storyBoardEntity.modifyType;
        String imgUrl = storyBoardEntity.imgUrl;
        String videoUrl = storyBoardEntity.videoUrl;
        // Example: modifyType 2 with an empty videoUrl becomes 1, so the picture branch below runs
        // instead of the video one.
        if (TextUtils.isEmpty(videoUrl)) {
            modifyType = 1;
        }
        if (modifyType > 1) {
            pictureView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            loadWidget.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
            } else {
                videoView.setVideoURI(Uri.parse(videoUrl));
                // Restarting on completion makes the video loop, and the label returns to its
                // regenerate text.
                videoView.setOnCompletionListener(mp -> {
                    videoView.start();
                    actionText.setText("重新生成");
                });
                // Playback really begins only once the media is prepared, and that is when the
                // label switches to its playing text.
                videoView.setOnPreparedListener(mp -> {
                    mp.start();
                    actionText.setText("播放中");
                });
                // VideoView accepts start before preparation and begins playing once prepared, so
                // this call plus the prepared listener covers both timings.
                videoView.start();
                actionText.setText("重新生成");
            }
        } else {
            loadWidget.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, pictureView, imgUrl, true);
        }
        descriptionInput.setText(storyBoardEntity.frameDescription);
        storyboardText.setText("画面旁白：\n" + storyBoardEntity.storyboard);

        loadingPoints.setVisibility(View.GONE);
    }

    /**
     * Drives the scroll strip in two 8000 ms phases. The first animates between 0 and minus the
     * measured width; when it ends, a second animates between the width and 0.
     * ScrollRestartListener then calls this method again, so the loop continues until dismiss
     * removes the listeners. The measured width must already be set, which show arranges before
     * calling here.
     */
    public final void startScroll() {
        LottieFadeHelper fade = new LottieFadeHelper();
        fade.setContext(AppBootstrap.getCurrentActivity());
        fade.target = scrollText;
        fade.interpolator = new LinearInterpolator();
        fade.listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LottieFadeHelper fade1 = new LottieFadeHelper();
                fade1.setContext(AppBootstrap.getCurrentActivity());
                fade1.target = scrollText;
                fade1.interpolator = new LinearInterpolator();
                fade1.listener = new ScrollRestartListener(PopStoryboardDescribe.this);
                fade1.translateX(0, Float.parseFloat("" + scrollText.getMeasuredWidth()), 0.0F);
                // Kept so dismiss can cancel the second phase.
                scrollAnimator = fade1.start(8000);
            }
        };
        fade.translateX(0, 0.0F, -scrollText.getMeasuredWidth());
        // Kept so dismiss can cancel the first phase.
        enterAnimator = fade.start(8000);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Playback is stopped whenever the video player was used, that is modifyType above 1.
        if (modifyType > 1) {
            videoView.stopPlayback();
        }
        // Clears the input so stale text does not linger in the dialog after it closes.
        descriptionInput.setText("");
        if (enterAnimator != null) {
            // Listeners are removed before cancel because cancelling an Animator still fires
            // onAnimationEnd, which would otherwise start the next phase or restart the loop.
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        if (scrollAnimator != null) {
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            // A true result from the helper ends the confirm here, before any text is read.
            if (CommonUtils.checkNetworkAndNotify()) {
                return;
            }

            Context activityContext = (Context) StringHelper.checkNotNull(AppBootstrap.getCurrentActivity());
            // The click is also ignored when the guard reports the AI video feature as blocked.
            if (AiFuncGuard.isBlocked(HomeTab.AI_VIDEO.id)) {
                return;
            }
            String text = descriptionInput.getText().toString().trim();
            // An empty description skips the text check, and the empty string is passed to the
            // listener as the result.
            if (TextUtils.isEmpty(text)) {
                dismiss();
                if (listener != null) {
                    listener.onResult(text);
                }
                return;
            }
            // The comparison is against screenDescription, not frameDescription, which seeded the
            // input; only exact trimmed equality skips the check.
            if (text.equals(storyBoardEntity.screenDescription)) {
                dismiss();
                if (listener != null) {
                    listener.onResult(text);
                }
                return;
            }
            // The result arrives through onWarnUpdate, and every view change there is posted with
            // runOnUiThread so it runs on the UI thread.
            AliOssWarnCheckPresenter.checkTextAsync(14,
                    new WarnCheckDispatcher() {
                        @Override
                        public void onWarnUpdate(String content, String checkId, boolean isRisky, int errorCode) {
                            Activity activity = AppBootstrap.getCurrentActivity();
                            activity.runOnUiThread(() -> loadingPoints.setVisibility(View.GONE));
                            if (isRisky) {
                                // Risk words are joined with no separator, and empty entries are
                                // skipped; for example, ["a", "", "b"] becomes "ab".
                                WarnCheckEntity harmInfoResEntity = (WarnCheckEntity) new JsonParser().parse(content, new com.google.gson.reflect.TypeToken<WarnCheckEntity>() {
                                }.getType());
                                StringBuilder riskText = new StringBuilder();
                                List<String> riskWords = harmInfoResEntity.result.riskWords;
                                if (riskWords != null && riskWords.size() > 0) {
                                    for (String str : harmInfoResEntity.result.riskWords) {
                                        if (TextUtils.isEmpty(str)) {
                                            continue;
                                        }
                                        riskText.append(str);
                                    }
                                }
                                activity.runOnUiThread(() -> RemindDialogs.show(riskText.toString()));
                            } else {
                                // A non-risky result follows the same order as the shortcut paths:
                                // dismiss the dialog first, then deliver the text.
                                activity.runOnUiThread(() -> {
                                    dismiss();
                                    if (listener != null) {
                                        listener.onResult(text);
                                    }
                                });
                            }
                        }
                    },
                    text
            );
        }
    }

    @Override
    public final void show() {
        super.show();
        descriptionInput.requestFocus();
        // A one-shot timer fires 200 ms after show and cancels itself so its thread ends. The
        // keyboard is then opened on the UI thread for the input that was already given focus.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
            public void run() {
                CommonUtils.showSoftInput(descriptionInput);
            }
        });
            }
        }, 200);
        // Measuring here gives scrollText a measured width before startScroll reads it, because
        // layout may not have run yet.
        scrollText.measure(0, View.MeasureSpec.EXACTLY);
        startScroll();
    }

    public interface DescribeCallback {
        void onResult(String description);
    }
}
