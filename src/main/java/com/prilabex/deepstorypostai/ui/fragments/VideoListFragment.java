/*
 * Shows the user's video history list with a separate card for a video still being made, and
 * handles select, delete, save, share, detail and feedback actions on its items. createView binds
 * the views; initListener then builds the handler, adapter, layout manager, permission launcher
 * and view models and wires the LiveData observers, and initView starts the first history load.
 * Page events from the host drive select mode, select-all and batch delete, and delete-button
 * state is reported back through the activity-scoped TaskListViewModel. VideoManage status
 * callbacks refresh makingVideo and the progress bar, re-polling through the handler while the
 * task is still being born. Saving and sharing use a local file when VideoManage allows it,
 * otherwise they download the file first and continue in VideoSaveCallback or
 * VideoDetailDownloadCallback.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.utils.AppSetup;
import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.binding.ConvertResultBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.user.JsonParser;
import views.ViewFinder;
import sytevo.PageEventCode;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import app.drm.DrmUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.viewmodel.VideoHistoryViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.deepstorypostai.widgets.GuideView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoListFragment extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter.VideoAdapterCallback, VideoManage.StatusListener, VideoDetailAdapter.VideoItemListener {
    /** Read, and not used further, by ActionRunnable2's born-frame step. */
    public static final int listFlag = 0;
    public static final int defaultFlag = 0;
    public ConvertResultBinding binding;
    public VideoDetailAdapter adapter;
    public TaskListViewModel taskListViewModel;
    public PopHistoryTools historyPop;
    /**
     * Holds the item last passed to onRetry, set before the save attempt starts.
     */
    public VideoDetailEntity pendingVideo;
    /**
     * Launcher for the storage permission request; registered in initListener with
     * StoragePermissionCallback2 as the result handler.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public VideoHistoryViewModel viewModel;
    public GuideView guideView;
    public boolean isLoading;
    /** False once the server says there is no next page (isNext). */
    public boolean hasNext = true;
    public LinearLayoutManager layoutManager;
    public boolean dataLoaded = false;
    /**
     * The item shown in the making card; onStatusChanged, onDelete and the label2 click act on it
     * only while it is non-null and isMaking() is true.
     */
    public VideoDetailEntity makingVideo = null;

    // Builds the progress text for a video that is still being made.
    public static String getMakingStatusText(VideoListFragment fragment, TaskEntity entity) {
        // A TypeToken keeps the element type that generics erase, so the storyboard JSON string is
        // parsed into StoryBoardImgBean objects.
        Type type = new TypeToken<List<StoryBoardImgBean>>() {}.getType();
        List<StoryBoardImgBean> imgList = (List<StoryBoardImgBean>) new JsonParser().fromJson(entity.getStoryboardImgListResps(), type);
        ArrayList<StoryBoardImgBean> loadedImgs = new ArrayList<>();
        String isOver = entity.isOver;
        String status;
        // isOver equal to "2" wins over the image list, so a task at that stage shows the merging
        // text whatever its images are.
        if (isOver != null && isOver.equals("2")) {
            status = "视频合成中";
        } else if (imgList != null && imgList.size() != 0) {
            for (StoryBoardImgBean bean : imgList) {
                if (!TextUtils.isEmpty(bean.imgUrl)) {
                    loadedImgs.add(bean);
                }
            }
            // The number is the count of beans with a non-empty imgUrl plus one; for example four
            // beans, two with URLs, gives "第3幕生成中". A null or empty list falls to the fixed
            // first-step text.
            status = "第" + (loadedImgs.size() + 1) + "幕生成中";
        } else {
            status = "第1幕生成中";
        }
        return status;
    }

    @Override
    public void onStatusChanged(int status) {
        // Status changes are ignored unless a video is currently being made.
        if (makingVideo == null || !makingVideo.isMaking()) return;
        // The callback may arrive off the main thread, so all view and model work is moved to the
        // current activity's UI thread; the status value is captured by the lambda.
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            TaskEntity task = UserManage.findTaskById(makingVideo.taskId);
            // While the task is still being born the progress bar is refreshed, and one
            // TaskProgressUpdaterB is posted after 500 ms unless one is already scheduled.
            if (task.getIsBorn()) {
                binding.progressBar.updateProgress(task, status, UserManage.limit1000c);
                if (!pollScheduled) {
                    pollScheduled = true;
                    handler.postDelayed(new TaskProgressUpdaterB(this, task), 500L);
                }
            } else if (task.getIsSuccess()) {
                pollScheduled = false;
                makingVideo.setSuccessTaskStatus();
                makingVideo.videoCover = task.scheduleImgUrl;
                makingVideo.duration = task.videoDuration + "";
                makingVideo.videoUrl = task.videoUrl;
                fragmentActivity.runOnUiThread(new VideoPreviewHideTask(this));
            } else if (task.getIsFailed()) {
                pollScheduled = false;
                makingVideo.taskStatus = task.taskStatus;
                makingVideo.failReason = task.failReason;
                makingVideo.canRetry = task.canRetry;
                fragmentActivity.runOnUiThread(new VideoPreviewHideTask(this));
            }
        });
    }

    public VideoListFragment() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onUserInfoResult(UserInfoEntity info, String error, int statusCode, int packageSize) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent and attachToRoot false; the root is cast to ConstraintLayout
        // once every child is found.
        View view = getLayoutInflater().inflate(2131558685, null, false);
        int id;
        // Every required child view has to be present in the inflated layout
        bind:
        {
            // id is updated before each lookup, so when a lookup returns null the exception after
            // the block names that exact resource.
            id = 2131361919;
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressBar == null) break bind;
            id = 2131362009;
            View header = ViewFinder.findChildViewById(id, view);
            if (header == null) break bind;
            id = 2131362090;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerLayout == null) break bind;
            id = 2131362138;
            // Some views are only checked for presence and not passed to the binding.
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131362345;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131362808;
            ImageView iconStart = (ImageView) ViewFinder.findChildViewById(id, view);
            if (iconStart == null) break bind;
            id = 2131362833;
            ImageView iconMid = (ImageView) ViewFinder.findChildViewById(id, view);
            if (iconMid == null) break bind;
            id = 2131362947;
            ImageView iconEnd = (ImageView) ViewFinder.findChildViewById(id, view);
            if (iconEnd == null) break bind;
            id = 2131363084;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363169;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363230;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
            if (animationView == null) break bind;
            id = 2131363348;
            Group group = (Group) ViewFinder.findChildViewById(id, view);
            if (group == null) break bind;
            id = 2131363439;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363440;
            if ((ScrollView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363513;
            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (list == null) break bind;
            id = 2131363791;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131364063;
            TextView label1 = (TextView) ViewFinder.findChildViewById(id, view);
            if (label1 == null) break bind;
            id = 2131364071;
            TextView label2 = (TextView) ViewFinder.findChildViewById(id, view);
            if (label2 == null) break bind;
            id = 2131364595;
            TextView label3 = (TextView) ViewFinder.findChildViewById(id, view);
            if (label3 == null) break bind;
            id = 2131364617;
            TextView label4 = (TextView) ViewFinder.findChildViewById(id, view);
            if (label4 == null) break bind;
            id = 2131364631;
            TextView label5 = (TextView) ViewFinder.findChildViewById(id, view);
            if (label5 == null) break bind;
            id = 2131364682;
            View footer = ViewFinder.findChildViewById(id, view);
            if (footer == null) break bind;
            // Reached only when every lookup succeeded; the binding keeps the views the fragment
            // uses and the method returns the root.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ConvertResultBinding(root, progressBar, header, containerLayout,
                    iconStart, iconMid, iconEnd, animationView, group,
                    list, label1, label2, label3, label4,
                    label5, footer, 1);
            return root;
        }
        // Any break out of the block lands here, turning a missing view into a
        // NullPointerException with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void initView() {
        // Uses adapter and viewModel, which are assigned in initListener, so that method must
        // already have run or these lines fail on null.
        AppSetup.init();
        adapter.itemListener = this;
        viewModel.loadHistory(0, 1, 2);
    }

    @Override
    public void initData() {
        UserManage.setHadGuideFinish(true);

    }

    @Override
    public void initListener() {
        // The handler created here is the one onStatusChanged posts its progress poll to.
        handler = new Handler();
        adapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.list.setAdapter(adapter);
        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
        // label1, which clears the video cache on click, is made visible only for one specific
        // channel value.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.label1.setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        // AndroidX only accepts registerForActivityResult while the fragment is at most CREATED,
        // so this call must stay in an early lifecycle step.
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionLauncher = registerForActivityResult(contract, new StoragePermissionCallback2(this));
        // The activity-scoped provider returns view models shared with the host activity, while
        // the fragment-scoped one gives this fragment its own VideoHistoryViewModel.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider viewModels = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        taskListViewModel = provider.get(TaskListViewModel.class);
        viewModel = viewModels.get(VideoHistoryViewModel.class);
        TaskViewModel taskViewModel = provider.get(TaskViewModel.class);
        // Observers are bound to the fragment's lifecycle, so they stop getting updates once it is
        // destroyed.
        taskViewModel.scrollBottom.observe(this, new LoadMorePageObserver(this));
        taskListViewModel.danceHistoryItem.observe(this, new ShowStateObserver2(this));
        viewModel.loading.observe(this, loading -> { if (loading) showLoading(); else hideLoading(); });
        viewModel.historyData.observe(this, new TaskHistoryObserver(this));
        viewModel.result.observe(this, new StopBornFrameObserver(this));
        taskListViewModel.extraJson.observe(this, new DataObserver(this));

    }

    public void onPageEvent(PageEventCode eventCode) {
        // Nothing is handled while isVisible() returns false.
        if (!isVisible()) return;
        Objects.toString(eventCode);
        // The key-down event is treated as cancelling edit mode by re-entering with CancelEdit;
        // the later checks are separate ifs, so each code still matches only its own block.
        if (eventCode == PageEventCode.onKeyDown) {
            onPageEvent(PageEventCode.CancelEdit);
        }
        if (eventCode == PageEventCode.Edit) {
            // The end icon and footer for the making card appear only while that card is visible.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            // The adapter's select mode is switched on together with the header.
            adapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }
        if (eventCode == PageEventCode.CancelEdit) {
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }
        // Select-all and clear-all both re-run onDataChanged so the host's delete button state
        // follows the new selection.
        if (eventCode == PageEventCode.ChooseAll) {
            adapter.setAllChecked(true);
            onDataChanged();
        }
        if (eventCode == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            onDataChanged();
        }
        if (eventCode == PageEventCode.ClickDelBtn) {
            // Any open popup is closed before the batch delete is sent.
            if (adapter != null) {
                if (historyPop != null) {
                    historyPop.dismiss();
                }
                List<VideoDetailEntity> list = adapter.items;
                // Each checked id is followed by a comma, so checked ids "a" and "b" give "a,b,";
                // with nothing checked an empty string is passed to deleteTasks.
                StringBuilder builder = new StringBuilder();
                for (VideoDetailEntity m :
                        list) {
                    if (m.checked) {
                        builder.append(m.taskId).append(",");
                    }
                }

                String ids = builder.toString();
                viewModel.deleteTasks(ids);
            }
        }

        // The delete result codes and ShowEditBtn are forwarded to the activity-scoped view model;
        // DelAllBack also shows the group view.
        if (eventCode == PageEventCode.DelItemsBack) {
            taskListViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (eventCode == PageEventCode.DelAllBack) {
            taskListViewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.group.setVisibility(View.VISIBLE);
        }
        if (eventCode == PageEventCode.ShowEditBtn) {
            taskListViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }

    }

    @Override
    public void onItemClick(View view, VideoDetailEntity m) {
        // A new popup replaces historyPop on each click, so ClickDelBtn dismisses the one opened
        // most recently. onClick passes binding.iconMid as the view, which is what the lambda
        // checks to hide the making card.
        historyPop = new PopHistoryTools(fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            viewModel.deleteTasks(m.taskId);
            DrmUtils.showAppMessage(m.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPop != null) historyPop.dismiss();
            if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        historyPop.showPopupWindow(view);
    }

    public void checkAndSaveVideo(VideoDetailEntity entity) {
        boolean hasPermission = false;
        // API 33 and up check READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE but
        // request both read and write storage.
        if (Build.VERSION.SDK_INT >= 33) {
            hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED;
            if (!hasPermission) {
                // If the user has not refused storage access before, a request goes through
                // permissionLauncher; otherwise a dialog leads to the system settings with request
                // code 1002.
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
            if (!hasPermission) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }
        // With no permission the save stops here; the result of a new request goes to
        // StoragePermissionCallback2.
        if (!hasPermission) return;
        // The task must already exist in UserManage, since its videoPath or id is read on both
        // branches; onRetry calls ensureTaskSaved first for this reason.
        TaskEntity task = UserManage.findTaskById(entity.taskId);

        // When VideoManage accepts the local file for this task and duration, the file size is
        // logged and the local file goes straight to the album.
        if (VideoManage.tryUseLocalVideo(entity.taskId, entity.getDuration())) {
            long length = FileUtils.getFileSize(task.videoPath);
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + entity.taskId + "&length=" + length);
            TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
            Activity activity = AppBootstrap.getCurrentActivity();
            String videoPath = taskEntity.videoPath;
            SaveVideoResultListener callback = new SaveVideoResultListener(VideoListFragment.this);
            ArrayList<?> entries = CommonUtils.pendingEntries;
            FileUtils.saveVideoToAlbum(activity, callback, videoPath);
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.save_to_phone_tip), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + entity.taskId);
            // Otherwise the remote video is downloaded to a path built from the app's video
            // folder, "/video_", the task id and ".mp4", and VideoSaveCallback saves it to the
            // album when the download finishes.
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String download_path = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(entity.videoUrl,download_path,new VideoSaveCallback(VideoListFragment.this,entity));
        }
    }
    public void ensureTaskSaved(VideoDetailEntity entity) {
        // Creates a local task from the list item when none exists, so the findTaskById calls that
        // follow have a task to find.
        TaskEntity task = UserManage.findTaskById(entity.taskId);
        if (task == null) {
            VideoManage.saveTaskFromDetail(entity);
        }
    }
    @Override
    public void onItemCancel(VideoDetailEntity m) {
        ensureTaskSaved(m);
        TaskEntity task = UserManage.findTaskById(m.taskId);

        if (VideoManage.tryUseLocalVideo(m.taskId, m.getDuration())) {
            FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.save_to_phone_tip), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", "&isLoadVideo=0&taskId=" + m.taskId);
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String download_path = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(m.videoUrl,download_path,new VideoDetailDownloadCallback(VideoListFragment.this,m));
        }
    }

    @Override
    public void onDetailClick(VideoDetailEntity m) {
        // Items with isLocation set have no detail page here; the user is told to view them on the
        // phone instead.
        if (m.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowSaveToPhoneTipRunnable());
            return;
        }
        ensureTaskSaved(m);
        // One channel opens the test schedule screen and every other channel opens the normal one,
        // both by task id.
        if (UserManage.isMytiaoshiChannel()) {
            AiFuncTestVideoScheduleActivity.launch(m.taskId);
        } else {
            AiVideoScheduleActivity.launch(m.taskId);
        }
    }

    /**
     * Used only to post the delayed progress poll from onStatusChanged.
     */
    public Handler handler;
    /**
     * Stops onStatusChanged from posting another TaskProgressUpdaterB while one is already
     * scheduled; it is cleared when the task succeeds or fails.
     */
    public boolean pollScheduled = false;

    @Override
    public void onRetry(VideoDetailEntity m) {
        // The item is kept, and its task is created locally if needed, before the save flow runs,
        // because checkAndSaveVideo looks up the task by id.
        pendingVideo = m;
        ensureTaskSaved(m);
        checkAndSaveVideo(m);
    }

    @Override
    public void onDelete(VideoDetailEntity m) {
        // Nothing is started while another video is being made; a toast explains why.
        if (makingVideo != null && makingVideo.isMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowMakingVideoTipRunnable());
            return;
        }
        // The history list is reloaded once VideoManage reports the open or retry as done.
        VideoManage.DoneListener listener = new VideoManage.DoneListener() {
            @Override
            public void onDone() {
                viewModel.loadHistory(0, 1, 2);
            }
        };
        VideoManage.openTaskOrRetry(m, fragmentActivity, listener);
    }

    @Override
    public void onDataChanged() {
        if (adapter == null) return;
        boolean editable = false;
        // Stops at the first checked item; an empty list or no checked items sends
        // DelBtnNotEnable.
        for (VideoDetailEntity m :
                adapter.items) {
            if (m.checked) {
                editable = true;
                taskListViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                break;
            }
        }
        if (!editable) {
            taskListViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
        }
    }

    @Override
    public void onFeedback(int type, VideoDetailEntity entity, String content) {
        // Type 2 is sent with feedback type "2" and any other type with "1".
        if (type == 2) {
            getPresenter();
            BasePresenter.submitFeedback(content, "2", "9", entity.taskId);
        } else {
            getPresenter();
            BasePresenter.submitFeedback(content, "1", "9", entity.taskId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.iconMid) {
            // Opens the action popup for the entity the adapter reports as making, anchored on
            // this icon; nothing happens if there is none.
            VideoDetailEntity entity = adapter.findMakingEntity();
            if (entity != null) {
                onItemClick(v,entity);
            }
            return;
        }
        if (v == binding.label2) {
            // In select mode the making card cannot be acted on and only a toast is shown.
            if (adapter != null && adapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            // Outside select mode the card opens the schedule screen for the making video,
            // choosing the screen by channel as onDetailClick does.
            if (makingVideo != null && makingVideo.isMaking()) {
                ensureTaskSaved(makingVideo);
                if (UserManage.isMytiaoshiChannel()) {
                    AiFuncTestVideoScheduleActivity.launch(makingVideo.taskId);
                } else {
                    AiVideoScheduleActivity.launch(makingVideo.taskId);
                }
            }
            return;
        }
        // The footer only shows a toast in select mode and does nothing else.
        if (v == binding.footer) {
            if (adapter != null) {
                if (adapter.selectMode)
                    Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        if (v == binding.label1) {
            // label1 clears the cached videos.
            UserManage.clearVideoCache();
            return;
        }
    }

    @Override
    public void onLikeRequired(int i) {
        // Once the video history guide has been shown this does nothing.
        if (AppPrefs.isGuideVideoHistory()) {
            return;
        }
        binding.list.smoothScrollToPosition(i);
        // Scrolls to the item, then after 500 ms runs UiActionRunnable with code 4 on this
        // fragment, giving the scroll time to settle.
        binding.list.postDelayed(new UiActionRunnable(4, this), 500L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // VideoManage.isBusy is consumed here: it is reset before the history reload so the reload
        // runs once per set.
        if (VideoManage.isBusy) {
            VideoManage.isBusy = false;
            viewModel.loadHistory(0, 1, 2);
        }
        // When the making card is visible, the host is told again to show its edit button.
        int visibility = binding.container.getVisibility();

        if (visibility == View.VISIBLE) {
            taskListViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }


}
