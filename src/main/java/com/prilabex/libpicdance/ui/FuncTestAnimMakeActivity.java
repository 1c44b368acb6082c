/*
 * Shows a style's example video with a collapsible settings panel under it, as part of the anim
 * function test. createContentView inflates the layout into a VideoPlayerBinding and throws if any
 * required view is absent. initData then caches the views, reads the style from the intent, wires
 * the listeners and opens the panel. onResume loads the video and starts a background task each
 * time the page comes to the front. The settingExpanded flag is shared by the start tap and the
 * back callback; both switch the panel's height between 0 and WRAP_CONTENT with an animated
 * transition.
 */
package com.prilabex.libpicdance.ui;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.AudioPlayViewManager;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxAudioPlayView;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.libimgvideo.viewmodel.BackgroundTask;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

import app.layoutbinding.VideoPlayerBinding;

import sytevo.HomeTab;

import views.ViewFinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FuncTestAnimMakeActivity extends BaseBindActivity<BasePresenter> implements AiBoxTopBarView.OnHistorySkipListener, AiBoxControlVideoView.OnVideoPlayedListener {
    public static final int defaultCode = 0;
    public VideoPlayerBinding binding;
    public CardView cardExample;
    public AiBoxControlVideoView videoView;
    /**
     * Style read from the KEY_BUNDLE_DATA extra in initData. When it is null the activity
     * finishes, and onResume skips loading.
     */
    public DanceStyleConfigEntity styleConfig;
    public View bornClick;
    public FuncTestAnimVideoSettingWidget settingWidget;
    /**
     * True while the panel's height is WRAP_CONTENT and false while it is 0. onClick and the back
     * callback read it to decide which way to switch, so each of them must update it after
     * changing the height.
     */
    public boolean settingExpanded;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the tap target bound in initData switches the panel. With no network the tap just
        // shows a toast and returns, so the panel stays as it was.
        if (v == bornClick) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (settingExpanded) {
                // Both containers get a delayed transition before the height changes, so the panel
                // animates and the example card re-lays out with the same animation instead of
                // jumping.
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(cardExample);
                // Height 0 hides the panel but keeps it in the layout. requestLayout is needed
                // because changing the LayoutParams field in place does not start a layout pass by
                // itself.
                settingWidget.getLayoutParams().height = 0;
                settingWidget.requestLayout();
                settingExpanded = false;
            } else {
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(cardExample);
                settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                settingWidget.requestLayout();
                settingExpanded = true;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the example so the video does not keep playing while the page is not in front.
        videoView.pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // styleConfig is null only when initData has already called finish, so returning here
        // avoids loading a null style.
        if (styleConfig == null) return;
        videoView.loadVideo(styleConfig.url, true);
        // A new single-thread executor is made on every resume to run one BackgroundTask. Calling
        // shutdown right after submit still lets the queued task finish, then lets the thread end,
        // so no executor outlives this call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new BackgroundTask(1, this));
        executor.shutdown();

        // Pause the example video while recorded audio is playing
        AudioRecordUtils.getInstance(this)
                .setOnAudioPlayedCallback(() -> {
                    // Pauses only when the video is actually playing, so the callback does nothing
                    // if audio starts while the video is already stopped.
                    if (videoView.getIsVideoPlay()) {
                        videoView.pausePlayback();
                    }
                });
    }

    @Override
    public final void onHistorySkip() {
        // Records the anim function-test tab id with ActionRecorder when the top bar reports a
        // history skip.
        ActionRecorder.getInstance().record(HomeTab.FUNC_TEST_ANIM.id);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_func_test_anim_make, null, false);
        // missingId always holds the id being looked up. When a lookup returns null, the chain
        // falls through to the throw with that id still set, so the message names the first
        // missing view. For example, if card_example is absent, missingId is R.id.card_example
        // when the chain stops.
        int missingId = R.id.ai_box_video_view;
        AiBoxControlVideoView controlVideoView = (AiBoxControlVideoView) ViewFinder.findView(missingId, contentView);
        if (controlVideoView != null) {
            missingId = R.id.ai_top_bar;
            AiBoxTopBarView topBar = (AiBoxTopBarView) ViewFinder.findView(missingId, contentView);
            if (topBar != null) {
                missingId = R.id.card_example;
                CardView card = (CardView) ViewFinder.findView(missingId, contentView);
                if (card != null) {
                    missingId = R.id.func_test_anim_settings;
                    FuncTestAnimVideoSettingWidget widget = (FuncTestAnimVideoSettingWidget) ViewFinder.findView(missingId,
                            contentView);
                    if (widget != null) {
                        missingId = R.id.tv_go_born;
                        TextView goBornText = (TextView) ViewFinder.findView(missingId, contentView);
                        if (goBornText != null) {
                            missingId = R.id.view_born_click;
                            View bornClickView = ViewFinder.findView(missingId, contentView);
                            if (bornClickView != null) {
                                missingId = R.id.view_bottom_bg;
                                // view_bottom_bg is only checked for presence and is not passed
                                // into the binding.
                                if (ViewFinder.findView(missingId, contentView) != null) {
                                    return (binding = new VideoPlayerBinding((ConstraintLayout) contentView,
                                            controlVideoView, topBar, card, widget, goBornText, bornClickView)).getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/name form of the id, which makes the
        // exception message readable.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        ((AiBoxTopBarView) binding.topBar).setOnHistorySkipListener(this);
        // The views are cached from the binding first, because the click, back, resume and audio
        // code all read these fields directly.
        cardExample = (CardView) binding.coverView;
        videoView = (AiBoxControlVideoView) binding.frame;
        bornClick = binding.divider;
        settingWidget = (FuncTestAnimVideoSettingWidget) binding.settingWidget;

        // API 33 added the type-checked getSerializableExtra overload. Older versions use the
        // untyped call with a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            styleConfig = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", DanceStyleConfigEntity.class);
        } else {
            styleConfig = (DanceStyleConfigEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }

        // A missing style ends the page with a toast before any listener or back callback is
        // attached.
        if (styleConfig == null) {
            Toast.makeText(this, "该模版已失效，请更换其他模版", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        settingWidget.setStyleId(styleConfig.id);

        bornClick.setOnClickListener(this);
        videoView.setOnVideoPlayedCallback(this);
        // Back collapses the settings panel first, then leaves the page
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (settingExpanded) {
                    TransitionManager.beginDelayedTransition(settingWidget);
                    TransitionManager.beginDelayedTransition(cardExample);
                    settingWidget.getLayoutParams().height = 0;
                    settingWidget.requestLayout();
                    settingExpanded = false;
                } else {
                    finish();
                }
            }
        });

        // The panel starts expanded, so the first back press collapses it and a second one closes
        // the page.
        TransitionManager.beginDelayedTransition(settingWidget);
        TransitionManager.beginDelayedTransition(cardExample);
        settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        settingWidget.requestLayout();
        settingExpanded = true;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }

    /**
     * Stops any recorded-audio playback and sets every view registered with AudioPlayViewManager
     * to not playing, so their play state matches the stopped audio.
     */
    public final void stopAllAudioPlay() {
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(this);
        if (audioRecordUtils.getIsAudioPlay()) {
            audioRecordUtils.stopAudioPlay();
        }
        // Lazily create the shared manager of audio play views
        if (AudioPlayViewManager.instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each creating a manager.
            synchronized (AudioPlayViewManager.class) {
                if (AudioPlayViewManager.instance == null) {
                    AudioPlayViewManager.instance = new AudioPlayViewManager();
                }
            }
        }
        AudioPlayViewManager manager = AudioPlayViewManager.instance;
        for (int i = 0; i < manager.playViews.size(); i++) {
            AiBoxAudioPlayView playView = (AiBoxAudioPlayView) manager.playViews.get(i);
            playView.setPlaying(false);
        }
    }
}
