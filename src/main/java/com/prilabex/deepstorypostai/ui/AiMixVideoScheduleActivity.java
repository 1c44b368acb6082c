/*
 * Tracks one AI mixed-video making task, named by the intent's task id, first as a progress screen
 * and then as a player with script, save, share and clear-cache actions. Setup needs
 * createContentView before initData, because initData reads viewBinding, which only
 * createContentView sets. initView makes sure a TaskEntity row exists, then either hands it to
 * MixVideoTaskManager.resumeTask or registers this screen as the schedule listener and queries the
 * server. Updates come back through onScheduleUpdate, onError and onFinished, which pass the work
 * to numbered dispatcher runnables. Those dispatchers read the public fields, several of which
 * hold the same object under two names. releaseResources undoes the static registrations made in
 * initView.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopReportDelete;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.ThreadPoolHolder;
import com.prilabex.baselib.widgets.AiBoxMixVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.MixVideoScheduleCallback;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PopVideoScript;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

import app.activity.AppBootstrap;
import app.anim.base.ErrorCallback;
import app.anim.base.PlayerListener;
import app.binding.MixVideoScheduleBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.camera.DispatchRunnable2;
import app.camera.TaskRunnable;
import app.camera.TaskRunner2;
import app.stats.EventReporter;
import app.ui.dispatch.VideoLoadTask;
import views.ViewFinder;
import sytevo.HomeTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Takes seek events from the clip view, progress text through ErrorCallback.onError, and schedule
 * updates and completion through MixScheduleListener. Clicks on every wired view arrive in onClick
 * because initData passes this activity as the click listener.
 */
public class AiMixVideoScheduleActivity extends BaseBindActivity<BasePresenter> implements AiBoxMixVideoClipView.OnVideoSeekCallback, ErrorCallback, MixVideoTaskManager.MixScheduleListener {

    /** 页面ViewBinding */
    public MixVideoScheduleBinding viewBinding;
    /** The same binding under the name the dispatchers and download callback read. */
    public MixVideoScheduleBinding binding;
    /** The progress bar, the video box and the making state under the names the dispatchers read. */
    public AiBoxEffectProgressBar progressView;
    /**
     * Set in initData from the binding's video container.
     */
    public View videoContainer;
    /**
     * Set in initData to contentGroup, so it is the same Group object under a second name.
     */
    public View scheduleView;
    /** delayedTasks, taskList and statusMessages under the names the schedule update reads. */
    public HashMap<Integer, Runnable> statusTasks;
    /**
     * The same list object as taskList, filled in initData from
     * UserManage.getVideoMakingStatusList().
     */
    public ArrayList progressTips;
    /**
     * The same list object as statusMessages, which holds the two fixed status lines built in
     * initData.
     */
    public ArrayList finalTips;
    /** Below API 29, set once the first tip loop is posted. */
    public boolean tipsStarted;

    /** 进度条组件 */
    public AiBoxEffectProgressBar effectProgressBar;

    /**
     * Status texts for the making phase, taken from UserManage in initData.
     */
    public ArrayList taskList;
    /** 状态提示消息列表 */
    public ArrayList statusMessages;

    /** 延迟任务Map */
    public HashMap<Integer, Runnable> delayedTasks;

    /** 任务ID */
    public String taskId;
    /** 主线程Handler */
    public Handler handler;

    /** 返回按钮 */
    public ImageView backButton;
    /**
     * Filled from the binding in initData. No click listener is attached to it.
     */
    public TextView titleText;
    /** 更多按钮 */
    public ImageView moreButton;

    /**
     * Holds the playback position returned by the player screen. onActivityResult stores it before
     * it restarts the video.
     */
    public float progressValue;
    /**
     * Filled from the binding in initData; the progress dispatchers write to it.
     */
    public TextView statusText;

    /**
     * Filled from the binding in initData.
     */
    public TextView tipText;

    /**
     * Filled from the binding in initData. It stays a plain Group, so it shows and hides all of
     * its member views together.
     */
    public Group loadingGroup;
    /**
     * Also stored as scheduleView in initData.
     */
    public Group contentGroup;

