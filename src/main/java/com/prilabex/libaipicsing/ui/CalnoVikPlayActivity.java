/*
 * Plays the video of one history item full screen and offers save, share, delete and "make
 * another" on top of it. The item arrives as a JSON string extra and is read in initView.
 * createContentView must build the binding before initView and initData use it, and initData
 * creates the handler that later steps rely on. loadVideo picks the source: a test-channel path, a
 * cached local file, or the remote URL, which VideoManager checks before onReady streams it. A
 * main-thread handler runs a 5-second hide timer for the controls and a 100 ms ticker that moves
 * the seek bar. Failures in onError and onPlayFailed share a budget of three reloads, which
 * onReset starts over. The layout of the video view is fitted to the video's aspect ratio.
 */
package com.prilabex.libaipicsing.ui;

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
import android.widget.Toast;
import android.widget.VideoView;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.PlaybackSeekTask;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaipicsing.R;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.pop.PopPicSingToolMore;

import app.activity.AppBootstrap;
import app.calnovik.CalnoVikTask;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.ResetCallback;
import app.binding.PlayerOverlayBinding;
import app.callbacks.StringHelper;
import app.intro.DispatchRunnable;

import json.JsonParser;
import views.ViewFinder;

import java.io.File;
import java.util.Objects;

import com.prilabex.deepstorypostai.ui.VideoSaveCallback;
import com.prilabex.libaipicsing.viewModel.AiPicSingViewModel;

