/*
 * Shows a sample of an inspiration gameplay and lets the user start it as a drawing task. initData
 * reads the InspirationDemoBean from the intent, wires the click listeners and creates a
 * LoadingResultViewModel whose loading and result LiveData are observed. initView then either
 * shows the demo at once on the Mytiaoshi channel or requests the gameplay detail through
 * DataService, with a callback bound to that model. The start button runs network, quota and
 * permission checks in order before startGamePlay opens the drawing screen through the application
 * handler and finishes. The VideoView is paused in onPause, resumed in onResume and released in
 * releaseResources.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libpicdance.viewmodel.LoadingResultCallback;
import com.prilabex.libpicdance.viewmodel.LoadingResultViewModel;
import sytevo.HomeTab;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import bindings.AiInspirationWordsToPicBinding;
import app.camera.ConfigSetter;
import app.callbacks.CommonHelpers;
import views.ViewFinder;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.VideoView;

public class AiInspirationWordsToPicActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_FLAG;
    /**
     * Demo entry read from the intent extra "message" in initData; initView, startGamePlay and
     * showDemoVideo read it, and a null value makes initView and showDemoVideo do nothing.
     */
    public InspirationDemoBean demo;
    /**
     * AppSetup singleton, used here only for report calls that pair a number with TYPE_PRIMARY or
     * TYPE_SECONDARY.
     */
    public AppSetup quotaManager;
    /**
     * Tracks whether the demo video is unmuted; it starts true and flips on each sound button
     * click made while the video plays.
     */
    public boolean soundOn = true;
    public LoadingResultViewModel viewModel;
    /**
     * Gameplay detail; startGamePlay launches nothing while it is null, and onResume shows its
     * consumerPoints only when it is set and the user is VIP.
     */
    public AiGamePlayDetailEntity gameDetail;
    public AiInspirationWordsToPicBinding binding;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Binds the layout's views; reports the first one that is missing.
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558450, null, false);
        // The id is assigned before each lookup, so when a lookup returns null the exception below
        // names exactly that view; four of the looked-up views are only checked for presence and
        // are not kept in the binding.
        int id = 2131361916;
        AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(2131361916, view);
        if (pointsView != null) {
            id = 2131362050;
            View startButton = ViewFinder.findChildViewById(2131362050, view);
            if (startButton != null) {
                id = 2131362252;
                if ((ConstraintLayout) ViewFinder.findChildViewById(2131362252, view) != null) {
                    id = 2131362767;
                    if ((ImageView) ViewFinder.findChildViewById(2131362767, view) != null) {
                        id = 2131362772;
                        ImageView coverImage = (ImageView) ViewFinder.findChildViewById(2131362772, view);
                        if (coverImage != null) {
                            id = 2131362936;
                            ImageView backButton = (ImageView) ViewFinder.findChildViewById(2131362936, view);
                            if (backButton != null) {
                                id = 2131362964;
                                ImageView soundButton = (ImageView) ViewFinder.findChildViewById(2131362964, view);
                                if (soundButton != null) {
                                    id = 2131363417;
                                    VideoView videoView = (VideoView) ViewFinder.findChildViewById(2131363417, view);
                                    if (videoView != null) {
                                        id = 2131363757;
                                        Space statusBarSpace = (Space) ViewFinder.findChildViewById(2131363757, view);
                                        if (statusBarSpace != null) {
                                            id = 2131364219;
                                            if ((TextView) ViewFinder.findChildViewById(2131364219, view) != null) {
                                                id = 2131364259;
                                                TextView gameplayNameText = (TextView) ViewFinder.findChildViewById(2131364259, view);
                                                if (gameplayNameText != null) {
                                                    id = 2131364426;
                                                    TextView promptText = (TextView) ViewFinder.findChildViewById(2131364426, view);
                                                    if (promptText != null) {
                                                        id = 2131364554;
                                                        if ((TextView) ViewFinder.findChildViewById(2131364554, view) != null) {
                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                            binding = new AiInspirationWordsToPicBinding(layout, pointsView,
                                                                    startButton, coverImage, backButton, soundButton,
                                                                    videoView, statusBarSpace, gameplayNameText, promptText);
                                                            return layout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds that view's id, which is turned into
        // its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // Relies on initData having assigned demo and viewModel; with no demo extra nothing is
        // shown or requested.
        if (demo != null) {
            if (UserManage.isMytiaoshiChannel()) {
                // On this channel the demo is shown at once and the detail request is skipped, so
                // this branch never fills gameDetail, and the points view is hidden.
                showDemoVideo();
                InspirationTSBean bean = UserManage.getInspirationTs();
                if (bean != null) {
                    binding.promptText.setText(bean.prompt);
                }
                binding.pointsView.setVisibility(View.GONE);
            } else {
                LoadingResultViewModel model = viewModel;
                int gameplayId = demo.gameplayId;
                // Loading is raised before the request is queued, and LoadingResultCallback is
                // handed the same model whose LiveData initData observes.
                model.loading.setValue(Boolean.TRUE);
                DataService.getEnqueue(CommonHelpers.concatStrings("https://app.example/papp/ai_gameplay/detail",
                        "?gameplayId=" + gameplayId), new LoadingResultCallback(model));
            }
        }

    }

    @Override
    public final void releaseResources() {
        // Pauses only an active playback, then releases the player in every case.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }

    @Override
    public final void initData() {
        // Makes the status bar transparent; the spacer below is then sized to the status bar
        // height so the content is pushed below it.
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        quotaManager = AppSetup.getInstance();

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = binding.statusBarSpace.getLayoutParams();
        // Writes the height into the spacer's existing LayoutParams object.
        params.height = statusBarHeight;

        demo = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        binding.backButton.setOnClickListener(this);
        binding.startButton.setOnClickListener(this);
        binding.soundButton.setOnClickListener(this);

        // The model comes from ViewModelProvider with this activity as owner, so it is scoped to
        // the activity, and both observers follow this lifecycle.
        ViewModelProvider.Factory case_api_callback_factory = new ReflectiveViewModelFactory();
        viewModel = new ViewModelProvider(this, case_api_callback_factory).get(LoadingResultViewModel.class);
        viewModel.loading.observe(this, new LoadingObserver(this));
        viewModel.result.observe(this, new WordsToPicResponseObserver(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.startButton) {
            // 快速点击检查
            if (ViewFinder.isFastClick(500, v)) return;

            // 检查网络
            if (!CommonUtils.isNetworkAvailable(this)) {
                // Without a network the click ends here with a toast, before any report is made.
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            // These six reports run on every start click that passes the fast-click and network
            // checks, before any quota or permission decision.
            quotaManager.report(2, AppSetup.TYPE_PRIMARY);
            quotaManager.report(3, AppSetup.TYPE_PRIMARY);
            quotaManager.report(5, AppSetup.TYPE_PRIMARY);
            quotaManager.report(6, AppSetup.TYPE_PRIMARY);
            quotaManager.report(2, AppSetup.TYPE_SECONDARY);
            quotaManager.report(3, AppSetup.TYPE_SECONDARY);

            UserManage.getUserSameNum();
            // The quota branch runs only when getUserSameNum is positive; zero or a negative value
            // goes straight to the VIP entry check.
            if (UserManage.getUserSameNum() > 0) {
                Context mContext = new WeakReference<Context>(this).get();
                boolean shouldProceed = true;

                final int funcId;
                final int pictureType = AppPrefs.getRecordLastCreatePictureType();

                // The last created picture type picks the function id: 1, 2 and 3 map to
                // funcIdDrawingA, funcIdDrawingB and funcIdDrawingC, and any other value, such as
                // 0, falls back to HomeTab.AI_DRAWING.id.
                if (pictureType == 1) {
                    funcId = UserManage.funcIdDrawingA;
                } else if (pictureType == 2) {
                    funcId = UserManage.funcIdDrawingB;
                } else if (pictureType == 3) {
                    funcId = UserManage.funcIdDrawingC;
                } else {
                    funcId = HomeTab.AI_DRAWING.id;
                }

                // 权限检查
                shouldProceed = AiFuncGuard.consumeOrRoute(funcId);

                // A true result from consumeOrRoute ends the click after report 7, so the login,
                // the permission check and startGamePlay below never run; false falls through to
                // them.
                if (shouldProceed) {
                    quotaManager.report(7, AppSetup.TYPE_PRIMARY);
                    return;
                }
            }

            // Routes to the login screen with an empty Intent instead of starting.
            if (UserManage.shouldShowVipEntry()) {
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, new Intent());
                return;
            }

            // 功能权限检查
            if (AiFuncGuard.showFuncUsePerm(new ConfigSetter(11, this))) {
                // A true result from showFuncUsePerm stops here; only false reaches startGamePlay.
                return;
            }

            // 开始游戏
            startGamePlay();
        } else if (v == binding.soundButton) {
            // Sound toggling is ignored unless the video is playing, which also covers image mode,
            // where the sound button is hidden.
            if (!binding.videoView.isPlaying()) {
                return;
            }

            soundOn = !soundOn;
            // The icon and the mute state are both derived from soundOn after the flip, so they
            // stay in step: soundOn true means unmuted.
            binding.soundButton.setImageResource(soundOn ? 2131755501 : 2131755502);

            if (soundOn) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only an active playback is paused.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only when the player is not playing and reports play state 4; other states are
        // left alone.
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == 4) {
            binding.videoView.resume();
        }
        // Re-evaluated on every resume, so the points view can reappear after initView hid it,
        // once the user is VIP and gameDetail is set.
        if (UserManage.isVip() && gameDetail != null) {
            binding.pointsView.setPointsCount(gameDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the drawing screen and closes this activity.
     */
    public final void startGamePlay() {
        if (UserManage.isMytiaoshiChannel()) {
            // On the Mytiaoshi channel a fresh entity flagged isTiaoShi carries only the demo's
            // funName, and the play counter is not touched.
            AiGamePlayDetailEntity gp = new AiGamePlayDetailEntity();
            gp.isTiaoShi = true;
            gp.funName = demo.funName;
            ((IApplication) ActionRecorder.getInstance().handler).openDrawing(gp);
            finish();
        } else {
            if (gameDetail == null) {
                return;
            }
            // The stored count plus one numbers this start: stored 0 gives 1 and reports 4 for
            // both types, stored 1 to 4 give 2 to 5 with reports 5 to 8 on the secondary type, 6
            // to 9 report nothing, and 10 or more report 9 on every later start.
            int playCount = AppPrefs.getInspirationPlayMakeNum() + 1;

            if (playCount == 1) {
                quotaManager.report(4, AppSetup.TYPE_PRIMARY);
                quotaManager.report(4, AppSetup.TYPE_SECONDARY);
            }
            if (playCount == 2) {
                quotaManager.report(5, AppSetup.TYPE_SECONDARY);
            }
            if (playCount == 3) {
                quotaManager.report(6, AppSetup.TYPE_SECONDARY);
            }
            if (playCount == 4) {
                quotaManager.report(7, AppSetup.TYPE_SECONDARY);
            }
            if (playCount == 5) {
                quotaManager.report(8, AppSetup.TYPE_SECONDARY);
            }
            if (playCount >= 10) {
                quotaManager.report(9, AppSetup.TYPE_SECONDARY);
            }

            // The count is saved before the drawing screen opens, so the next start continues from
            // it.
            AppPrefs.setInspirationPlayMakeNum(playCount);
            // gameDetail is updated in place with the demo's funName before it is handed on.
            gameDetail.funName = demo.funName;
            ((IApplication) ActionRecorder.getInstance().handler).openDrawing(gameDetail);
            finish();
        }
    }

    /**
     * Fills in the gameplay name and chooses between a looping video and a static cover image.
     */
    public final void showDemoVideo() {
        if (demo != null) {
            binding.gameplayNameText.setText(demo.gameplayName);

            // The suffix check is case-sensitive: "a.mp4" plays as video, while "a.jpg" or "a.MP4"
            // is loaded as an image.
            boolean isNotVideo = !(demo != null && demo.compressGameplayVideoUrl.endsWith(".mp4"));

            if (isNotVideo) {
                // Image mode keeps the VideoView INVISIBLE, so it still takes its layout space,
                // and hides the sound button.
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.soundButton.setVisibility(View.GONE);
                ImageLoader.loadImage(this, binding.coverImage, demo.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.coverImage.setVisibility(View.GONE);
                binding.soundButton.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(demo.compressGameplayVideoUrl);
                binding.videoView.setScreenScaleType(5);
                // Plays the demo on a loop.
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }
        }
    }
}
