/*
 * Plays one video item full screen and lets the user pause, seek, share, save or open the make
 * screen with it. initView reads the item from the launching intent, and createContentView and
 * initData build and wire the views. On first display onResume calls loadVideo, which either plays
 * a cached local file or has VideoManager check the remote URL before onReady hands that URL to
 * the VideoView. The VideoView callbacks, the seek bar callbacks and view clicks all update shared
 * fields such as isPlaying, controlsVisible, retryCount and savedPosition. A main-looper Handler
 * runs the progress updater and a five-second auto-hide task for the toolbars.
 */
package com.prilabex.libaiperson.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import com.prilabex.libaiperson.pop.PopZaltaRelToolMore;

import app.binding.VideoPlayerBinding;
import app.anim.base.ResetCallback;
import app.intro.DispatchRunnable;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.StringHelper;
import playback.PlayReadyRunnable;
import app.activity.AppBootstrap;
import views.ViewFinder;

import java.util.Objects;

import player.DownloadStartCallback;
import player.HideControlsTask;
import player.LocalPlayRunnable;
import player.MessageObserver;
import player.ProgressUpdater;
import player.SeekRunnable;
import player.StateObserver;

import viewmodel.TaskPresenter;

/**
 * Full-screen player for one DallaVoHistoryItemEntity. It acts as its own click, seek,
 * MediaPlayer and VideoProcessor listener, so callbacks from the view, the player and the URL
 * check all land in this class and share the fields below.
 */
