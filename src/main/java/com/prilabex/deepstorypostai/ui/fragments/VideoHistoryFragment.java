/*
 * Shows the user's video history as a list and handles the actions on its items: deleting, saving
 * to the gallery, sharing, reopening a task, retrying and sending feedback. createView builds the
 * ConvertResultBinding; initListener then creates the handler, adapter, layout manager, permission
 * launcher and view models and subscribes to their LiveData, and initView relies on the adapter
 * and view model created there. Progress of the video in production arrives through
 * onStatusChanged, which updates the progress bar and copies the stored task's result into
 * currentVideo once it succeeds or fails. Edit mode, selection and delete-button state are
 * exchanged with a shared TaskListViewModel as PageEventCode values.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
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

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.binding.ConvertResultBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;
import app.listeners.UiActionRunnable;
import sytevo.PageEventCode;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class VideoHistoryFragment extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView,
        VideoDetailAdapter.VideoAdapterCallback, VideoManage.StatusListener, VideoDetailAdapter.VideoItemListener {

    /**
     * Null until initListener runs; onDataChanged and the delete event check for that, while the
     * other callers assume it already exists.
     */
    public VideoDetailAdapter videoAdapter;
    public boolean unusedFlag = false;
    public static final int defaultPosition = 0;
    public LinearLayoutManager layoutManager;

    public GuideView guideView;
    /**
     * The list item in production; onStatusChanged, onDelete and onClick act on it only while it
     * is non-null and isMaking() returns true.
     */
    public VideoDetailEntity currentVideo = null;
    /**
     * Prevents stacking BoxUpdateChecker posts: set when one is scheduled, and cleared here when
     * the task succeeds or fails.
     */
    public boolean postPending = false;

    /**
     * Created in initListener on the thread running it, and used to delay BoxUpdateChecker.
     */
    public Handler handler;

    /**
     * Set by onRetry before the gallery save is attempted.
     */
    public VideoDetailEntity selectedVideo;

    public ConvertResultBinding binding;

    /**
     * Builds the progress label for a task in production. isOver equal to "2" gives the
     * compositing text; otherwise the scene number is one more than the count of storyboard images
     * that already have a url, and a missing or empty list gives scene 1. Example: three images of
     * which two have urls give scene 3.
     */
    public static String getMakingStatusText(VideoHistoryFragment fragment, TaskEntity task) {
        Type type = new TypeToken<List<StoryBoardImgBean>>() {}.getType();
        // A null or empty parsed list falls through to the scene 1 text.
        List list = (List) new com.google.gson.Gson().fromJson(task.getStoryboardImgListResps(), type);
        ArrayList<StoryBoardImgBean> readyImages = new ArrayList<>();
        String isOver = task.isOver;
        String text;
        if (isOver != null && isOver.equals("2")) {
            text = "视频合成中";
        } else if (list != null && list.size() != 0) {
            // Counts the storyboard images that already have a url
            for (StoryBoardImgBean bean : (List<StoryBoardImgBean>) list) {
                if (!TextUtils.isEmpty(bean.imgUrl)) {
                    readyImages.add(bean);
                }
            }
            text = DrmUtils.toStringBuilder("第").append(readyImages.size() + 1).append("幕生成中").toString();
        } else {
            text = "第1幕生成中";
        }
        return text;
    }

    @Override
    public final void onStatusChanged(int status) {
        // Status events are ignored unless a video is in production; the stored task is then read
        // on the UI thread and the branch chosen from its state.
        if (currentVideo == null || !currentVideo.isMaking()) return;
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            // Dereferenced without a null check, so a stored task for currentVideo must exist.
            final TaskEntity findCurrentTask = UserManage.findTaskById(currentVideo.taskId);
            if (findCurrentTask.getIsBorn()) {
                // While the task is still being made, the bar is updated from the task, the
                // incoming status and UserManage.limit1000c.
                binding.progressBar.updateProgress(findCurrentTask, status, UserManage.limit1000c);

                // Only one BoxUpdateChecker is scheduled at a time, so repeated status events
                // inside the 500 ms delay do not queue more checks.
                if (!postPending) {
                    postPending = true;
                    handler.postDelayed(new BoxUpdateChecker(this, findCurrentTask), 500);
                }
            } else if (findCurrentTask.getIsSuccess()) {
                postPending = false;
                // Copies status, cover, duration and video url from the stored task so the item
                // displays the finished video.
                currentVideo.setSuccessTaskStatus();
                currentVideo.videoCover = findCurrentTask.scheduleImgUrl;
                currentVideo.duration = ToastHelper.appendIntThenString(new StringBuilder(), findCurrentTask.videoDuration, "");
                currentVideo.videoUrl = findCurrentTask.videoUrl;
                fragmentActivity.runOnUiThread(new VideoHistoryHideTask(this));
            } else if (findCurrentTask.getIsFailed()) {
                postPending = false;
                // Copies status, failure reason and the retry flag so the item can show why it
                // failed and whether it can be retried.
                currentVideo.taskStatus = findCurrentTask.taskStatus;
                currentVideo.failReason = findCurrentTask.failReason;
                currentVideo.canRetry = findCurrentTask.canRetry;
                fragmentActivity.runOnUiThread(new VideoHistoryHideTask(this));
            }
        });
    }

    /**
     * The most recently opened tools popup; each onItemClick replaces it, and both delete paths
     * dismiss it.
     */
    public PopHistoryTools historyPopup;

    /**
     * Taken from the activity scope in initListener, so its LiveData and delete-item events are
     * shared with other parts of the same activity.
     */
    public TaskListViewModel taskViewModel;
    public VideoHistoryViewModel videoViewModel;
    public boolean loadPending;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the fragment framework attaches the returned root view.
        View root = getLayoutInflater().inflate(2131558658, null, false);
        // Updated before each lookup, so when the labelled block is left it holds the id that
        // failed.
        int missingId = 2131361919;
        // The first view that is not found ends the lookup and is reported below
        lookup:
        {
            // Each result is cast to its expected widget type; a view of another type throws
            // ClassCastException instead of reaching the null check.
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) views.ViewFinder.v(missingId, root);
            if (progressBar == null) break lookup;
            missingId = 2131362009;
            View editBar = views.ViewFinder.v(missingId, root);
            if (editBar == null) break lookup;
            missingId = 2131362090;
            ConstraintLayout editContainer = (ConstraintLayout) views.ViewFinder.v(missingId, root);
            if (editContainer == null) break lookup;
            missingId = 2131362138;
            CardView cardView = (CardView) views.ViewFinder.v(missingId, root);
            if (cardView == null) break lookup;
            missingId = 2131362345;
            ConstraintLayout innerLayout = (ConstraintLayout) views.ViewFinder.v(missingId, root);
            if (innerLayout == null) break lookup;
            missingId = 2131362808;
            ImageView topImage = (ImageView) views.ViewFinder.v(missingId, root);
            if (topImage == null) break lookup;
            missingId = 2131362833;
            ImageView moreButton = (ImageView) views.ViewFinder.v(missingId, root);
            if (moreButton == null) break lookup;
            missingId = 2131362947;
            ImageView cancelButton = (ImageView) views.ViewFinder.v(missingId, root);
            if (cancelButton == null) break lookup;
            missingId = 2131363084;
            ImageView iconImage = (ImageView) views.ViewFinder.v(missingId, root);
            if (iconImage == null) break lookup;
            missingId = 2131363169;
            LinearLayout linearLayout = (LinearLayout) views.ViewFinder.v(missingId, root);
            if (linearLayout == null) break lookup;
            missingId = 2131363230;
            LottieAnimationView loadingAnimation = (LottieAnimationView) views.ViewFinder.v(missingId, root);
            if (loadingAnimation == null) break lookup;
            missingId = 2131363348;
            Group emptyGroup = (Group) views.ViewFinder.v(missingId, root);
            if (emptyGroup == null) break lookup;
            missingId = 2131363439;
            TextView labelText = (TextView) views.ViewFinder.v(missingId, root);
            if (labelText == null) break lookup;
            missingId = 2131363440;
            ScrollView scrollView = (ScrollView) views.ViewFinder.v(missingId, root);
            if (scrollView == null) break lookup;
            missingId = 2131363513;
            RecyclerView recyclerView = (RecyclerView) views.ViewFinder.v(missingId, root);
            if (recyclerView == null) break lookup;
            missingId = 2131363791;
            TextView hintText = (TextView) views.ViewFinder.v(missingId, root);
            if (hintText == null) break lookup;
            missingId = 2131364063;
            TextView clearCacheButton = (TextView) views.ViewFinder.v(missingId, root);
            if (clearCacheButton == null) break lookup;
            missingId = 2131364071;
            TextView actionButton = (TextView) views.ViewFinder.v(missingId, root);
            if (actionButton == null) break lookup;
            missingId = 2131364595;
            TextView tipText = (TextView) views.ViewFinder.v(missingId, root);
            if (tipText == null) break lookup;
            missingId = 2131364617;
            TextView statusText = (TextView) views.ViewFinder.v(missingId, root);
            if (statusText == null) break lookup;
            missingId = 2131364631;
            TextView titleText = (TextView) views.ViewFinder.v(missingId, root);
            if (titleText == null) break lookup;
            missingId = 2131364682;
            View deleteButton = views.ViewFinder.v(missingId, root);
            if (deleteButton == null) break lookup;

            // Reached only when every lookup succeeded; the layout's root must itself be a
            // ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ConvertResultBinding(rootLayout, progressBar, editBar, editContainer,
                    topImage, moreButton, cancelButton, loadingAnimation, emptyGroup,
                    recyclerView, clearCacheButton, actionButton, tipText, statusText,
                    titleText, deleteButton, 0);
            return rootLayout;
        }
        // Reached only through a break; getResourceName turns the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        // Uses videoAdapter and videoViewModel, which are created in initListener, then requests
        // the first page of history.
        AppSetup.init();
        videoAdapter.itemListener = this;
        videoViewModel.loadHistory(0, 1, 1);
    }

    @Override
    public final void initData() {
        // Marks the guide as finished every time this fragment initialises its data.
        UserManage.setHadGuideFinish(true);
    }

    @Override
    public final void initListener() {
        handler = new Handler();
        videoAdapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.list.setAdapter(videoAdapter);

        // All four views route to onClick, which tells them apart by identity.
        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);

        // The clear-cache label is shown only for one channel value; getUmChannel must not return
        // null, or equals throws.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.label1.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // The launcher is kept for saveVideoToGallery; StoragePermissionCallback receives the
        // grant result.
        permissionLauncher = registerForActivityResult(contract, new StoragePermissionCallback(this));

        // TaskListViewModel and TaskViewModel come from the activity scope and are shared with
        // other screens of that activity, while VideoHistoryViewModel is scoped to this fragment.
        androidx.lifecycle.ViewModelProvider activityProvider = new androidx.lifecycle.ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        androidx.lifecycle.ViewModelProvider fragmentProvider = new androidx.lifecycle.ViewModelProvider(this, new ReflectiveViewModelFactory());
        taskViewModel = activityProvider.get(TaskListViewModel.class);
        videoViewModel = fragmentProvider.get(VideoHistoryViewModel.class);
        // scrollBottom events from the activity-scoped TaskViewModel are handled by
        // LoadNextPageObserver.
        activityProvider.get(TaskViewModel.class).scrollBottom.observe(this, new LoadNextPageObserver(this));
        taskViewModel.danceHistoryItem.observe(this, new ShowStateObserver(this));
        // The loading flag maps true to showLoading and false to hideLoading.
        videoViewModel.loading.observe(this, loading -> { if (loading) showLoading(); else hideLoading(); });
        videoViewModel.historyData.observe(this, new VideoHistoryObserver2(this));
        videoViewModel.result.observe(this, new StopBornVideoObserver(this));
        taskViewModel.extraJson.observe(this, new VideoRefreshObserver(this));
    }

    /**
     * Registered in initListener; saveVideoToGallery hands it to requestPermissionsOrExit.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;

    /**
     * Turns page events into UI changes, and does nothing while the fragment is not visible. Every
     * event is tested by its own if rather than else-if, so after the recursive onKeyDown call
     * returns, the remaining checks run and none of them match.
     */
    public final void handleEditAction(PageEventCode event) {
        if (!isVisible()) return;
        Objects.toString(event);
        // A key-down event is handled as CancelEdit through a recursive call.
        if (event == PageEventCode.onKeyDown) {
            handleEditAction(PageEventCode.CancelEdit);
        }
        if (event == PageEventCode.Edit) {
            // The end icon and footer are shown only when the container is visible.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            videoAdapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }
        if (event == PageEventCode.CancelEdit) {
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            videoAdapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }
        if (event == PageEventCode.ChooseAll) {
            videoAdapter.setAllChecked(true);
            // Selecting all triggers the delete-button enable check at once; deselecting all does
            // too.
            onDataChanged();
        }
        if (event == PageEventCode.CancelChooseAll) {
            videoAdapter.setAllChecked(false);
            onDataChanged();
        }
        // Closes any open popup, then joins the ids of the checked items with a trailing comma
        // into one request. Example: items 7 and 9 checked give "7,9,".
        if (event == PageEventCode.ClickDelBtn) {
            if (videoAdapter != null) {
                BasePopupWindow popupWindow = historyPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                List<VideoDetailEntity> dataList = videoAdapter.items;
                StringBuilder sb = new StringBuilder();
                for (VideoDetailEntity item : dataList) {
                    if (item.checked) {
                        sb.append(item.taskId);
                        sb.append(",");
                    }
                }
                String getIds = sb.toString();
                videoViewModel.deleteTasks(getIds);
            }
        }
        // These events are relayed to the shared TaskListViewModel; DelAllBack also makes
        // binding.group visible.
        if (event == PageEventCode.DelItemsBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (event == PageEventCode.DelAllBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.group.setVisibility(View.VISIBLE);
        }
        if (event == PageEventCode.ShowEditBtn) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * Stores a task built from the list item when no task with its id exists, so callers that look
     * the task up next find a record.
     */
    public final void ensureVideoSaved(VideoDetailEntity video) {
        TaskEntity findTaskById = UserManage.findTaskById(video.taskId);
        if (findTaskById == null) {
            VideoManage.saveTaskFromDetail(video);
        }
    }

    @Override
    public final void onItemClick(View view, VideoDetailEntity videoDetailEntity) {
        PopHistoryTools popHistoryTools = new PopHistoryTools(this.fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            videoViewModel.deleteTasks(videoDetailEntity.taskId);
            DrmUtils.showAppMessage(videoDetailEntity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        this.historyPopup = popHistoryTools;
        popHistoryTools.showPopupWindow(view);
    }

    /**
     * Saves one item to the album once storage permission is held: API 33 and above checks
     * READ_MEDIA_IMAGES, older versions check WRITE_EXTERNAL_STORAGE. Without permission it
     * requests it through permissionLauncher, or shows the settings dialog when a denial was
     * stored earlier, and returns without saving.
     */
    public final void saveVideoToGallery(VideoDetailEntity item) {

        boolean flagPerm = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Any result other than PERMISSION_DENIED counts as granted.
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                flagPerm = true;
            } else {
                boolean isPermissionDenied = AppPrefs.isStorePermissionDenied();
                if (!isPermissionDenied) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                flagPerm = true;
            } else {
                boolean isPermissionDenied = AppPrefs.isStorePermissionDenied();
                if (!isPermissionDenied) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }
        if (!flagPerm) return;
        final String taskId = item.taskId;
        // Dereferenced in both branches below, so a stored task for the id must exist; onRetry
        // calls ensureVideoSaved first for this reason.
        TaskEntity task = UserManage.findTaskById(taskId);

        // When tryUseLocalVideo returns true, the local file is logged with its size and saved to
        // the album directly; otherwise the video is downloaded first and DownloadCallback
        // completes the save.
        if (VideoManage.tryUseLocalVideo(taskId, item.getDuration())) {

            long videoLength = FileUtils.getFileSize(task.videoPath);
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", DrmUtils.toStringBuilder("&isLoadVideo=1&taskId=").append(taskId).append("&length=").append(videoLength).toString());
            TaskEntity copyTask = UserManage.findTaskById(taskId);

            Activity activity = AppBootstrap.getCurrentActivity();

            String videoPath = copyTask.videoPath;
            SaveVideoResultListener fileController = new SaveVideoResultListener(this);
            ArrayList pending = CommonUtils.pendingEntries;
            FileUtils.saveVideoToAlbum(activity, fileController, videoPath);


        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.timeout_count_error), Toast.LENGTH_SHORT).show();

            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(taskId).toString());

            StringBuilder sb = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", sb, "/video_");

            // The target path is built by the two helpers from a video file-path prefix ending in
            // /video_, the task's id, an underscore separator and an .mp4 suffix.
            String savePath = StartupHelper.appendTimestamped(sb, task.id, "_", ".mp4");
            // DownloadCallback reports progress and completion to this fragment's adapter and
            // starts the album save when the file is ready.
            DownloadManager.getInstance().download(item.videoUrl, savePath, new DownloadCallback(this, item));
        }
    }

    @Override
    public final void onItemCancel(VideoDetailEntity item) {
        ensureVideoSaved(item);
        // Dereferenced in both branches; ensureVideoSaved above is what gives it a record.
        TaskEntity findCurrentTask = UserManage.findTaskById(item.taskId);

        if (VideoManage.tryUseLocalVideo(item.taskId, item.getDuration())) {
            FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), findCurrentTask.videoPath, "video/*");
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.timeout_count_error), Toast.LENGTH_SHORT).show();

            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(item.taskId).toString());

            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");

            String saveFilePath = StartupHelper.appendTimestamped(builder, findCurrentTask.id, "_", ".mp4");

            DownloadManager.getInstance().download(item.videoUrl, saveFilePath, new ShareVideoDownloadCallback2(this, item));
        }
    }

    @Override
    public final void onDetailClick(VideoDetailEntity item) {
        // Items marked isLocation only show the save hint; other items get a task record and open
        // the schedule screen, choosing the test activity for one channel.
        if (item.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowSaveHintRunnable());
        } else {
            ensureVideoSaved(item);
            if (UserManage.isMytiaoshiChannel()) {
                AiFuncTestVideoScheduleActivity.launch(item.taskId);
            } else {
                // Reset to 0 only on the regular schedule path.
                UserManage.pendingRetry = 0;
                AiVideoScheduleActivity.launch(item.taskId);
            }
        }
    }

    @Override
    public final void onRetry(VideoDetailEntity video) {
        // Remembers the item and makes sure a task record exists before saveVideoToGallery, which
        // dereferences that record.
        selectedVideo = video;
        ensureVideoSaved(selectedVideo);
        saveVideoToGallery(video);
    }

    @Override
    public final void onDelete(VideoDetailEntity item) {
        // Blocked with a toast while a video is in production; otherwise openTaskOrRetry runs, and
        // the first history page is reloaded when it reports done.
        if (currentVideo != null && currentVideo.isMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowRetryBlockedRunnable());
        } else {
            VideoManage.openTaskOrRetry(item, fragmentActivity, new VideoManage.DoneListener() {
                @Override
                public final void onDone() {
                    videoViewModel.loadHistory(0, 1, 1);
                }
            });
        }
    }

    @Override
    public final void onDataChanged() {
        // Publishes DelBtnEnable when at least one item is checked and DelBtnNotEnable otherwise,
        // including for an empty list; the loop stops at the first checked item.
        boolean hasChecked = false;
        if (videoAdapter == null) return;
        List<VideoDetailEntity> dataList1 = videoAdapter.items;
        for (VideoDetailEntity item : dataList1) {
            if (item.checked) {
                hasChecked = true;
                break;
            }
        }
        if (hasChecked) {
            taskViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
        } else {
            taskViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoBean, String tag, int compositeNum, int type) {

    }

    @Override
    public final void onFeedback(int action, VideoDetailEntity item, String text) {
        // Action 2 sends feedback type "2" and any other action sends type "1"; "9" and the task
        // id are passed to the static submitFeedback unchanged.
        if (action == 2) {
            getPresenter();
            BasePresenter.submitFeedback(text, "2", "9", item.taskId);
        } else {
            getPresenter();
            BasePresenter.submitFeedback(text, "1", "9", item.taskId);
        }
    }

    @Override
    public final void onClick(View v) {
        // Throws for a null view before any binding field is read.
        Intrinsics.checkNotNullParameter(v, "v");
        var viewGroup = binding;

        // iconMid opens the tools popup for the making item when one exists. label2 in select mode
        // only shows a toast that videos being made cannot be deleted, otherwise it opens the
        // schedule of the video in production. footer shows the same toast in select mode. label1
        // clears the video cache.
        if (v == viewGroup.iconMid) {
            final VideoDetailEntity makingItem = videoAdapter.findMakingEntity();
            if (makingItem != null) onItemClick(v, makingItem);
        } else if (v == viewGroup.label2) {
            if (videoAdapter != null && videoAdapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            } else if (currentVideo != null && currentVideo.isMaking()) {
                ensureVideoSaved(currentVideo);
                if (UserManage.isMytiaoshiChannel()) {
                    AiFuncTestVideoScheduleActivity.launch(currentVideo.taskId);
                } else {
                    AiVideoScheduleActivity.launch(currentVideo.taskId);
                }
            }
        } else if (v == viewGroup.footer && videoAdapter != null && videoAdapter.selectMode) {
            Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();

        } else if (v == viewGroup.label1) {
            UserManage.clearVideoCache();
        }
    }

    @Override
    public final void onLikeRequired(int fromPosition) {
        // Skipped once the history guide flag is set; otherwise scrolls smoothly to the position
        // and, after 500 ms, runs UiActionRunnable with code 13.
        if (AppPrefs.isGuideVideoHistory()) return;
        binding.list.smoothScrollToPosition(fromPosition);
        binding.list.postDelayed(new UiActionRunnable(13, this), 500L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // VideoManage.isBusy works as a one-shot reload request: it is cleared here and the first
        // page is loaded again.
        if (VideoManage.isBusy) {
            VideoManage.isBusy = false;
            videoViewModel.loadHistory(0, 1, 1);
        }
        binding.container.getVisibility();
        // ShowEditBtn is published again on each resume while the container is visible.
        if (binding.container.getVisibility() == View.VISIBLE) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }
}