    /** 视频播放器 */
    public AiBoxVideoView videoView;

    /**
     * Filled from the binding in initData.
     */
    public LinearLayout bottomLayout;
    /** 时间显示 */
    public TextView timeText;
    /**
     * Filled from the binding in initData. updateTimeDisplay only writes timeText, never this
     * field.
     */
    public TextView durationText;

    /** 播放/暂停按钮 */
    public ImageView playPauseButton;
    /** 是否正在播放 */
    public boolean isPlaying;
    /**
     * A tap here only shows the "still generating" toast in onClick.
     */
    public View coverView;

    /**
     * Opens the full-screen player at the current playback position together with the task id.
     */
    public ImageView fullscreenButton;
    /**
     * A tap here shows the same "still generating" toast as coverView.
     */
    public View overlayView;

    /** 视频裁剪视图 */
    public AiBoxMixVideoClipView clipView;
    /**
     * pausePlayback removes this from the main handler, so queued progress refreshes stop together
     * with playback.
     */
    public ScheduleRefreshRunnable progressRunnable;

    /**
     * Filled from the binding in initData. Its click opens the downloaded video file, not a script
     * popup; see onClick.
     */
    public TextView scriptButtonText;
    /** 保存视频按钮 */
    public TextView saveButtonText;
    /**
     * Opens the answer/history screen for this task.
     */
    public TextView shareButtonText;

    /**
     * Built in initData with this task as the report target and a DeleteVideoConfirmListener. The
     * more button shows it anchored to itself.
     */
    public PopReportDelete reportPopup;
    /**
     * ScriptClickListener creates this on first use and reuses it, so the like state chosen in the
     * popup carries over to later clicks.
     */
    public PopVideoScript scriptPopup;