public class CalnoVikPlayActivity extends BaseBindActivity<BasePresenter> implements
        AiBoxVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        ResetCallback, VideoManager.VideoPlayCallback {
    /**
     * Parsed from the "KEY_BUNDLE_DATA" extra in initView. loadVideo, onReady, saveVideo and
     * onReset read it without a null check, so they rely on this extra being present.
     */
    public CalnoVikHistoryItemEntity historyItem;
    /**
     * Filled from the MediaPlayer the first time adjustVideoLayout runs with a player. After that
     * they are kept, because each one is only read again while it is still 0.
     */
    public int videoWidth, videoHeight;
    /**
     * Request code used for the storage permission. The same value is checked in
     * onRequestPermissionsResult and passed to the settings dialog.
     */
    public static final int defaultCode = 1002;
    /**
     * Counts reloads after playback failures. onError and onPlayFailed allow three reloads, and
     * only onReset sets the count back to 0.
     */
    public int retryCount = 0;
    public boolean fromInspiration;
    public Handler handler;
    public Runnable hideControlsRunnable;
    public Runnable progressRunnable;

    /**
     * Set true by onPlaybackStarted and false on pause, onPause and seek. showControls re-arms the
     * hide timer only while this is true.
     */
    public boolean isPlaying;
    public boolean controlsShown;
    /**
     * Set from the video position in onPause. onResume seeks back to it when it is above 0.
     */
    public int pausedPosition;
    public long playPosition;
    public AiPicSingViewModel viewModel;
    public PlayerOverlayBinding binding;

    public ConstraintLayout topBar, contentLayout, bottomBar;
    public AiBoxVideoSeekBar seekBar;
    public LinearLayout saveLayout, shareLayout;
    public ProgressBar progressBar;
    public ImageView closeButton, moreButton, fastStateImage, playPauseButton;
    public AiBoxDownloadFailedPageView downloadFailedView;
    public VideoView videoView;
    /**
     * Stays null until onPrepared, and onResume uses that to choose between a fresh load and
     * resuming. adjustVideoLayout does nothing while it is null.
     */
    public MediaPlayer mediaPlayer;
    public TextView titleText;
    public PopPicSingToolMore toolMorePopup;

    @Override
    public final View createContentView() {
        // While no MediaPlayer has been prepared, adjustVideoLayout returns at once. At this point
        // only the requested orientation takes effect.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration _config = getResources().getConfiguration();
        if (_config.orientation == Configuration.ORIENTATION_LANDSCAPE){
            getResources().updateConfiguration(_config, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        View _rootView = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_play, null, false);
        // 逐个查找布局中的子View，缺少任意一个就带着资源名抛出异常
        int _id;
        // _id is set before each lookup, so after a break it names the view that was not found,
        // and the exception reports that view's resource name. When every lookup succeeds, the
        // block returns before the throw. The root is cast to ConstraintLayout, so the layout's
        // root must be one.
        missingId:
        {
            _id = R.id.ai_box_video_seek_bar;
            AiBoxVideoSeekBar _seekBar = (AiBoxVideoSeekBar) ViewFinder.findChildViewById(_id, _rootView);
            if (_seekBar == null) break missingId;
            _id = R.id.ai_download_failed_view;
            AiBoxDownloadFailedPageView _failedView = (AiBoxDownloadFailedPageView) ViewFinder.findChildViewById(_id, _rootView);
            if (_failedView == null) break missingId;
            _id = R.id.container_bottom_tools;
            ConstraintLayout _bottomTools = (ConstraintLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_bottomTools == null) break missingId;
            _id = R.id.container_fast_progress;
            ConstraintLayout _fastProgress = (ConstraintLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_fastProgress == null) break missingId;
            _id = R.id.container_top_bar;
            ConstraintLayout _topBar = (ConstraintLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_topBar == null) break missingId;
            _id = R.id.img_fast_state;
            ImageView _fastState = (ImageView) ViewFinder.findChildViewById(_id, _rootView);
            if (_fastState == null) break missingId;
            _id = R.id.img_page_close;
            ImageView _pageClose = (ImageView) ViewFinder.findChildViewById(_id, _rootView);
            if (_pageClose == null) break missingId;
            _id = R.id.img_tool_more;
            ImageView _toolMore = (ImageView) ViewFinder.findChildViewById(_id, _rootView);
            if (_toolMore == null) break missingId;
            _id = R.id.img_video_resume;
            ImageView _videoResume = (ImageView) ViewFinder.findChildViewById(_id, _rootView);
            if (_videoResume == null) break missingId;
            _id = R.id.linear_make_same;
            LinearLayout _makeSame = (LinearLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_makeSame == null) break missingId;
            _id = R.id.linear_save;
            LinearLayout _save = (LinearLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_save == null) break missingId;
            _id = R.id.linear_share;
            LinearLayout _share = (LinearLayout) ViewFinder.findChildViewById(_id, _rootView);
            if (_share == null) break missingId;
            _id = R.id.progress_video_bar;
            ProgressBar _progressBar = (ProgressBar) ViewFinder.findChildViewById(_id, _rootView);
            if (_progressBar == null) break missingId;
            _id = R.id.tv_video_progress;
            TextView _progressText = (TextView) ViewFinder.findChildViewById(_id, _rootView);
            if (_progressText == null) break missingId;
            _id = R.id.tv_video_title;
            TextView _titleText = (TextView) ViewFinder.findChildViewById(_id, _rootView);
            if (_titleText == null) break missingId;
            _id = R.id.video_view;
            VideoView _videoView = (VideoView) ViewFinder.findChildViewById(_id, _rootView);
            if (_videoView == null) break missingId;
            _id = R.id.view_click;
            View _clickView = ViewFinder.findChildViewById(_id, _rootView);
            if (_clickView == null) break missingId;
            _id = R.id.view_status_bar;
            View _statusBarView = ViewFinder.findChildViewById(_id, _rootView);
            if (_statusBarView == null) break missingId;
            ConstraintLayout _root = (ConstraintLayout) _rootView;
            binding = new PlayerOverlayBinding(_root, _seekBar, _failedView, _bottomTools,
                    _fastProgress, _topBar, _fastState, _pageClose, _toolMore,
                    _videoResume, _makeSame, _save, _share, _progressBar,
                    _progressText, _titleText, _videoView, _clickView, _statusBarView);
            return _root;
        }
        String _resourceName = _rootView.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @Override
    public final void initView() {
        // If the extra does not parse to an item, the whole visibility block is skipped and
        // binding.little keeps the visibility it has in the layout.
        historyItem = (CalnoVikHistoryItemEntity) StringHelper.parseClass(CalnoVikHistoryItemEntity.class, super.getIntent().getStringExtra("KEY_BUNDLE_DATA"));
        if (null != historyItem){

            // binding.little opens CalnoVikMakeActivity in onClick. It shows only when sameType is
            // not 3 and the file at buildPath(taskId, "ai_pic_sing") is ready. The singId check
            // below runs last and overrides both branches. For example, sameType 2 with the file
            // ready but singId 0 ends hidden.
            if (historyItem.sameType == 3) {
                binding.little.setVisibility(View.GONE);
            } else {
                if (CalnoVikTask.isFileReady(FileUtils.buildPath(historyItem.taskId, "ai_pic_sing"))) {
                    binding.little.setVisibility(View.VISIBLE);
                } else {
                    binding.little.setVisibility(View.GONE);
                }
            }
            if (historyItem.singId == 0){
                binding.little.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void onSeekStart(long currentPosition) {
        // The label update is posted to the UI thread, but the two removals run right away. This
        // stops the ticker from pulling the bar back to the playing position while the user drags,
        // and keeps the hide timer from hiding the controls mid-drag.
        runOnUiThread(() -> {
            // The seek target and the length are shown in the middle while dragging.
            contentLayout.setVisibility(View.VISIBLE);
            binding.title.setText(CommonUtils.formatMinutesSeconds(currentPosition) + "/"
                    + CommonUtils.formatMinutesSeconds(videoView.getDuration()));
        });
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void initData() {
        // The status bar is made transparent, so content draws beneath it. The spacer sized below
        // keeps the top bar clear of it.
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(com.prilabex.baselib.R.color.color_black_000));

        fromInspiration = getIntent().getBooleanExtra("from_inspiration", false);

        int _statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.spacer.getLayoutParams().height = _statusBarHeight;

        // Built on the main looper, so the hide timer and the progress ticker always run on the UI
        // thread. Callbacks that use handler, such as onSeekStart and onPlaybackStarted, need
        // initData to have run first.
        handler = new Handler(Looper.getMainLooper());
        // This ViewModel is scoped to the activity, and onClick hands it to the more popup. That
        // is why the popup's requests report back through the observers below.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiPicSingViewModel.class);
        // The delete request of the more menu: loading while it runs, then the page closes with
        // RESULT_OK so the history reloads.
        viewModel.pageState.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // The reply is handled in three ways. An empty string gives the network toast. A "code" of
        // 1 closes the page with RESULT_OK. Any other reply shows its "msg", and only if that
        // message is not empty.
        viewModel.pageStatus.observe(this, json -> {
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else if (JsonParser.parse(json).getInteger("code") == 1) {
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(JsonParser.parse(json).getString("msg"))) {
                Toast.makeText(this, JsonParser.parse(json).getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });

        // The binding's views are copied into named fields that the rest of the class uses. The
        // casts assume that each binding field holds the view type looked up in createContentView.
        topBar = binding.sideBar;
        closeButton = binding.icon2;
        moreButton = binding.icon3;
        videoView = (VideoView) binding.preview;
        playPauseButton = binding.icon4;
        contentLayout = binding.options;
        bottomBar = binding.container;
        seekBar = (AiBoxVideoSeekBar) binding.panel;
        shareLayout = (LinearLayout) binding.material;
        saveLayout = (LinearLayout) binding.badge;
        fastStateImage = binding.icon1;
        titleText = binding.tvTitle;
        progressBar = (ProgressBar) binding.status;
        downloadFailedView = (AiBoxDownloadFailedPageView) binding.pointsView;

        // Every click goes to onClick, which matches the view by identity. binding.label acts as
        // the tap area that toggles the controls.
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.label.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        binding.little.setOnClickListener(this);

        // Retry clicks on the download-failure page are delivered back to this activity.
        downloadFailedView.setOnDownloadRetryClickListener(this);

        // The bars start on screen, so the first tap on binding.label hides them instead of
        // animating them in again.
        controlsShown = true;
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onReady() {
        // This is reached after VideoManager.checkVideoUrl from loadVideo or onReset. It streams
        // the remote URL instead of a local file. The listeners are set before start, so
        // buffering, error and prepared events for this source come to this activity.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
                videoView.setOnInfoListener(CalnoVikPlayActivity.this);
                videoView.setOnErrorListener(CalnoVikPlayActivity.this);
                videoView.setOnPreparedListener(CalnoVikPlayActivity.this);
                videoView.start();
            }
        });
    }

    /**
     * Plays a local copy (or the test channel's video) the way onReady plays the remote one.
     */
    public final void playVideo(String videoPath) {
        // The completion listener is not set here; loadVideo sets it before calling this.
        hideLoading();
        videoView.setVideoPath(videoPath);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.start();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Keeping the player lets adjustVideoLayout read the video size, and lets onResume resume
        // instead of reloading.
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        onPlaybackStarted();
    }

    /**
     * Shared by every path that starts playback: onPrepared, onResume, the play button and
     * onSeekTo. It restarts the 5-second hide timer from zero and starts the 100 ms seek-bar
     * ticker.
     */
    public final void onPlaybackStarted() {
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        // The runnables are created once and reused. handler.removeCallbacks matches by instance,
        // so onPause and the pause button can only cancel them if the same object was posted.
        if (hideControlsRunnable == null) {
            hideControlsRunnable = this::hideControls;
        }
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // The bar follows the video until the runnable is removed.
                    seekBar.setProgressTime(videoView.getCurrentPosition());
                    // It re-posts itself every 100 ms, which gives about ten seek-bar updates per
                    // second until removeCallbacks stops the chain.
                    handler.postDelayed(this, 100L);
                }
            };
        }
        handler.post(progressRunnable);
        isPlaying = true;
        // The player is known by now, so the video view can be sized to its ratio.
        adjustVideoLayout();
    }

    @Override
    public final void onContentExpired() {
        hideLoading();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by saveVideo is handled here. One of the two storage permissions
        // being granted is enough to try the save again. Otherwise the denial is stored, and the
        // next saveVideo opens the settings dialog instead of asking again.
        if (requestCode == defaultCode) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                saveVideo();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1001 is forwarded, and only while a more
        // popup has been created.
        if (resultCode == RESULT_OK && requestCode == 1001 && toolMorePopup != null) {
            toolMorePopup.mediaPicker.handlePickResult(data);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // isFastClick drops quick repeats, so a double tap cannot, for example, open two popups or
        // start the make page twice.
        if (ViewFinder.isFastClick(view)) return;
        if (view == closeButton) {
            finish();
        } else if (view == moreButton) {
            // A new popup is built on each tap and given the task id and this page's ViewModel.
            // Its delete request then comes back through the pageState and pageStatus observers
            // set up in initData.
            toolMorePopup = new PopPicSingToolMore(this);
            toolMorePopup.taskId = historyItem.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.showPopupWindow(moreButton);
        } else if (view == binding.little) {//再做一个
            // The item goes to CalnoVikMakeActivity as the entity object itself, not as the JSON
            // string this page receives. The activity is started from AppBootstrap's current
            // activity, and then this page closes.
            ActivityStackManage.getInstance().finishPersonalCenter();
            Activity _mainActivity = AppBootstrap.getCurrentActivity();
            Intent _intent = new Intent(_mainActivity, CalnoVikMakeActivity.class);
            _intent.putExtra("KEY_BUNDLE_DATA", historyItem);
            _mainActivity.startActivity(_intent);
            finish();
        } else if (view == shareLayout) {
            if (null != this.historyItem) {
                if (CalnoVikTask.isVideoReady(CalnoVikTask.getVideoPath(historyItem.videoUrl))) {
                    FileOpenUtils.openFile(this, CalnoVikTask.getVideoPath(historyItem.videoUrl), "video/*");
                } else {
                    CalnoVikTask.downloadVideo(this.historyItem, new CalnoVikTask.VideoCallback() {
                        @Override
                        public void onVideoReady(String videoUrl) {
                            if (!historyItem.videoUrl.equals(videoUrl)) {
                                FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), CalnoVikTask.getVideoPath(historyItem.videoUrl), "video/*");
                            }
                        }
                    });
                }
            }
        } else if (view == saveLayout) {
            saveVideo();
        } else if (view == playPauseButton) {
            // Pausing removes both runnables, so the seek bar freezes and the controls stay up.
            // Resuming goes through onPlaybackStarted, which posts them again.
            if (isPlaying) {
                videoView.pause();
                playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressRunnable);
                handler.removeCallbacks(hideControlsRunnable);
                isPlaying = false;
            } else {
                videoView.start();
                onPlaybackStarted();
            }
        } else if (view == binding.label) {
            // This tap on binding.label toggles the controls, and controlsShown tracks which state
            // they are in.
            if (controlsShown) {
                hideControls();
            } else {
                showControls(true);
            }
        }
    }

    public final void saveVideo() {
        // Storage permission is checked only below API 29, and both read and write must be
        // granted. For example, on API 28 with write denied and no stored denial, the permission
        // request with code 1002 is made. On API 29 and later the save goes ahead directly.
        if (Build.VERSION.SDK_INT < 29 && (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED || checkSelfPermission(
                "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)) {
            if (!AppPrefs.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, defaultCode);
            } else {
                PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", defaultCode, null);
            }

        } else {
            // The loading indicator stays up until the file is ready. Either branch hides it on
            // the UI thread just before handing the path to saveVideoToAlbum.
            showLoading();
            if (CalnoVikTask.isVideoReady(CalnoVikTask.getVideoPath(historyItem.videoUrl))) {
                String videoPath = CalnoVikTask.getVideoPath(historyItem.videoUrl);
                AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
                    hideLoading();
                    FileUtils.saveVideoToAlbum(this, new VideoSaveCallback(), videoPath);
                });
            } else {
                CalnoVikTask.downloadVideo(historyItem, path -> runOnUiThread(() -> {
                    hideLoading();
                    FileUtils.saveVideoToAlbum(this, new VideoSaveCallback(), path);
                }));
            }
        }
    }

    public final void loadVideo() {
        // When the check returns true, the page reports "no_network" through showError and stops
        // before any loading starts.
        if (CommonUtils.checkNetworkAndNotify()){
            showError("no_network");
            return;
        }
        showLoading();
        // The play button stays hidden until onPlaybackStarted shows it again once the video is
        // prepared.
        playPauseButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        // On this channel the history URL is ignored. The video comes either from the stored
        // inspiration bean or from the user bean's test path, and the method returns before the
        // cache and URL checks.
        if (UserManage.isMytiaoshiChannel()){
            if(fromInspiration){
                InspirationTSBean _inspirationTSBean=UserManage.getInspirationTs();
                if (_inspirationTSBean!=null){
                    String _videoPath=_inspirationTSBean.videoResultPath;
                    runOnUiThread(() -> playVideo(_videoPath));
                }
            }else {
                String _videoPath= UserManage.getUserBean().calnoVikFuncTestVideoPath;
                runOnUiThread(() -> playVideo(_videoPath));
            }
            return;
        }if (CalnoVikTask.isVideoReady(CalnoVikTask.getVideoPath(historyItem.videoUrl))) {
            String videoPath = CalnoVikTask.getVideoPath(historyItem.videoUrl);
            runOnUiThread(() -> playVideo(videoPath));
        } else {
            VideoManager.getInstance().checkVideoUrl(historyItem.videoUrl, this);
        }
    }

    // 顶部栏下滑、底部栏上滑、播放按钮淡入
    public final void showControls(boolean animate) {
        LottieFadeHelper _binding = new LottieFadeHelper();
        _binding.setContext(this);
        _binding.target = topBar;
        _binding.translateY(0, -topBar.getMeasuredHeight(), 0.1f);
        _binding.setDuration(300);
        LottieFadeHelper _binding2 = new LottieFadeHelper();
        _binding2.setContext(this);
        _binding2.target = bottomBar;
        _binding2.translateY(0, bottomBar.getMeasuredHeight(), 0.0f);
        _binding2.setDuration(300);
        LottieFadeHelper _binding3 = new LottieFadeHelper();
        _binding3.setContext(this);
        _binding3.target = playPauseButton;
        _binding3.fade(0, 0.0f, 1.0f);
        _binding3.setDuration(300);
        playPauseButton.setVisibility(View.VISIBLE);
        controlsShown = true;
        // The hide timer is re-armed only while playing, so controls shown on a paused video stay
        // on screen.
        if (isPlaying) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = this::hideControls;
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    // 顶部栏上滑、底部栏下滑移出屏幕，播放按钮淡出
    public final void hideControls() {
        LottieFadeHelper _binding = new LottieFadeHelper();
        _binding.setContext(this);
        _binding.target = topBar;
        _binding.translateY(0, 0.0f, -topBar.getMeasuredHeight());
        _binding.setDuration(300);
        LottieFadeHelper _binding2 = new LottieFadeHelper();
        _binding2.setContext(this);
        _binding2.target = bottomBar;
        _binding2.translateY(0, 0.0f, bottomBar.getMeasuredHeight());
        _binding2.setDuration(300);
        LottieFadeHelper _binding3 = new LottieFadeHelper();
        _binding3.setContext(this);
        _binding3.target = playPauseButton;
        _binding3.fade(0, 1.0f, 0.0f);
        _binding3.setDuration(300);
        // Called both by the 5-second timer and by the tap toggle. Setting controlsShown false
        // makes the next tap show the controls again.
        playPauseButton.setVisibility(View.GONE);
        controlsShown = false;
    }

    @Override
    public final void onSeekTo(long currentPosition) {
        String _timeStr = CommonUtils.formatMinutesSeconds(currentPosition);
        // The seek itself is posted as a PlaybackSeekTask with the new position. The ticker and
        // playback are then restarted, and onPlaybackStarted sets isPlaying back to true.
        runOnUiThread(new PlaybackSeekTask(this, currentPosition, 1));
        handler.post(progressRunnable);
        isPlaying = false;
        videoView.start();
        onPlaybackStarted();
        videoView.getCurrentPosition();
        runOnUiThread(new UiActionRunnable(26, this));
    }

    @Override
    public final void onPlayFailed() {
        // This shares retryCount with onError. Counts 0, 1 and 2 each lead to a reload, so the
        // fourth failure in a row shows the "checkUrlError" page.
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showError("checkUrlError");
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // 701: 开始缓冲, 702: 缓冲结束
        if (i == 701) {
            showLoading();
        } else if (i == 702) {
            hideLoading();
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Each reload runs the full loadVideo path again, including the network check. After three
        // reloads, what and extra go into the error code; what 1 with extra -1004, for example,
        // gives "onError_callback_msg_1:-1004".
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showError("onError_callback_msg_" + i + ":" + i1);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Stopping the ticker leaves the bar at its final position.
        handler.removeCallbacks(progressRunnable);
        runOnUiThread(new ActionRunnable2(23, this));
    }

    public final void showError(String code) {
        // The code is reported as a query fragment, for example "&msg=no_network". The loading
        // indicator is then hidden before the failure view is dispatched.
        UserManage.reportRequestError("downFailed", "&msg=" + code);
        hideLoading();
        runOnUiThread(new DispatchRunnable(16, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume has no prepared player and starts a full load. Later resumes seek back
        // to the position saved in onPause, skipping the seek when it is 0, and then restart
        // playback.
        if (mediaPlayer == null) {
            loadVideo();
        } else{
            if (pausedPosition>0){
                videoView.seekTo(pausedPosition);
            }
            videoView.start();
            onPlaybackStarted();
        }
    }

    // 在Activity暂停时暂停视频
    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing, so onResume can seek back to it.
        pausedPosition=videoView.getCurrentPosition();
        videoView.pause();
        playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        isPlaying = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation sizes the video view again for the new orientation. This only has an effect
        // once a player exists.
        adjustVideoLayout();
    }

    public final void adjustVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer==null) return;
        if (videoWidth==0){
            videoWidth = mediaPlayer.getVideoWidth();
        }
        if (videoHeight==0){
            videoHeight = mediaPlayer.getVideoHeight();
        }
        // The ratio is compared exactly against 1, 16/9 and 9/16. 1920x1080 and 1280x720 give the
        // same float as 16/9.0f, and 1080x1920 gives 0.5625, which equals 9/16.0f. A height of 0
        // makes the ratio infinite or NaN, which falls through to the last branch.
        float videoRatio = (float) videoWidth / (float) videoHeight;

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        int width = layoutParams.width;
        // A square video locks portrait in a 360dp by 360dp box.
        if (videoRatio == 1.0f) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            float height = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
            layoutParams.height = (int) height;
            layoutParams.width = (int) height;
        }else if (videoRatio == 16/9.0f) {
            // 调整高度以适应横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float height_1 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
            float width_1 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
            float width_2 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.height = (int) height_1;
                layoutParams.width = (int) width_1;;
            } else {
                int height = (int) width_2;
                layoutParams.height = height;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else if (videoRatio == 9/16.0f) {
            // A 9:16 video locks portrait, with full width and a height of 16/9 of the screen
            // width; a 1080px wide screen gives 1920px. In landscape it would get 202.5dp of width
            // and the full height.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float width_2 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
            float defaultHeight = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
            DisplayMetrics _displayMetrics = new DisplayMetrics();
            WindowManager _windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            _windowManager.getDefaultDisplay().getMetrics(_displayMetrics);
            int _screenWidth = _displayMetrics.widthPixels;
            float width_1 = 16*_screenWidth / 9.0f;
            // A screen width of 0 would give a height of 0, so the dp_640 dimension is used in its
            // place.
            if (_screenWidth==0){
                width_1=defaultHeight;
            }
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = (int) width_2;
            } else {
                int height = (int) width_1;
                layoutParams.height = height;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Any other ratio locks portrait and uses the full width. VideoManager's
            // calculateScale derives the height from the screen width and the video size.
            layoutParams.width=width=ViewGroup.LayoutParams.MATCH_PARENT;
            int _screenWidth = getResources().getDisplayMetrics().widthPixels;
            float _screenHeght = VideoManager.getInstance().calculateScale(_screenWidth, videoWidth, videoHeight);
            layoutParams.height = (int) _screenHeght;
        }
        videoView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onReset() {
        // A manual retry gets a fresh budget of three reloads.
        retryCount = 0;
        runOnUiThread(new ViewActionRunnable(23, this));
        String videoUrl = this.historyItem.videoUrl;
        String videoPath = CalnoVikTask.getVideoPath(videoUrl);
        File videoFile = new File(videoPath);
        // A cached copy is deleted and downloaded again into the "ai_pic_sing/video" folder. When
        // the download saves, loadVideo finds the new file and plays it locally. Without a cached
        // copy, the remote URL is checked again.
        if (CalnoVikTask.isVideoReady(videoPath)) {
            videoFile.delete();
            String fileName = FileUtils.getFileName(videoUrl);
            FileUtils.downloadFile(videoUrl, FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_pic_sing/video"), fileName, new FileUtils.BitmapSaveCallback() {
                @Override
                public void onSaved(String filePath) {
                    loadVideo();
                }
            });
        } else {
            VideoManager.getInstance().checkVideoUrl(historyItem.videoUrl, this);
        }
    }
}
