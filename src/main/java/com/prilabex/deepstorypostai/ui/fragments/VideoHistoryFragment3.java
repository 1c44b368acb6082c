/*
 * Shows the video history list and a card for the video still being made, and turns list, popup
 * and header actions into deletes, retries, downloads, gallery saves and feedback. createView
 * binds the layout; initListener creates the adapter, click listeners, permission launcher and
 * view models; initView then attaches the item listener and loads the list. Edit, select-all and
 * delete arrive as PageEventCode values in handleEditAction and are forwarded to the
 * activity-scoped TaskListViewModel. File actions read local TaskEntity rows from UserManage,
 * using the local file when VideoManage accepts it and downloading first otherwise. Progress of
 * makingVideo comes through onStatusChanged and a 500 ms poll.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.content.pm.PackageManager;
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
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.viewmodel.VideoHistoryViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.deepstorypostai.widgets.GuideView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.base.BaseBindFragment;
import app.activity.AppBootstrap;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.binding.ConvertResultBinding;
import app.camera.TaskRunnable;
import app.drm.DrmUtils;
import sytevo.PageEventCode;
import views.ViewFinder;
import app.callbacks.ToastHelper;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoHistoryFragment3 extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter.VideoAdapterCallback, VideoManage.StatusListener, VideoDetailAdapter.VideoItemListener {
    public static final int INITIAL_PROGRESS = 0;
    public TaskListViewModel taskViewModel;
    public ConvertResultBinding binding;
    public VideoDetailAdapter adapter;
    public boolean isRefreshing;
    /**
     * Created in initListener on the thread that runs it; onStatusChanged posts
     * TaskProgressUpdater polls through it.
     */
    public Handler handler;

    /**
     * Registered in initListener with PermissionResultCallback; saveVideoToGallery hands it to the
     * storage permission request.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public VideoHistoryViewModel listViewModel;

    public GuideView guideView;
    public boolean isSaving = false;
    /**
     * Last video passed to onRetry, stored before the permission check in saveVideoToGallery.
     */
    public VideoDetailEntity pendingVideo;
    /**
     * Popup opened by the latest onItemClick; it is dismissed after a confirmed delete and before
     * a bulk delete.
     */
    public PopHistoryTools historyPopup;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String msg, int code, int action) {

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated detached; the cast at the end requires the layout's root to be a
        // ConstraintLayout, otherwise a ClassCastException is thrown.
        View root = getLayoutInflater().inflate(2131558669, null, false);
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Look up every required child view; the first one missing is reported below
        missing:
        {
            id = 2131361919;
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.findChildViewById(id, root);
            if (progressBar == null) {
                break missing;
            }
            id = 2131362009;
            View editMaskView = ViewFinder.findChildViewById(id, root);
            if (editMaskView == null) {
                break missing;
            }
            id = 2131362090;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (headerLayout == null) {
                break missing;
            }
            id = 2131362138;
            // Some views, such as this one, are only checked for presence and are not passed to
            // the binding.
            if ((CardView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131362345;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131362808;
            ImageView coverView = (ImageView) ViewFinder.findChildViewById(id, root);
            if (coverView == null) {
                break missing;
            }
            id = 2131362833;
            ImageView moreButton = (ImageView) ViewFinder.findChildViewById(id, root);
            if (moreButton == null) {
                break missing;
            }
            id = 2131362947;
            ImageView headerCheckView = (ImageView) ViewFinder.findChildViewById(id, root);
            if (headerCheckView == null) {
                break missing;
            }
            id = 2131363084;
            if ((ImageView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363169;
            if ((LinearLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363230;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (loadingAnimation == null) {
                break missing;
            }
            id = 2131363348;
            Group emptyGroup = (Group) ViewFinder.findChildViewById(id, root);
            if (emptyGroup == null) {
                break missing;
            }
            id = 2131363439;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363440;
            if ((ScrollView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363513;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, root);
            if (recyclerView == null) {
                break missing;
            }
            id = 2131363791;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131364063;
            TextView clearCacheButton = (TextView) ViewFinder.findChildViewById(id, root);
            if (clearCacheButton == null) {
                break missing;
            }
            id = 2131364071;
            TextView makingEntryView = (TextView) ViewFinder.findChildViewById(id, root);
            if (makingEntryView == null) {
                break missing;
            }
            id = 2131364595;
            TextView infoText = (TextView) ViewFinder.findChildViewById(id, root);
            if (infoText == null) {
                break missing;
            }
            id = 2131364617;
            TextView detailText = (TextView) ViewFinder.findChildViewById(id, root);
            if (detailText == null) {
                break missing;
            }
            id = 2131364631;
            TextView hintText = (TextView) ViewFinder.findChildViewById(id, root);
            if (hintText == null) {
                break missing;
            }
            id = 2131364682;
            View headerMaskView = ViewFinder.findChildViewById(id, root);
            if (headerMaskView == null) {
                break missing;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ConvertResultBinding(rootLayout, progressBar, editMaskView, headerLayout,
                    coverView, moreButton, headerCheckView, loadingAnimation, emptyGroup,
                    recyclerView, clearCacheButton, makingEntryView, infoText, detailText,
                    hintText, headerMaskView, 1);
            return rootLayout;
        }
        // Resources.getResourceName turns the numeric id into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        AppSetup.init();

        // adapter is created in initListener, so that method must have run before this line, or it
        // throws NullPointerException.
        adapter.itemListener = this;

        // Same reload call as in onResume and after a retry finishes; its three arguments are
        // passed unchanged.
        listViewModel.loadHistory(0, 1, 0);
    }

    @Override
    public final void initData() {
        // Marks the guide as finished each time data is initialised.
        UserManage.setHadGuideFinish(true);
    }

    /**
     * The entry still in production; onDelete, the label2 click and onStatusChanged act on it only
     * when it is non-null and isMaking() is true.
     */
    public VideoDetailEntity makingVideo = null;
    public LinearLayoutManager layoutManager;

    /**
     * Guards against starting a second progress poll; set when onStatusChanged schedules
     * TaskProgressUpdater and cleared on success or failure.
     */
    public boolean isPolling = false;

    @Override
    public final void initListener() {
        // new Handler() binds to the Looper of the calling thread, so delayed polls run on that
        // thread.
        handler = new Handler();
        adapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.list.setAdapter(adapter);

        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
        // The clear-cache label is made visible only for this one channel value; otherwise its
        // visibility is left as inflated.
        if (UserManage.getUmChannel().equals("moying")){
            binding.label1.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);


        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // registerForActivityResult must be called before the fragment moves past CREATED, so
        // initListener has to run early in the lifecycle.
        permissionLauncher = registerForActivityResult(contract, new PermissionResultCallback(this));

        // Activity-scoped models live as long as the activity and can be shared with its other
        // fragments; VideoHistoryViewModel is scoped to this fragment alone.
        ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider fragmentProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());

        taskViewModel = activityProvider.get(TaskListViewModel.class);
        listViewModel = fragmentProvider.get(VideoHistoryViewModel.class);
        TaskViewModel viewModel = activityProvider.get(TaskViewModel.class);

        viewModel.scrollBottom.observe(this, new LoadMoreScrollObserver(this));
        taskViewModel.danceHistoryItem.observe(this, new StatusChangeObserver(this));
        listViewModel.loading.observe(this, new LoadingStateObserver(this));
        listViewModel.historyData.observe(this, new VideoHistoryObserver(this));

        listViewModel.result.observe(this, new DeleteFrameBornVideoCallback(this));

        taskViewModel.extraJson.observe(this, new RefreshListObserver(this));
    }

    public final void handleEditAction(PageEventCode actionType) {
        // Events that arrive while the fragment is hidden or detached are dropped.
        if (!isVisible()) {
            return;
        }

        Objects.toString(actionType);

        // The actions are tested one after another, not as else-if; onKeyDown recurses once as
        // CancelEdit and then matches nothing else.
        if (actionType == PageEventCode.onKeyDown) {
            handleEditAction(PageEventCode.CancelEdit);
        }

        if (actionType == PageEventCode.Edit) {
            // iconEnd and footer are shown only when container is visible; select mode and the
            // header are switched on either way.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            adapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }

        if (actionType == PageEventCode.CancelEdit) {
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }

        // Checking or clearing all items also refreshes the delete button state through
        // onDataChanged.
        if (actionType == PageEventCode.ChooseAll) {
            adapter.setAllChecked(true);
            onDataChanged();
        }

        if (actionType == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            onDataChanged();
        }

        if (actionType == PageEventCode.ClickDelBtn && adapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }

            // Joins the checked task ids with a trailing comma, for example checked ids 12 and 15
            // give "12,15,"; with nothing checked an empty string is passed to deleteTasks.
            StringBuilder stringBuilder = new StringBuilder();
            List<VideoDetailEntity> list = adapter.items;

            for (VideoDetailEntity entity : list) {
                if (entity.checked) {
                    stringBuilder.append(entity.taskId);
                    stringBuilder.append(",");
                }
            }
            String deleteIds = stringBuilder.toString();

            listViewModel.deleteTasks(deleteIds);
        }

        // These three events are only forwarded to the shared TaskListViewModel; DelAllBack also
        // makes group visible.
        if (actionType == PageEventCode.DelItemsBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }

        if (actionType == PageEventCode.DelAllBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.group.setVisibility(View.VISIBLE);
        }

        if (actionType == PageEventCode.ShowEditBtn) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }

    }

    public final void ensureVideoCached(VideoDetailEntity video) {
        // VideoManage.saveTaskFromDetail is called only when no local TaskEntity exists for the
        // taskId; an existing row is left as it is.
        TaskEntity task = UserManage.findTaskById(video.taskId);
        if (task == null) {
            VideoManage.saveTaskFromDetail(video);
        }
    }

    @Override
    public final void onItemClick(View view, VideoDetailEntity video) {
        // Each click builds a new popup that replaces the stored one; its confirm action captures
        // this click's view and video.
        historyPopup = new PopHistoryTools(fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            listViewModel.deleteTasks(video.taskId);
            DrmUtils.showAppMessage(video.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        historyPopup.showPopupWindow(view);
    }


    public static String buildProgressText(VideoHistoryFragment3 fragment, TaskEntity task) {
        String taskStatus = "";

        // The storyboard list is stored as a JSON string, and Gson needs the TypeToken to build a
        // typed List from it.
        Type type = new TypeToken<List<StoryBoardImgBean>>() {}.getType();
        List<StoryBoardImgBean> storyboardImgListResps
                = (List<StoryBoardImgBean>) new com.google.gson.Gson().fromJson(task.getStoryboardImgListResps(), type);

        List<StoryBoardImgBean> imgList = new ArrayList<>();

        // An isOver value of "2" takes priority over the storyboard contents and returns the video
        // compositing text.
        if (task.isOver != null && task.isOver.equals("2")) {
            return "视频合成中";
        }

        // A missing or empty list reports scene 1 as in progress.
        if (storyboardImgListResps == null || storyboardImgListResps.size() == 0) {
            return "第1幕生成中";
        }

        // Only scenes with a non-empty imgUrl count as done, and the text names the next one; for
        // example, three entries with two URLs give scene 3.
        for (StoryBoardImgBean storyBoardImgBean : storyboardImgListResps) {
            if (!TextUtils.isEmpty(storyBoardImgBean.imgUrl)) {
                imgList.add(storyBoardImgBean);
            }
        }

        taskStatus = DrmUtils.toStringBuilder("第").append(imgList.size() + 1).append("幕生成中").toString();
        return taskStatus;
    }


    public final void saveVideoToGallery(VideoDetailEntity video) {
        boolean verifyFlag = false;

        //检测手机存储权限
        int p = Build.VERSION.SDK_INT;
        // API 33 and later checks READ_MEDIA_IMAGES, while older versions check
        // WRITE_EXTERNAL_STORAGE; any state other than PERMISSION_DENIED counts as granted.
        if (p >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                verifyFlag = true;
            } else {
                // While AppPrefs.isStorePermissionDenied() is false, the permission is requested
                // through permissionLauncher; otherwise a settings dialog is shown with request
                // code 1002. Either way the method returns without saving.
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(),
                            permissionLauncher, "【申请手机存储权限，用于保存视频到手机】",
                            false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
                            "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                verifyFlag = true;
            } else {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(),
                            permissionLauncher, "【申请手机存储权限，用于保存视频到手机】",
                            false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }

            }
        }
        if (!verifyFlag) {
            return;
        }

        // A local task row for the taskId is needed here because task.videoPath and task.id are
        // read; onRetry runs ensureVideoCached before calling this.
        TaskEntity task = UserManage.findTaskById(video.taskId);

        // When VideoManage accepts the local copy for this duration, the file's size is logged and
        // the file is saved straight to the album.
        if (VideoManage.tryUseLocalVideo(video.taskId, video.getDuration())) {

            long length = FileUtils.getFileSize(task.videoPath);
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                    DrmUtils.toStringBuilder("&isLoadVideo=1&taskId=").append(video.taskId).append("&length=").append(length).toString());
            TaskEntity mTask = UserManage.findTaskById(video.taskId);
            ArrayList pendingEntries = CommonUtils.pendingEntries;
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(this), mTask.videoPath);
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.download_hint), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                    DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(video.taskId).toString());
            // Otherwise CommonHelpers and StartupHelper build the target path from "video",
            // "/video_", the local task id and ".mp4", and VideoDownloadCallback saves the file
            // when the download reports its path.
            StringBuilder pathBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String videoPath = StartupHelper.appendTimestamped(pathBuilder, task.id, "_", ".mp4");

            DownloadManager.getInstance().download(video.videoUrl, videoPath, new VideoDownloadCallback(this, video));
        }
    }


    @Override
    public final void onItemCancel(VideoDetailEntity video) {
        // Runs ensureVideoCached first, because task.videoPath and task.id are read below.
        ensureVideoCached(video);
        TaskEntity task = UserManage.findTaskById(video.taskId);

        if (VideoManage.tryUseLocalVideo(video.taskId, video.getDuration())) {
            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.download_hint), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo",
                    DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(video.taskId).toString());
            StringBuilder pathBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String videoPath = StartupHelper.appendTimestamped(pathBuilder, task.id, "_", ".mp4");

            DownloadManager.getInstance().download(video.videoUrl, videoPath, new ShareDownloadCallback(this, video));
        }
    }

    @Override
    public final void onDetailClick(VideoDetailEntity video) {
        // Entries flagged isLocation only get a hint to view them on the phone and never open a
        // schedule screen.
        if (video.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveHintRunnable());
            return;
        }

        ensureVideoCached(video);
        // isMytiaoshiChannel() picks AiFuncTestVideoScheduleActivity, otherwise
        // AiVideoScheduleActivity is used; both receive only the taskId.
        if (UserManage.isMytiaoshiChannel()) {
            AiFuncTestVideoScheduleActivity.launch(video.taskId);
        } else {
            AiVideoScheduleActivity.launch(video.taskId);
        }

    }


    @Override
    public final void onRetry(VideoDetailEntity video) {
        // Stores the video and runs ensureVideoCached, then starts the gallery save with its
        // permission checks.
        pendingVideo = video;
        ensureVideoCached(video);
        saveVideoToGallery(video);
    }

    @Override
    public final void onDelete(VideoDetailEntity video) {
        // While the making entry is still in production, no task may be reopened or retried, and a
        // toast explains why.
        if (makingVideo != null && makingVideo.isMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new RetryBlockedRunnable());
            return;
        }

        // When VideoManage reports done, the list is reloaded with the same call as in initView.
        VideoManage.openTaskOrRetry(video, fragmentActivity, new VideoManage.DoneListener() {
            @Override
            public final void onDone() {
                listViewModel.loadHistory(0, 1, 0);
            }
        });
    }

    @Override
    public final void onDataChanged() {
        if (adapter == null) return;
        //刷新删除按钮
        boolean notEnable = true;
        // The delete button is enabled as soon as one item is checked; an empty list leaves it
        // disabled.
        for (VideoDetailEntity item : adapter.items) {
            if (item.checked) {
                notEnable = false;
                break;
            }
        }
        if (notEnable) {
            taskViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
        } else {
            taskViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
        }
    }

    @Override
    public final void onFeedback(int type, VideoDetailEntity video, String title) {
        // Type 2 is sent as "2" and every other type as "1"; the "9" argument is fixed.
        if (type == 2) {
            BasePresenter.submitFeedback(title, "2", "9", video.taskId);
        } else {
            BasePresenter.submitFeedback(title, "1", "9", video.taskId);
        }
    }

    @Override
    public final void onClick(View v) {
        ConvertResultBinding currentBinding = binding;
        if (v == currentBinding.iconMid) {
            // iconMid opens the item popup for the adapter's making entity; nothing happens when
            // there is none.
            VideoDetailEntity currentItem = adapter.findMakingEntity();

            if (currentItem != null) {
                onItemClick(v, currentItem);
            }

        } else if (v == currentBinding.label2) {
            // In select mode, label2 and footer only show a toast saying videos in production
            // cannot be deleted.
            if (adapter != null && adapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }

            // Outside select mode, label2 opens the schedule screen for an entry still in
            // production, after ensureVideoCached.
            if (makingVideo != null && makingVideo.isMaking()) {
                ensureVideoCached(makingVideo);
                if (UserManage.isMytiaoshiChannel()) {
                    AiFuncTestVideoScheduleActivity.launch(makingVideo.taskId);
                } else {
                    AiVideoScheduleActivity.launch(makingVideo.taskId);
                }
            }
        } else if (v == currentBinding.footer) {
            if (adapter != null && adapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (v == currentBinding.label1) {
            // label1 is made visible only for the "moying" channel in initListener.
            UserManage.clearVideoCache();
        }
    }


    @Override
    public final void onLikeRequired(int position) {
        // Does nothing when AppPrefs.isGuideVideoHistory() is true.
        if (AppPrefs.isGuideVideoHistory()) {
            return;
        }

        final int newPosition = position;
        binding.list.smoothScrollToPosition(newPosition);

        // The TaskRunnable with code 29 runs 500 ms later, after the smooth scroll has started.
        binding.list.postDelayed(new TaskRunnable(29, this), 500L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The busy flag is cleared before the reload, so each time the flag is set causes exactly
        // one reload.
        if (VideoManage.isBusy) {
            VideoManage.isBusy = false;
            listViewModel.loadHistory(0, 1, 0);
        }

        binding.container.getVisibility();
        // While the making card is visible, the edit button is requested again each time the
        // fragment resumes.
        if (binding.container.getVisibility() == View.VISIBLE) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        // Status updates are ignored unless an entry is in production, and the work is done on the
        // UI thread.
        if (makingVideo != null && makingVideo.isMaking()) {
            int progress = status;
            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Reads the current task row for the making entry on each update.
                    TaskEntity task = UserManage.findTaskById(makingVideo.taskId);

                    // While the task is still being produced, the progress bar is updated and a
                    // single TaskProgressUpdater poll is scheduled 500 ms later; isPolling keeps
                    // repeated updates from stacking polls.
                    if (task.getIsBorn()) {
                        binding.progressBar.updateProgress(task, progress, UserManage.limit1000c);

                        if (isPolling) return;
                        isPolling = true;
                        handler.postDelayed(new TaskProgressUpdater(VideoHistoryFragment3.this, task), 500L);
                    } else {
                        // On success the entry takes the cover, duration and URL from the task; on
                        // failure it takes the status, reason and retry flag. Both clear isPolling
                        // so the next production can poll, and both refresh through
                        // ResultRefreshRunnable. A task that is neither changes nothing.
                        if (task.getIsSuccess()) {
                            isPolling = false;
                            makingVideo.setSuccessTaskStatus();
                            makingVideo.videoCover = task.scheduleImgUrl;
                            makingVideo.duration = ToastHelper.appendIntThenString(new StringBuilder(), task.videoDuration, "");
                            makingVideo.videoUrl = task.videoUrl;
                            // Activity.runOnUiThread runs the refresh at once here, because this
                            // code is already on the UI thread.
                            fragmentActivity.runOnUiThread(new ResultRefreshRunnable(VideoHistoryFragment3.this));
                        } else if (task.getIsFailed()) {
                            isPolling = false;
                            makingVideo.taskStatus = task.taskStatus;
                            makingVideo.failReason = task.failReason;
                            makingVideo.canRetry = task.canRetry;
                            fragmentActivity.runOnUiThread(new ResultRefreshRunnable(VideoHistoryFragment3.this));
                        }
                    }
                }
            });
        }
    }

}