    /**
     * Registered at the end of initData and passed to UserManage.requestPermissionsOrExit by
     * saveVideo. AndroidX only accepts this registration before the activity is started, so it
     * must stay in setup code and not move into a click path.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public boolean scheduleFinished;

    /**
     * Inflates the layout and builds MixVideoScheduleBinding by looking up each required view in
     * turn. The first lookup that returns null stops the chain and throws, naming the missing
     * view.
     */
    @Override
    public final View createContentView() {
        // Inflated with no parent and not attached, so the returned root becomes the activity
        // content as it is.
        View rootView = getLayoutInflater().inflate(2131558452, null, false);
        // Before each lookup, i is set to the id about to be searched. That way the exception at
        // the end names the exact view that failed; for example, if the clip view is absent, i
        // still holds the clip view's id when the chain falls through.
        int i = 2131361905;
        AiBoxEffectProgressBar progressBar = (AiBoxEffectProgressBar) ViewFinder.find(2131361905, rootView);
        if (progressBar != null) {
            i = 2131361939;
            AiBoxMixVideoClipView clipView = (AiBoxMixVideoClipView) ViewFinder.find(2131361939, rootView);
            if (clipView != null) {
                i = 2131361971;
                AiBoxVideoView videoView = (AiBoxVideoView) ViewFinder.find(2131361971, rootView);
                if (videoView != null) {
                    i = 2131362075;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(2131362075, rootView);
                    if (constraintLayout != null) {
                        i = 2131362106;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(2131362106, rootView);
                        if (constraintLayout2 != null) {
                            i = 2131362299;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(2131362299, rootView);
                            if (linearLayout != null) {
                                i = 2131362300;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.find(2131362300, rootView);
                                if (constraintLayout3 != null) {
                                    i = 2131362310;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.find(2131362310, rootView);
                                    if (constraintLayout4 != null) {
                                        i = 2131362311;
                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.find(2131362311, rootView);
                                        if (linearLayoutCompat != null) {
                                            i = 2131362334;
                                            ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.find(2131362334, rootView);
                                            if (constraintLayout5 != null) {
                                                i = 2131362344;
                                                // Lookups whose result is thrown away only check
                                                // that the view exists; the binding constructor
                                                // never receives those views.
                                                if ((ConstraintLayout) ViewFinder.find(2131362344, rootView) != null) {
                                                    i = 2131362606;
                                                    if ((FrameLayout) ViewFinder.find(2131362606, rootView) != null) {
                                                        i = 2131362620;
                                                        if ((FrameLayout) ViewFinder.find(2131362620, rootView) != null) {
                                                            i = 2131362651;
                                                            Group group = (Group) ViewFinder.find(2131362651, rootView);
                                                            if (group != null) {
                                                                i = 2131362664;
                                                                Group group2 = (Group) ViewFinder.find(2131362664, rootView);
                                                                if (group2 != null) {
                                                                    i = 2131362668;
                                                                    Group group3 = (Group) ViewFinder.find(2131362668, rootView);
                                                                    if (group3 != null) {
                                                                        i = 2131362799;
                                                                        ImageView imageView = (ImageView) ViewFinder.find(2131362799, rootView);
                                                                        if (imageView != null) {
                                                                            i = 2131362813;
                                                                            ImageView imageView2 = (ImageView) ViewFinder.find(2131362813, rootView);
                                                                            if (imageView2 != null) {
                                                                                i = 2131362891;
                                                                                ImageView imageView3 = (ImageView) ViewFinder.find(2131362891, rootView);
                                                                                if (imageView3 != null) {
                                                                                    i = 2131363008;
                                                                                    ImageView imageView4 = (ImageView) ViewFinder.find(2131363008, rootView);
                                                                                    if (imageView4 != null) {
                                                                                        i = 2131363034;
                                                                                        ImageView imageView5 = (ImageView) ViewFinder.find(2131363034, rootView);
                                                                                        if (imageView5 != null) {
                                                                                            i = 2131363122;
                                                                                            if ((ConstraintLayout) ViewFinder.find(2131363122, rootView) != null) {
                                                                                                i = 2131363223;
                                                                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.find(2131363223, rootView);
                                                                                                if (lottieAnimationView != null) {
                                                                                                i = 2131363234;
                                                                                                if ((LottieAnimationView) ViewFinder.find(2131363234, rootView) != null) {
                                                                                                i = 2131363248;
                                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(2131363248, rootView);
                                                                                                if (linearLayout2 != null) {
                                                                                                i = 2131363385;
                                                                                                ProgressBar progressBar2 = (ProgressBar) ViewFinder.find(2131363385, rootView);
                                                                                                if (progressBar2 != null) {
                                                                                                i = 2131364008;
                                                                                                TextView textView = (TextView) ViewFinder.find(2131364008, rootView);
                                                                                                if (textView != null) {
                                                                                                i = 2131364015;
                                                                                                if ((TextView) ViewFinder.find(2131364015, rootView) != null) {
                                                                                                i = 2131364038;
                                                                                                TextView textView2 = (TextView) ViewFinder.find(2131364038, rootView);
                                                                                                if (textView2 != null) {
                                                                                                i = 2131364063;
                                                                                                TextView textView3 = (TextView) ViewFinder.find(2131364063, rootView);
                                                                                                if (textView3 != null) {
                                                                                                i = 2131364142;
                                                                                                TextView textView4 = (TextView) ViewFinder.find(2131364142, rootView);
                                                                                                if (textView4 != null) {
                                                                                                i = 2131364375;
                                                                                                TextView textView5 = (TextView) ViewFinder.find(2131364375, rootView);
                                                                                                if (textView5 != null) {
                                                                                                i = 2131364418;
                                                                                                TextView textView6 = (TextView) ViewFinder.find(2131364418, rootView);
                                                                                                if (textView6 != null) {
                                                                                                i = 2131364443;
                                                                                                TextView textView7 = (TextView) ViewFinder.find(2131364443, rootView);
                                                                                                if (textView7 != null) {
                                                                                                i = 2131364484;
                                                                                                TextView textView8 = (TextView) ViewFinder.find(2131364484, rootView);
                                                                                                if (textView8 != null) {
                                                                                                i = 2131364489;
                                                                                                TextView textView9 = (TextView) ViewFinder.find(2131364489, rootView);
                                                                                                if (textView9 != null) {
                                                                                                i = 2131364501;
                                                                                                TextView textView10 = (TextView) ViewFinder.find(2131364501, rootView);
                                                                                                if (textView10 != null) {
                                                                                                i = 2131364567;
                                                                                                if ((TextView) ViewFinder.find(2131364567, rootView) != null) {
                                                                                                i = 2131364621;
                                                                                                TextView textView11 = (TextView) ViewFinder.find(2131364621, rootView);
                                                                                                if (textView11 != null) {
                                                                                                i = 2131364630;
                                                                                                TextView textView12 = (TextView) ViewFinder.find(2131364630, rootView);
                                                                                                if (textView12 != null) {
                                                                                                i = 2131364683;
                                                                                                if (ViewFinder.find(2131364683, rootView) != null) {
                                                                                                i = 2131364768;
                                                                                                View view = ViewFinder.find(2131364768, rootView);
                                                                                                if (view != null) {
                                                                                                i = 2131364782;
                                                                                                if (ViewFinder.find(2131364782, rootView) != null) {
                                                                                                i = 2131364796;
                                                                                                View view2 = ViewFinder.find(2131364796, rootView);
                                                                                                if (view2 != null) {
                                                                                                i = 2131364801;
                                                                                                if (ViewFinder.find(2131364801, rootView) != null) {
                                                                                                i = 2131364802;
                                                                                                if (ViewFinder.find(2131364802, rootView) != null) {
                                                                                                i = 2131364812;
                                                                                                if (ViewFinder.find(2131364812, rootView) != null) {
                                                                                                i = 2131364818;
                                                                                                if (ViewFinder.find(2131364818, rootView) != null) {
                                                                                                // The root must be a ConstraintLayout, or this cast
                                                                                                // throws ClassCastException.
                                                                                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                                                // Arguments are positional, so their order must
                                                                                                // match the binding constructor's parameter order
                                                                                                // exactly. Swapping two views of the same type would
                                                                                                // compile but wire the wrong widgets.
                                                                                                viewBinding = new MixVideoScheduleBinding(rootLayout, progressBar, clipView, videoView,
                                                                                                        constraintLayout, constraintLayout2, linearLayout, constraintLayout3,
                                                                                                        constraintLayout4, linearLayoutCompat, constraintLayout5, group, group2,
                                                                                                        group3, imageView, imageView2, imageView3, imageView4,
                                                                                                        imageView5, lottieAnimationView, linearLayout2, progressBar2, textView,
                                                                                                        textView2, textView3, textView4, textView5, textView6,
                                                                                                        textView7, textView8, textView9, textView10, textView11,
                                                                                                        textView12, view, view2);
                                                                                                // Dispatchers and the download callback read
                                                                                                // binding, so it must point at the same object as
                                                                                                // viewBinding.
                                                                                                binding = viewBinding;
                                                                                                return rootLayout;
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
        // Reached only when a lookup above returned null. getResourceName turns the remembered id
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * 读取任务ID并查询合成进度
     */
    @Override
    public final void initView() {
        // The task id arrives as the "KEY_TASK_ID" string extra. initData later uses it as the
        // popup's report target, and the click actions use it too.
        taskId = getIntent().getStringExtra("KEY_TASK_ID");
        // On this channel the screen is fed by mockData from test data stored on the user bean. No
        // task row is read or created.
        if (UserManage.isMytiaoshiChannel()) {
            mockData();
            return;
        }
        // With no id, the screen logs the event and stays without any schedule source, so no
        // progress ever arrives.
        if (TextUtils.isEmpty(taskId)) {
            UserManage.logAction(this, "empty_task_id");
            return;
        }

        // A true result ends setup here, so neither a query nor a resume is started.
        boolean isNetworkDisconnected = CommonUtils.checkNetworkAndNotify();
        if (isNetworkDisconnected) {
            return;
        }

        // 查询或创建任务实体
        TaskEntity taskEntity = UserManage.findTaskById(taskId);
        // If the task is unknown locally, a new row is stored with only the id and the mixed-video
        // flag set. Later lookups by id then find it.
        if (taskEntity == null) {
            taskEntity = new TaskEntity();
            taskEntity.taskID = taskId;
            taskEntity.isMixVideoStyle = true;
            // daoSession is created lazily on first use. The same check appears before the update
            // in the download callback, so either path can run first.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
        }
        // Static pointer to the live screen. releaseResources clears it again.
        UserManage.currentScheduleActivity = this;
        // A task already marked as born is resumed by MixVideoTaskManager; in that branch the
        // listener is not set here. Otherwise this screen registers as listener and asks the
        // server for progress, sending the stored schedule value converted to decimal text.
        if (taskEntity.getIsMixBorn()) {
            MixVideoTaskManager.resumeTask(taskEntity);
        } else {
            MixVideoTaskManager.scheduleListener = this;
            DataService.queryMixSchedule(CommonUtils.toBigDecimal(taskEntity.schedule).toString(), taskEntity.taskID, new MixVideoScheduleCallback());
        }
    }

    /**
     * Drops the static references set in initView so the manager no longer calls back into a
     * closed screen.
     */
    @Override
    public final void releaseResources() {
        UserManage.currentScheduleActivity = null;
        // The listener is cleared only if it still points here. If a newer screen has registered
        // since, its registration survives this screen's teardown.
        if (MixVideoTaskManager.scheduleListener == this) {
            MixVideoTaskManager.scheduleListener = null;
        }
    }

    /**
     * 绑定视图与点击事件
     */
    @Override
    public final void initData() {
        // Bound to the main looper, so every runnable posted or delayed through this handler runs
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Registers the screen with ActivityStackManage's shared instance.
        ActivityStackManage.getInstance().register(this);
        // Copies the binding's views into fields so the dispatchers and click handling can reach
        // them directly.
        MixVideoScheduleBinding binding = viewBinding;
        backButton = binding.backButton;
        titleText = binding.titleText;
        moreButton = binding.moreButton;
        effectProgressBar = binding.progressBar;
        statusText = binding.statusText;
        tipText = binding.tipText;
        loadingGroup = binding.loadingGroup;
        contentGroup = binding.contentGroup;
        videoView = binding.videoView;
        bottomLayout = binding.bottomLayout;
        timeText = binding.timeText;
        durationText = binding.durationText;
        playPauseButton = binding.playPauseButton;
        coverView = binding.coverView;
        fullscreenButton = binding.fullscreenButton;
        overlayView = binding.overlayView;
        clipView = binding.clipView;
        scriptButtonText = binding.scriptButtonText;
        saveButtonText = binding.saveButtonText;
        shareButtonText = binding.shareButtonText;
        // These three names point at objects already stored above; the dispatchers read them under
        // these names.
        progressView = effectProgressBar;
        videoContainer = binding.videoContainer;
        scheduleView = contentGroup;
        // Each wired view routes to onClick, where the view is matched by identity.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        scriptButtonText.setOnClickListener(this);
        saveButtonText.setOnClickListener(this);
        shareButtonText.setOnClickListener(this);
        viewBinding.clearCacheText.setOnClickListener(this);
        // The clear-cache action is made visible only for this one channel value; on other
        // channels it keeps the layout's visibility.
        if (UserManage.getUmChannel().equals("moying")) {
            viewBinding.clearCacheText.setVisibility(View.VISIBLE);
        }

        // System back behaves like the back button: it opens the personal center on the
        // mixed-video tab, then finishes this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
                finish();
            }
        });

        // Captures the task id read in initView for the report/delete popup.
        String target = taskId;
        DeleteVideoConfirmListener deleteListener = new DeleteVideoConfirmListener(this);
        PopReportDelete popup = new PopReportDelete(AppBootstrap.getCurrentActivity());
        popup.deleteCallback = deleteListener;
        popup.reportTarget = target;
        reportPopup = popup;
        popup.showReportPopup();

        taskList = UserManage.getVideoMakingStatusList();
        ArrayList<String> list = new ArrayList<>();
        list.add("视频合成中");
        list.add("背景音乐添加中");
        statusMessages = list;
        progressTips = taskList;
        finalTips = statusMessages;
        // One map stored under two names, so entries added through either name are the ones
        // onScheduleUpdate cancels.
        delayedTasks = statusTasks = new HashMap<>();
        // Kind 0 of the schedule UI task starts the screen's initial state once the lists above
        // are in place.
        runOnUiThread(new MixScheduleUiTask(this, 0));

        // 注册权限请求回调
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // The result goes to PermissionResultCallback; saveVideo does not retry by itself after a
        // request.
        permissionLauncher = registerForActivityResult(contract, new PermissionResultCallback(this));
    }

    /**
     * Builds a fake schedule from the user bean's test maps. It sends one making-status update per
     * frame each second, then a finished update, while a second loop drives the progress text from
     * 0 to 100.
     */
    private void mockData() {
        MixVideoScheduleEntity vo = new MixVideoScheduleEntity();
        HashMap<Integer, String> resultVideoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
        HashMap<Integer, String> frameMap = UserManage.getUserBean().aiVideoFuncTestFrameMap;
        HashMap<Integer, String> scriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;
        List<MontageTaskTimeLine> lineList = new ArrayList<>();
        // The result video URL is read under key 3000. Without it a toast is shown and neither
        // loop is posted.
        String videoUrl = resultVideoMap.get(3000);
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // index counts the frames already sent. Each run adds one timeline entry; with 3 frames,
        // updates go out at about 0, 1 and 2 s, and the finish branch runs at about 3 s.
        handler.post(new Runnable() {
            int index = 0;

            @Override
            public void run() {
                int size = frameMap.size();
                // With no frames the loop stops silently and never sends a finished update.
                if (size == 0) {
                    return;
                }
                // Once every frame is sent, the cover is taken from the first timeline entry and
                // the status becomes 2. Kind 28 then runs on the UI thread, and kind 27 runs a
                // second later.
                if (index == size) {
                    vo.pic_url = lineList.get(0).coverUrl;
                    vo.aiMontageScheduleVO.scheduleStatus = 2;
                    runOnUiThread(new TaskRunner2(AiMixVideoScheduleActivity.this, 28, vo));
                    handler.postDelayed(new dispatch.DispatchRunnable(AiMixVideoScheduleActivity.this, 27, vo), 1000L);
                    return;
                }
                String currentText = scriptMap.get(index);
                String currentImage = frameMap.get(index);
                MontageTaskTimeLine line = new MontageTaskTimeLine();
                int duration = UserManage.getUserBean().aiFuncTestFrameTime;
                line.coverUrl = currentImage;
                // With no configured frame time, 136000 ms is split evenly using integer division.
                // With 4 frames, each gets 34000 ms; with 3 frames, each gets 45333 ms, for 135999
                // ms in total.
                line.duration_ms = duration == 0 ? (int) (136000L / size) : duration;
                // index always equals the list's current size here, so this appends.
                lineList.add(index, line);
                String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;

                vo.videoUrl = videoUrl;
                vo.videoSize = videoSize;
                // Status 1 marks the update as still in progress. Every frame resends the same
                // entity, now holding the longer timeline.
                vo.aiMontageScheduleVO.scheduleStatus = 1;
                vo.text = currentText;
                vo.duration = 136;
                vo.aiMontageTaskTimelineVOList = lineList;
                lineList.size();
                runOnUiThread(new TaskRunner2(AiMixVideoScheduleActivity.this, 28, vo));

                index++;
                // Reposts itself every second until the finish branch returns.
                handler.postDelayed(this, 1000L);
            }
        });
        handler.post(new Runnable() {
            // Steps progress from 0 to 100 in steps of 1 every 30 ms. That gives 101 onError calls
            // over about 3 s, the last one with 100, and then the loop stops.
            private float progress = 0;

            @Override
            public void run() {
                // The value is scaled by UserManage.limit1000c and passed as text, the same path
                // real progress takes into the UI.
                onError(String.valueOf(progress * UserManage.limit1000c));
                if (progress >= 100) {
                    return;
                }
                progress += 1;
                handler.postDelayed(this, 30L);
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
            finish();
        } else if (view == moreButton) {
            //展示更多popupWindow
            BasePopupWindow window = reportPopup;
            if (window != null) {
                window.showPopupWindow(moreButton);
            }
        } else if (view == playPauseButton) {
            //播放｜暂停 按钮
            isPlaying = !isPlaying;
            if (isPlaying) {
                videoView.resumePlayback();
            } else {
                pausePlayback();
            }
        } else if (view == coverView) {
            Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (view == overlayView) {
            Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (view == fullscreenButton) {
            // Passes the current playback position in milliseconds and the task id to the
            // full-screen player.
            AiVideoPlayActivity.start(videoView.getVideoView().getCurrentPosition(), taskId);
        } else if (view == scriptButtonText) {
            // Opens the local file when it exists and MixVideoTaskManager accepts it for the
            // stored duration times 1000. Otherwise it shows a toast and downloads the video into
            // the app's video folder under a timestamped name built from the row id.
            TaskEntity e = UserManage.findTaskById(taskId);
            if (e == null) {
                return;
            }
            if (!TextUtils.isEmpty(e.videoPath) && MixVideoTaskManager.isVideoValidForSave(e.taskID, "" + e.videoDuration * 1000)) {
                ExternalVideoManage.getInstance().openVideo(e.videoPath);
            } else {
                Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
                StringBuilder dir = new StringBuilder();
                CommonHelpers.appendFilePath(AppBootstrap.app, "video", dir, "/video_");
                String savePath = StartupHelper.appendTimestamped(dir, e.id, "_", ".mp4");
                DownloadManager.getInstance().download(e.videoUrl, savePath, new MixVideoDownloadCallback(this));
            }
        } else if (view == saveButtonText) {
            saveVideo();
        } else if (view == shareButtonText) {
            // Share opens the answer screen's history for this task instead of a system share
            // sheet.
            AiVideoAnswerActivity.launchHistory(this, taskId);
        } else if (view == viewBinding.clearCacheText) {
            UserManage.clearVideoCache();
        }
    }

    /**
     * Saves the finished video to the album once storage permission is held. It uses the local
     * file when it is valid; otherwise it downloads first and saves when the download completes.
     */
    public final void saveVideo() {
        TaskEntity e = UserManage.findTaskById(taskId);
        if (e == null) {
            return;
        }
        boolean b;
        // 检查存储权限（Android 13+需要图片权限）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                b = true;
            } else if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                b = false;
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                b = false;
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                b = true;
            } else if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                b = false;
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                b = false;
            }
        }
        if (!b) {
            return;
        }
        // The same validity test as the script button: a path must be stored and the manager must
        // accept it for the duration.
        if (!TextUtils.isEmpty(e.videoPath) && MixVideoTaskManager.isVideoValidForSave(e.taskID, "" + e.videoDuration * 1000)) {
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), e.videoPath);
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();

            StringBuilder dir = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", dir, "/video_");
            String savePath = StartupHelper.appendTimestamped(dir, e.id, "_", ".mp4");
            // The download callbacks run off the UI thread, so each one posts its view changes to
            // the current activity's UI thread.
            DownloadManager.getInstance().download(e.videoUrl, savePath, new PlayerListener() {
                @Override
                public void onProgress(int progress) {
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.actionGroup.setVisibility(View.GONE);
                            viewBinding.downloadingGroup.setVisibility(View.VISIBLE);
                            TextView progressView = viewBinding.progressText;
                            // Shows the percentage followed by a fixed suffix. The progress bar
                            // gets the same value, so both stay in step.
                            ToastHelper.setProgressText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", progressView);
                            viewBinding.downloadProgress.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onTrack(String videoPath) {
                    // Saves the downloaded path on the task row so later taps find a local file
                    // and skip the download.
                    TaskEntity taskEntity = UserManage.findTaskById(taskId);
                    taskEntity.videoPath = videoPath;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
                    Activity current = AppBootstrap.getCurrentActivity();
                    // logEvent returns an Activity, so the group reset is posted to that
                    // activity's UI thread after the event is logged.
                    EventReporter.logEvent(EventReporter.newBuilder("&onDownLoadSuccess=1&taskId="), taskId, current, "saveVideo").runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.actionGroup.setVisibility(View.VISIBLE);
                            viewBinding.downloadingGroup.setVisibility(View.GONE);
                        }
                    });
                    // Saves from the path just stored, not from the callback argument; the two
                    // hold the same value here.
                    FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), taskEntity.videoPath);
                }

                // This callback restores the action buttons and tells the user the download
                // failed, asking them to tap save or share again.
                @Override
                public void onStart() {
                    Activity current = AppBootstrap.getCurrentActivity();
                    EventReporter.logEvent(EventReporter.newBuilder("&onDownLoadFail=1&taskId="), taskId, current, "saveVideo").runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.actionGroup.setVisibility(View.VISIBLE);
                            viewBinding.downloadingGroup.setVisibility(View.GONE);
                            Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public final void onPause() {
        // Stops playback and the progress refresh whenever the screen leaves the foreground.
        super.onPause();
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dispatcher kind 20 runs 200 ms after each resume, on the main handler.
        handler.postDelayed(new TaskRunnable(20, this), 200L);
    }

    /**
     * 暂停视频播放
     */
    public final void pausePlayback() {
        // Swaps the play/pause button image for a fixed resource, then pauses the underlying
        // player.
        ImageLoader.loadImage(this, playPauseButton, 2131755562, true);
        videoView.videoView.pause();
        // A synthetic ACTION_UP at 0,0 ends any touch sequence the clip list is still handling, so
        // a drag in progress does not continue after the pause.
        clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        handler.removeCallbacks(progressRunnable);
        // Keeps the toggle flag in step for the next tap of the play/pause button.
        isPlaying = false;
    }

    public final void playVideo() {
        // Plays the task's stored video path or URL. Completion goes to a CompletionHandler of
        // kind 0, and video info goes to MixVideoInfoListener.
        String videoPathUrl = UserManage.findTaskById(taskId).getVideoPathUrl();
        videoView.playTaskVideo(videoPathUrl, taskId, new CompletionHandler(this, 0), new MixVideoInfoListener(this));
    }

    @Override
    public final void onError(String progressText) {
        // Receives progress text, including the mock loop's values, and hands it to dispatcher
        // kind 26 on the UI thread.
        runOnUiThread(new DispatchRunnable2(this, 26, progressText));
    }

    @Override
    public final void onScheduleUpdate(final MixVideoScheduleEntity entity) {
        // When called from a background thread, runOnUiThread queues this, so kind 28 reaches the
        // UI thread before kind 2. On the UI thread it runs at once.
        runOnUiThread(new TaskRunner2(this, 28, entity));
        ThreadPoolHolder.getInstance().getExecutor().submit(new DispatchRunnable2(this, 27, entity));
        //移除所有延迟任务
        if (delayedTasks != null) {
            for (Integer key : delayedTasks.keySet()) {
                // Null keys are skipped. Only runnables posted through this screen's handler can
                // be removed this way.
                if (key == null) {
                    continue;
                }
                handler.removeCallbacks(delayedTasks.get(key));
            }
        }
        runOnUiThread(new DispatchRunnable(this, 2, entity));
    }

    @Override
    public final void onFinished() {
        // Signals the end of the schedule to VideoLoadTask kind 4 on the UI thread, with the flag
        // set to false.
        runOnUiThread(new VideoLoadTask(4, this, false));
    }

    /**
     * 更新时间显示
     */
    public final void updateTimeDisplay() {
        // The position is in milliseconds and is divided by 1000 to get whole seconds before
        // formatting. Only timeText is updated.
        String timeString = CommonUtils.formatSecondsToMinutes(videoView.getVideoView().getCurrentPosition() / 1000);
        timeText.setText(timeString);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled, and only when it carries data. A returned position of
        // 0 or less, or a missing extra, leaves playback alone.
        if (requestCode == 20250314) {
            if (data == null) return;
            int curPlay = data.getIntExtra("KEY_BUNDLE_DATA", 0);
            if (curPlay > 0) {
                progressValue = curPlay;
                // Playback restarts from the beginning, and the seek to the returned position is
                // posted 100 ms later so the player has started before the seek is applied.
                playVideo();
                handler.postDelayed(new MixVideoSeekTask(this, curPlay), 100L);
            }
        }
    }

}