public class DallaVoPlayActivity extends BaseBindActivity<BasePresenter> implements AiBoxVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, ResetCallback, VideoManager.VideoPlayCallback {
    public static final int INITIAL_STATE;
    /**
     * Holds every view looked up in createContentView; initData copies its members into the role
     * fields below, so the binding must exist before initData runs.
     */
    public VideoPlayerBinding binding;
    public TextView titleView;
    /**
     * Parsed from the intent in initView. Its videoUrl is the key for the local cache and is also
     * the remote source, and its taskId goes to the more menu.
     */
    public DallaVoHistoryItemEntity historyItem;
    /**
     * 更多按钮
     */
    public ImageView moreButton;
    /**
     * 返回
     */
    public ImageView closeButton;
    /**
     * 播放/暂停按钮
     */
    public ImageView playPauseButton;
    public ProgressBar progressBar;
    /**
     * 视频view
     */
    public VideoView videoView;
    public ImageView fastStateIcon;
    public ConstraintLayout fastProgressContainer;
    /**
     * 保存视频button
     */
    public LinearLayout saveButton;
    /**
     * 分享button
     */
    public LinearLayout shareButton;
    public AiBoxVideoSeekBar seekBar;
    /**
     * Stored only in onPrepared. While it is null, updateVideoLayout does nothing and onResume
     * reloads from scratch instead of resuming.
     */
    public MediaPlayer mediaPlayer;
    /**
     * 顶部工具栏
     */
    public ConstraintLayout topBar;
    /**
     * 底部工具栏
     */
    public ConstraintLayout bottomTools;
    /**
     * 出错页面
     */
    public AiBoxDownloadFailedPageView downloadFailedView;
    /**
     * 视频状态
     */
    public boolean isPlaying;
    /**
     * 视频宽度
     */
    public int videoWidth;
    /**
     * 视频高度
     */
    public int videoHeight;
    /**
     * 更多的window
     */
    public PopZaltaRelToolMore moreMenu;
    /**
     * Created in initData. Its state and message LiveData are observed for this activity's
     * lifetime, and each new more menu receives it as taskPresenter.
     */
    public TaskPresenter viewModel;
    /**
     * 更新进度条的任务
     */
    public ProgressUpdater progressUpdater;
    /**
     * 延时隐藏控制面板的任务
     */
    public HideControlsTask hideControlsTask;
    /**
     * Main-looper handler created in initData. The progress and auto-hide tasks are posted on it,
     * so removeCallbacks here cancels only what was posted through it.
     */
    public Handler handler;
    /**
     * 控制面板的显示状态
     */
    public boolean controlsVisible;
    public long savedDuration;
    /**
     * 暂停时视频播放的位置
     */
    public int savedPosition;
    /**
     * Counts reloads after a URL check failure or a player error, and onReset sets it back to 0.
     * Starting from 0, three failures each increment it and reload; the fourth failure sees 3 and
     * shows the error page instead.
     */
    public int retryCount;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * 播放状态
     */
    public final void startPlaybackUi() {
        // Puts the UI into the playing state; it runs after the VideoView starts from onPrepared,
        // onResume, a seek or the play button.
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_stop);
        // The total time is read from the VideoView on each call, so it reflects the source that
        // was prepared last.
        seekBar.setTotalTime(this.videoView.getDuration());
        this.seekBar.setOnSeekBarDragClickListener(this);
        if (this.hideControlsTask == null) {
            this.hideControlsTask = new HideControlsTask(this);
        }
        // Removing before posting keeps one pending hide task and restarts the countdown. For
        // example, a hide scheduled at 0 s for 5 s, then a call at 3 s, moves the hide to 8 s.
        this.handler.removeCallbacks(this.hideControlsTask);
        this.handler.postDelayed(this.hideControlsTask, 5000L);
        if (this.progressUpdater == null) {
            this.progressUpdater = new ProgressUpdater(this);
        }
        this.handler.post(this.progressUpdater);
        // The play/pause click reads isPlaying to decide whether to pause, and showToolbars reads
        // it to decide whether to schedule auto-hide.
        this.isPlaying = true;
        // Layout is recomputed here because the video size only becomes readable once mediaPlayer
        // is set.
        updateVideoLayout();
    }

    /**
     * 获取地址
     */
    public final void loadVideo() {
        // When checkNetworkAndNotify returns true, the no_network error page is shown and nothing
        // is loaded.
        if (CommonUtils.checkNetworkAndNotify()) {
            showError("no_network");
        } else {
            showLoading();
            // The play button stays hidden until startPlaybackUi shows it again.
            this.playPauseButton.setVisibility(View.GONE);
            // The completion listener is set before a source is chosen, so both the cached and the
            // remote path report the end of the video here.
            videoView.setOnCompletionListener(this);
            // A cached file at the path derived from videoUrl is played locally on the UI thread.
            // Otherwise VideoManager checks the remote URL and answers through this activity,
            // which is passed as its VideoPlayCallback.
            if (AiVideoTaskManager.isVideoCached(AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl))) {
                String str = AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl);
                runOnUiThread(new LocalPlayRunnable(this, str));
            } else {
                String str = this.historyItem.videoUrl;
                VideoManager.checkVideoUrl(str, this);
            }
        }
    }

    public final void updateVideoLayout() {
        Objects.toString(this.mediaPlayer);
        // Nothing happens until onPrepared has stored a player.
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // Width and height are read from the player only while they are still 0; after that
            // the cached values are used.
            if (this.videoWidth == 0) {
                this.videoWidth = player.getVideoWidth();
            }
            if (this.videoHeight == 0) {
                this.videoHeight = this.mediaPlayer.getVideoHeight();
            }
            float videoWidth = (float) this.videoWidth;
            float videoHeight = (float) this.videoHeight;
            // The ratio is compared exactly against three floats, so only sizes that divide to
            // precisely those values take the special branches. For example, 1920x1080 gives
            // 1.7777778 and 1080x1920 gives 0.5625, while 1920x1081 falls through to the generic
            // branch.
            float ratio = videoWidth / videoHeight;
            ViewGroup.LayoutParams layoutParams = this.videoView.getLayoutParams();
            // Square video locks portrait and gets a dp_360 by dp_360 box.
            if (ratio == 1.0f) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                float dimension = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
                layoutParams.width = (int) dimension;
                layoutParams.height = (int) dimension;
            } else if (ratio == 1.7777778f) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                int orientation = getResources().getConfiguration().orientation;
                float landscapeHeight = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
                float landscapeWidth = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
                float portraitHeight = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = (int) landscapeWidth;
                    layoutParams.height = (int) landscapeHeight;
                } else {
                    layoutParams.width = -1;
                    layoutParams.height = (int) portraitHeight;
                }
            } else if (ratio == 0.5625f) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                int orientation2 = getResources().getConfiguration().orientation;
                float dimension2 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
                float dimension3 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                if (widthPixels != 0) {
                    dimension3 = ((float) (widthPixels * 16)) / 9.0f;
                }
                // The orientation is read in the same call that requests portrait, so a
                // configuration that is still landscape gets the dp_202_5 width with full height.
                if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = (int) dimension2;
                    layoutParams.height = -1;
                } else {
                    layoutParams.width = -1;
                    layoutParams.height = (int) dimension3;
                }
            } else {
                // Any other ratio locks portrait, takes full width, and gets a height that
                // VideoManager.calculateScale computes from the screen width and the cached video
                // size.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                int width = layoutParams.width;
                layoutParams.width = -1;
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = (int) VideoManager.calculateScale(screenWidth, this.videoWidth, this.videoHeight);
            }
            this.videoView.setLayoutParams(layoutParams);
            return;
        }
    }

    public final void saveVideo() {
        // Below API 29 both storage permissions are needed. If either is denied, the save goes
        // through the permission flow with request code 1002, and onRequestPermissionsResult calls
        // saveVideo again.
        if (Build.VERSION.SDK_INT < 29 && (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)) {
            // Once AppPrefs has recorded a denial, the system prompt is skipped and a dialog
            // pointing to settings is shown instead.
            if (!AppPrefs.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
            } else {
                PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
            }
        } else {
            // Loading is shown before branching. The cached path passes the local file path to
            // DispatchTask on the foreground activity's UI thread, while the uncached path
            // downloads the item with DownloadStartCallback.
            showLoading();
            if (AiVideoTaskManager.isVideoCached(AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl))) {
                String str = AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl);
                AppBootstrap.getCurrentActivity().runOnUiThread(new DispatchTask(this, 14, str));
            } else {
                AiVideoTaskManager.downloadVideo(this.historyItem, new DownloadStartCallback(this));
            }
            return;
        }
    }

    /**
     * 显示控制面板
     */
    public final void showToolbars(boolean animated) {
        // Uses the same helper calls as hideToolbars with the offsets reversed. The offsets come
        // from measured heights, so they are zero until the bars have been measured.
        LottieFadeHelper topAnim = new LottieFadeHelper();
        topAnim.setContext(this);
        topAnim.target = this.topBar;
        topAnim.translateY(0, -topAnim.target.getMeasuredHeight(), 0.1f);
        topAnim.setDuration(300);
        LottieFadeHelper bottomAnim = new LottieFadeHelper();
        bottomAnim.setContext(this);
        bottomAnim.target = this.bottomTools;
        bottomAnim.translateY(0, bottomAnim.target.getMeasuredHeight(), 0.0f);
        bottomAnim.setDuration(300);
        // The play button is made visible before its fade starts, because hideToolbars left it
        // GONE.
        this.playPauseButton.setVisibility(View.VISIBLE);
        LottieFadeHelper playAnim = new LottieFadeHelper();
        playAnim.setContext(this);
        playAnim.target = this.playPauseButton;
        playAnim.fade(0, 0.0f, 1.0f);
        playAnim.setDuration(300);
        this.controlsVisible = true;
        // Auto-hide is scheduled only while playing, so a paused video keeps its controls on
        // screen.
        if (this.isPlaying) {
            if (this.hideControlsTask == null) {
                this.hideControlsTask = new HideControlsTask(this);
            }
            this.handler.removeCallbacks(this.hideControlsTask);
            this.handler.postDelayed(this.hideControlsTask, 5000L);
        }
    }

    @Override
    public final void onReset() {
        // Restores the full allowance of three reloads before loading again.
        this.retryCount = 0;
        runOnUiThread(new ActionRunnable(29, this));
        loadVideo();
    }

    @Override
    public final void onSeekTo(long duration) {
        CommonUtils.formatMinutesSeconds(duration);
        // The drag target is passed to PlayReadyRunnable on the UI thread. Playback then restarts,
        // and startPlaybackUi reschedules the auto-hide task that onSeekStart removed.
        runOnUiThread(new PlayReadyRunnable(3, duration, this));
        this.handler.post(this.progressUpdater);
        this.isPlaying = false;
        videoView.start();
        startPlaybackUi();
        videoView.getCurrentPosition();
        runOnUiThread(new com.prilabex.libaiperson.fragment.UiActionRunnable(1, this));
    }

    @Override
    public final void onPlayFailed() {
        // URL check failures share retryCount with player errors in onError, so the three reloads
        // are counted across both kinds of failure.
        if (this.retryCount >= 3) {
            showError("checkUrlError");
            return;
        }
        this.retryCount++;
        loadVideo();
    }

    /**
     * 加载地址
     */
    @Override
    public final void onReady() {
        // The remote videoUrl is set directly on the VideoView. The info, error and prepared
        // listeners are attached before start, so buffering, errors and preparation of this source
        // all reach this activity.
        hideLoading();
        runOnUiThread(() -> {
            // Share and save become visible once the remote URL check has succeeded.
            shareButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
            videoView.setOnInfoListener(DallaVoPlayActivity.this);
            videoView.setOnErrorListener(DallaVoPlayActivity.this);
            videoView.setOnPreparedListener(DallaVoPlayActivity.this);
            videoView.start();
        });
    }

    @Override
    public final void onContentExpired() {
        // Loading is hidden before DispatchRunnable runs on the UI thread for the expired item.
        hideLoading();
        runOnUiThread(new DispatchRunnable(14, this));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only an OK result (-1) for request 1001 is passed on, to the more menu's report popup.
        // moreMenu is created by the more-button click, so that click must have happened first.
        if (i2 == -1 && i == 1001) {
            this.moreMenu.illegalReportPopup.handlePickResult(intent);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks that isFastClick flags are ignored entirely.
        if (!ViewFinder.isFastClick(view)) {
            if (view == closeButton) {
                finish();
            } else if (view == moreButton) {
                // A new menu is built on each click and kept in moreMenu, so onActivityResult can
                // reach its report popup.
                PopZaltaRelToolMore popZaltaRelToolMore = new PopZaltaRelToolMore(this);
                this.moreMenu = popZaltaRelToolMore;
                popZaltaRelToolMore.taskId = this.historyItem.taskId;
                popZaltaRelToolMore.taskPresenter = this.viewModel;
                popZaltaRelToolMore.showPopupWindow(this.moreButton);
            } else if (view == shareButton) {
                if (this.historyItem != null) {
                    if (AiVideoTaskManager.isVideoCached(AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl))) {
                        FileOpenUtils.openFile(this, AiVideoTaskManager.getVideoPath(this.historyItem.videoUrl), "video/*");
                    } else {
                        AiVideoTaskManager.downloadVideo(this.historyItem, new AiVideoTaskManager.DownloadCallback() {
                            @Override
                            public final void onFinished(String str) {
                                // After the download, the file is opened only when the string
                                // passed back differs from the item's videoUrl.
                                if (!historyItem.videoUrl.equals(str)) {
                                    FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), AiVideoTaskManager.getVideoPath(historyItem.videoUrl), "video/*");
                                }
                            }
                        });
                    }
                    return;
                }
                return;
            } else if (view == saveButton) {
                saveVideo();
            } else if (view == playPauseButton) {
                // Pausing cancels both scheduled tasks, so progress stops and the controls stay
                // visible.
                if (this.isPlaying) {
                    videoView.pause();
                    playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
                    handler.removeCallbacks(this.progressUpdater);
                    handler.removeCallbacks(this.hideControlsTask);
                    this.isPlaying = false;
                    return;
                }
                videoView.start();
                startPlaybackUi();
            } else if (view == this.binding.contentView) {
                if (this.controlsVisible) {
                    hideToolbars();
                } else {
                    showToolbars(true);
                }
            } else if (view == this.binding.iconMute) {
                // This branch leaves the player. It has ActivityStackManage finish the personal
                // center, starts DallaVoMakeActivity from the foreground activity with the item
                // under KEY_BUNDLE_DATA, then finishes itself.
                ActivityStackManage.getInstance().finishPersonalCenter();
                DallaVoHistoryItemEntity orginalItem = this.historyItem;
                // A null item throws here, after the personal center has already been finished.
                Objects.requireNonNull(orginalItem, "historyItem");
                Activity activity = AppBootstrap.getCurrentActivity();
                Intent intent = new Intent(activity, DallaVoMakeActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", orginalItem);
                activity.startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Progress updates stop at the end of the video; ViewActionRunnable handles the rest of
        // the end-of-video UI on the UI thread.
        this.handler.removeCallbacks(this.progressUpdater);
        runOnUiThread(new ViewActionRunnable(19, this));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rotation reruns the layout so the 16:9 branch can pick its landscape or portrait box.
        updateVideoLayout();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // Both branches return true, which marks the error as handled, so MediaPlayer does not go
        // on to call onCompletion. After three reloads, the error page reason carries the what and
        // extra codes, as in onError_callback_msg_1:-1004.
        if (this.retryCount >= 3) {
            showError("onError_callback_msg_" + i + ":" + i2);
            return true;
        }
        this.retryCount++;
        loadVideo();
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 701 and 702 are MediaPlayer's buffering start and end codes, so the loading indicator
        // follows rebuffering; other codes are consumed without action.
        if (what == 701) {
            showLoading();
        } else if (what == 702) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
        this.playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.removeCallbacks(this.hideControlsTask);
        this.isPlaying = false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Storing the player here lets updateVideoLayout read the video size and lets onResume
        // resume instead of reloading.
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        startPlaybackUi();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 1002) {
            return;
        }
        // The save is retried if either storage permission is now granted. Otherwise the denial is
        // recorded, so the next save shows the settings dialog instead of the system prompt.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            saveVideo();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On first display no player has been prepared yet, so the first load starts here; later
        // resumes continue playback in place.
        if (this.mediaPlayer == null) {
            loadVideo();
            return;
        }
        int i = this.savedPosition;
        // A saved position of 0 skips the seek.
        if (i > 0) {
            videoView.seekTo(i);
        }
        videoView.start();
        startPlaybackUi();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Orientation follows the sensor until updateVideoLayout picks a lock for the video's
        // ratio.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        // In landscape the current configuration is reapplied. The updateVideoLayout call here has
        // no effect until a player has been prepared.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            updateVideoLayout();
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_person_play, null, false);
        // id always holds the last view ID looked up, so when a lookup returns null the thrown
        // exception names that view's resource.
        int id = R.id.ai_box_video_seek_bar;
        AiBoxVideoSeekBar aiBoxVideoSeekBar = (AiBoxVideoSeekBar) ViewFinder.findChildViewById(id, rootView);
        if (aiBoxVideoSeekBar != null) {
            id = R.id.ai_download_failed_view;
            AiBoxDownloadFailedPageView aiBoxDownloadFailedPageView = (AiBoxDownloadFailedPageView) ViewFinder.findChildViewById(id, rootView);
            if (aiBoxDownloadFailedPageView != null) {
                id = R.id.container_bottom_tools;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                if (constraintLayout != null) {
                    id = R.id.container_fast_progress;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                    if (constraintLayout2 != null) {
                        id = R.id.container_top_bar;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                        if (constraintLayout3 != null) {
                            id = R.id.img_fast_state;
                            ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
                            if (imageView != null) {
                                id = R.id.img_page_close;
                                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(id, rootView);
                                if (imageView2 != null) {
                                    id = R.id.img_tool_more;
                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(id, rootView);
                                    if (imageView3 != null) {
                                        id = R.id.img_video_resume;
                                        ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(id, rootView);
                                        if (imageView4 != null) {
                                            id = R.id.linear_make_same;
                                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                            if (linearLayout != null) {
                                                id = R.id.linear_save;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                                if (linearLayout2 != null) {
                                                    id = R.id.linear_share;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                                    if (linearLayout3 != null) {
                                                        id = R.id.progress_video_bar;
                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
                                                        if (progressBar != null) {
                                                            id = R.id.tv_video_progress;
                                                            TextView textView = (TextView) ViewFinder.findChildViewById(id, rootView);
                                                            if (textView != null) {
                                                                id = R.id.tv_video_title;
                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(id, rootView);
                                                                if (textView2 != null) {
                                                                    id = R.id.video_view;
                                                                    VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, rootView);
                                                                    if (videoView != null) {
                                                                        id = R.id.view_click;
                                                                        View clickView = ViewFinder.findChildViewById(id, rootView);
                                                                        if (clickView != null) {
                                                                            id = R.id.view_status_bar;
                                                                            View statusBarView = ViewFinder.findChildViewById(id, rootView);
                                                                            if (statusBarView != null) {
                                                                                // The binding receives the root and all eighteen
                                                                                // looked-up views, in lookup order.
                                                                                this.binding = new VideoPlayerBinding((ConstraintLayout) rootView, aiBoxVideoSeekBar, aiBoxDownloadFailedPageView, constraintLayout, constraintLayout2, constraintLayout3, imageView, imageView2, imageView3, imageView4, linearLayout, linearLayout2, linearLayout3, progressBar, textView, textView2, videoView, clickView, statusBarView);
                                                                                return rootView;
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
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The item arrives as a string extra and is parsed into the entity. Every later load,
        // share and save reads historyItem, so this must run before loadVideo.
        String stringExtra = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        this.historyItem = (DallaVoHistoryItemEntity) StringHelper.parseClass(DallaVoHistoryItemEntity.class, stringExtra);
    }

    @Override
    public final void onSeekStart(long j) {
        // Both scheduled tasks are cancelled while the thumb is dragged; onSeekTo brings them back
        // when the drag ends.
        runOnUiThread(new SeekRunnable(this, j, 0));
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.removeCallbacks(this.hideControlsTask);
    }

    @Override
    public final void initData() {
        // Makes the status bar transparent and the navigation bar black, and gives spaceFooter the
        // status bar height as its height.
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(com.prilabex.baselib.R.color.color_black_000));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        this.binding.spaceFooter.getLayoutParams().height = statusBarHeight;
        // The handler is created here, so any call that schedules tasks must come after initData.
        this.handler = new Handler(Looper.getMainLooper());
        this.viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(TaskPresenter.class);
        this.viewModel.stateLiveData.observe(this, new StateObserver(this));
        this.viewModel.messageLiveData.observe(this, new MessageObserver(this));
        // The role fields used by the rest of the class are taken from binding members here, and
        // the casts fix their concrete view types.
        this.topBar = this.binding.bottomBar;
        TextView videoTitle = this.binding.timeText;
        this.closeButton = this.binding.iconPause;
        this.moreButton = this.binding.iconNext;
        this.videoView = (VideoView) this.binding.qualityText;
        this.playPauseButton = this.binding.iconPrev;
        this.fastProgressContainer = this.binding.topBar;
        this.bottomTools = this.binding.controlPanel;
        this.seekBar = (AiBoxVideoSeekBar) this.binding.errorPage;
        this.titleView = this.binding.titleText;
        this.progressBar = (ProgressBar) this.binding.speedText;
        this.shareButton = (LinearLayout) this.binding.videoView;
        this.saveButton = (LinearLayout) this.binding.iconFullscreen;
        this.fastStateIcon = this.binding.iconPlay;
        this.downloadFailedView = (AiBoxDownloadFailedPageView) this.binding.pointsView;
        this.closeButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.binding.contentView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.binding.iconMute.setOnClickListener(this);
        this.downloadFailedView.setOnDownloadRetryClickListener(this);
        // Controls start out marked visible, so the first tap on the content area calls
        // hideToolbars.
        this.controlsVisible = true;
    }

    /**
     * 隐藏控制面板
     */
    public final void hideToolbars() {
        LottieFadeHelper topAnim = new LottieFadeHelper();
        topAnim.setContext(this);
        topAnim.target = this.topBar;
        topAnim.translateY(0, 0.0f, -topAnim.target.getMeasuredHeight());
        topAnim.setDuration(300);
        LottieFadeHelper bottomAnim = new LottieFadeHelper();
        bottomAnim.setContext(this);
        bottomAnim.target = this.bottomTools;
        bottomAnim.translateY(0, 0.0f, bottomAnim.target.getMeasuredHeight());
        bottomAnim.setDuration(300);
        LottieFadeHelper playAnim = new LottieFadeHelper();
        playAnim.setContext(this);
        playAnim.target = this.playPauseButton;
        playAnim.fade(0, 1.0f, 0.0f);
        playAnim.setDuration(300);
        // The play button is set GONE right after its fade starts. controlsVisible set to false
        // makes the next content tap call showToolbars.
        this.playPauseButton.setVisibility(View.GONE);
        this.controlsVisible = false;
    }

    public final void showError(String str) {
        // Each error is reported as downFailed with the reason appended, for example
        // &msg=checkUrlError. Loading is then hidden and UiActionRunnable runs on the UI thread.
        UserManage.reportRequestError("downFailed", "&msg=" + str);
        hideLoading();
        runOnUiThread(new UiActionRunnable(23, this));
    }

    @Override
    public final void releaseResources() {
    }

    /*
     * The player's members under the names ViewActionRunnable case 19 reads at the end of the video.
     */
    public final ImageView getPlayButton() {
        return playPauseButton;
    }

    public final Runnable getProgressRunnable() {
        return progressUpdater;
    }

    public final Runnable getHideControlsRunnable() {
        return hideControlsTask;
    }

    public final boolean isControlsShown() {
        return controlsVisible;
    }

    public final AiBoxVideoSeekBar getProgressTracker() {
        return seekBar;
    }

    public final void showControls(boolean animated) {
        showToolbars(animated);
    }
}
