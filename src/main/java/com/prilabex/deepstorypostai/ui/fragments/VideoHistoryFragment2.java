/*
 * Shows the user's AI video history: a list of videos plus a progress area for the video still
 * being made, with edit, delete, save, share, detail and retry actions. Views are bound once in
 * createView, wired in initListener, and fed through LiveData from three view models, two of them
 * shared with the host activity. Page events from outside drive select mode and deletion through
 * handleEvent, and whether the delete button is enabled is reported back through the shared task
 * view model. Progress of the video in production arrives through onStatusChanged, which reads the
 * stored task and either updates the progress bar and starts a 500 ms poll, or copies the final
 * state and hides the progress UI.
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
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.viewmodel.VideoHistoryViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.deepstorypostai.widgets.GuideView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.activity.AppBootstrap;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.binding.ConvertProgressBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.DeleteVideoCallback;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.user.JsonParser;
import views.ViewFinder;
import sytevo.PageEventCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import android.app.Activity;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
/*
 *    AI视频 作品历史界面
 */
public class VideoHistoryFragment2 extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter.VideoAdapterCallback, VideoManage.StatusListener, VideoDetailAdapter.VideoItemListener {
    public boolean isSaving = false;
    /**
     * Shared with the host activity; carries delete-button and edit events out of this fragment
     * and supplies the history item and extra JSON streams observed here.
     */
    public TaskListViewModel taskViewModel;
    /**
     * Created in initListener; initView, handleEvent and the click handlers read it, and
     * onDataChanged returns early while it is still null.
     */
    public VideoDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PopHistoryTools historyPopup;
    /**
     * Set by onRetry to the video it was called with.
     */
    public VideoDetailEntity pendingVideo;
    public GuideView guideView;
    public boolean isRefreshing;
    public VideoHistoryViewModel videoViewModel;
    /**
     * Video currently in production, or null; onDelete, onStatusChanged and the label2 click act
     * on it only while it reports isMaking().
     */
    public VideoDetailEntity makingVideo = null;
    /**
     * Created in initListener; onStatusChanged uses it to post the delayed progress poll.
     */
    public Handler handler;
    /**
     * True while a delayed TaskProgressRunnable has been posted, so repeated born-state callbacks
     * do not stack further polls; cleared when the task succeeds or fails.
     */
    public boolean isPolling = false;
    /**
     * Registered in initListener; saveVideo passes it to the permission request so the grant
     * result is delivered to PermissionResultCallback4.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;

    /**
     * Builds the stage label for a task in production. isOver "2" wins over everything and gives
     * the video-compositing label; otherwise a missing or empty storyboard list means scene 1, and
     * a non-empty one counts entries with a non-empty imgUrl and adds one. Example: three entries,
     * two with an imgUrl, gives scene 3.
     */
    public static String buildStatusText(VideoHistoryFragment2 host, TaskEntity task) {
        Type type = new TypeToken<List<StoryBoardImgBean>>() {}.getType();
        List<StoryBoardImgBean> originList = (List<StoryBoardImgBean>) new JsonParser().fromJson(task.getStoryboardImgListResps(), type);
        List<StoryBoardImgBean> makeList = new ArrayList<>();
        String textStatus;
        if (task.isOver != null && task.isOver.equals("2")) {
            textStatus = "视频合成中";
        } else if (originList == null || originList.size() == 0) {
            textStatus = "第1幕生成中";
        } else {
            for (StoryBoardImgBean b : originList) {
                if (!TextUtils.isEmpty(b.imgUrl)) {
                    makeList.add(b);
                }
            }
            // Finished images plus one names the scene being generated now.
            textStatus = "第" + (makeList.size() + 1) + "幕生成中";
        }
        return textStatus;
    }

    public static final int FLAG_NONE = 0;
    /**
     * Set only when createView finds every required view; all other methods reach views through
     * it.
     */
    public ConvertProgressBinding binding;
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout and looks up each required view in turn inside a labelled block; the
     * first null breaks out with id still holding that view's id, so the thrown
     * NullPointerException names the view that was not found. Several views are only checked for
     * presence and are not kept in the binding.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.fragment_video_history_2, null, false);
        int id;
        missingId:
        {
            // id is assigned before each lookup so a break leaves the failing id behind for the
            // error message.
            id = 2131361919;
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.findView(id, view);
            if (progressBar == null) break missingId;
            id = 2131362009;
            View header = ViewFinder.findView(id, view);
            if (header == null) break missingId;
            id = 2131362090;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findView(id, view);
            if (containerLayout == null) break missingId;
            id = 2131362138;
            if ((CardView) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131362345;
            if ((ConstraintLayout) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131362808;
            ImageView iconStart = (ImageView) ViewFinder.findView(id, view);
            if (iconStart == null) break missingId;
            id = 2131362833;
            ImageView iconMid = (ImageView) ViewFinder.findView(id, view);
            if (iconMid == null) break missingId;
            id = 2131362947;
            ImageView iconEnd = (ImageView) ViewFinder.findView(id, view);
            if (iconEnd == null) break missingId;
            id = 2131363084;
            if ((ImageView) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131363169;
            if ((LinearLayout) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131363230;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(id, view);
            if (lottieView == null) break missingId;
            id = 2131363348;
            Group group = (Group) ViewFinder.findView(id, view);
            if (group == null) break missingId;
            id = 2131363439;
            if ((TextView) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131363440;
            if ((ScrollView) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131363513;
            RecyclerView list = (RecyclerView) ViewFinder.findView(id, view);
            if (list == null) break missingId;
            id = 2131363791;
            if ((TextView) ViewFinder.findView(id, view) == null) break missingId;
            id = 2131364063;
            TextView label1 = (TextView) ViewFinder.findView(id, view);
            if (label1 == null) break missingId;
            id = 2131364071;
            TextView label2 = (TextView) ViewFinder.findView(id, view);
            if (label2 == null) break missingId;
            id = 2131364595;
            TextView label3 = (TextView) ViewFinder.findView(id, view);
            if (label3 == null) break missingId;
            id = 2131364617;
            TextView label4 = (TextView) ViewFinder.findView(id, view);
            if (label4 == null) break missingId;
            id = 2131364631;
            TextView label5 = (TextView) ViewFinder.findView(id, view);
            if (label5 == null) break missingId;
            id = 2131364682;
            View footer = ViewFinder.findView(id, view);
            if (footer == null) break missingId;
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout rootView = (ConstraintLayout) view;
            binding = new ConvertProgressBinding(rootView, progressBar, header, containerLayout,
                    iconStart, iconMid, iconEnd, lottieView, group,
                    list, label1, label2, label3, label4,
                    label5, footer, 1);
            return rootView;
        }
        // getResourceName turns the id into its package:type/name form for the message; it throws
        // if the resources do not know the id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Registers this fragment as the adapter's item listener and requests the first history page;
     * it depends on adapter and videoViewModel already existing, and initListener is what creates
     * both.
     */
    @Override
    public void initView() {
        AppSetup.init();
        //开始加载历史记录
        adapter.itemListener = this;
        // These are the same arguments every loadHistory call in this class uses.
        videoViewModel.loadHistory(0, 1, -1);
    }

    @Override
    public void initData() {
        // Marks the guide as finished in the user store as soon as data setup runs.
        UserManage.setHadGuideFinish(true);
    }

    /**
     * Creates the handler and adapter, wires clicks and the list, registers the permission
     * launcher, then obtains the view models and subscribes every observer with this fragment as
     * lifecycle owner, so they are removed when the fragment is destroyed.
     */
    @Override
    public void initListener() {
        handler = new Handler();
        adapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.list.setAdapter(adapter);
        // All four views route to onClick, which tells them apart by identity.
        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
        // The cache-clearing label is only made visible on this one channel; elsewhere it keeps
        // the visibility the layout gives it.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.label1.setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        ActivityResultContracts.RequestMultiplePermissions permissionRequest = new ActivityResultContracts.RequestMultiplePermissions();
        // AndroidX only allows result launchers to be registered during fragment setup, before it
        // is started, so this cannot move into saveVideo.
        permissionLauncher = registerForActivityResult(permissionRequest, new PermissionResultCallback4(this));

        // Models from the activity store are shared with the host activity and its other
        // fragments; the fragment store gives a model private to this fragment.
        ViewModelProvider activityVmStore = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider fragmentVmStore = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        taskViewModel = activityVmStore.get(TaskListViewModel.class);
        videoViewModel = fragmentVmStore.get(VideoHistoryViewModel.class);

        // The TaskViewModel reference is not kept; only its scrollBottom stream is used here.
        activityVmStore.get(TaskViewModel.class).scrollBottom.observe(this, new LoadMoreObserver(this));
        taskViewModel.danceHistoryItem.observe(this, new StateChangeObserver(this));

        videoViewModel.loading.observe(this, new LoadingStateObserver4(this));
        videoViewModel.historyData.observe(this, new VideoHistoryObserver4(this));
        videoViewModel.result.observe(this, new DeleteFrameObserver(this));
        taskViewModel.extraJson.observe(this, new StringResultObserver(this));
    }


    /**
     * Applies one page event. The checks are independent ifs, so each event only acts in its own
     * branch, except onKeyDown, which recurses once as CancelEdit.
     */
    public void handleEvent(PageEventCode eventCode) {
        // Every event is ignored unless isVisible() holds.
        if (!this.isVisible()) {
            return;
        }
        Objects.toString(eventCode);
        if (eventCode == PageEventCode.onKeyDown) {
            // The recursive call passes the visibility check again and runs the CancelEdit branch
            // below, leaving select mode.
            handleEvent(PageEventCode.CancelEdit);
        }
        if (eventCode == PageEventCode.Edit) {
            // iconEnd and the footer only appear when the production container is visible; the
            // header and select mode are turned on regardless.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            adapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }
        if (eventCode == PageEventCode.CancelEdit) {
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }
        if (eventCode == PageEventCode.ChooseAll) {
            // After changing every check state, onDataChanged re-reports whether the delete button
            // should be enabled.
            adapter.setAllChecked(true);
            onDataChanged();
        }
        if (eventCode == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            onDataChanged();
        }
        // Guards on adapter because its items are read below; any open tools popup is closed
        // first.
        if (eventCode == PageEventCode.ClickDelBtn && adapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }
                List<VideoDetailEntity> entities = adapter.items;
                // Each checked task id is followed by a comma, e.g. checked ids a and c give
                // "a,c,"; with nothing checked an empty string is sent.
                StringBuilder ids = new StringBuilder();
                for (VideoDetailEntity entity : entities) {
                if (!entity.checked) continue;
                ids.append(entity.taskId).append(",");
                }
            String idStr = ids.toString();
            videoViewModel.deleteTasks(idStr);
        }
        // DelItemsBack, DelAllBack and ShowEditBtn are forwarded unchanged to the shared task view
        // model.
        if (eventCode == PageEventCode.DelItemsBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (eventCode == PageEventCode.DelAllBack) {
            taskViewModel.setDeleteItem(PageEventCode.DelAllBack);
            // After deleting everything, the group view is also shown.
            binding.group.setVisibility(View.VISIBLE);
        }
        if (eventCode == PageEventCode.ShowEditBtn) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * Inserts a local task built from the detail when none exists for its id, so callers that then
     * look the task up by id can expect a row.
     */
    public void ensureVideoSaved(VideoDetailEntity video) {
        if (UserManage.findTaskById(video.taskId) == null) VideoManage.saveTaskFromDetail(video);
    }

    /**
     * Opens the tools popup anchored to the tapped view for one video; a new popup replaces the
     * stored reference on each click, and its delete action uses the entity and view captured
     * here.
     */
    @Override
    public void onItemClick(View view, VideoDetailEntity entity) {
        historyPopup = new PopHistoryTools(fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            videoViewModel.deleteTasks(entity.taskId);
            DrmUtils.showAppMessage(entity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        historyPopup.showPopupWindow(view);
    }

    /**
     * Saves one video to the phone album, checking storage permission first. If permission is
     * missing, the method returns after either requesting it or, when the preference records an
     * earlier refusal, showing the settings dialog. With permission, a usable local copy is saved
     * directly; otherwise the file is downloaded first and VideoDownloadCallback saves it when the
     * download completes.
     */
    public void saveVideo(VideoDetailEntity entity) {
        boolean hasPermission = false;
        // API 33 is Android 13, where READ_MEDIA_IMAGES is checked; older versions check
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    // The grant result goes to PermissionResultCallback4 through the launcher;
                    // this method does not continue the save itself.
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            } else {
                hasPermission = true;
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    // Older versions request read and write storage permissions together.
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            } else {
                hasPermission = true;
            }
        }

        // Both denial paths end here without saving anything.
        if (!hasPermission) {
            return;
        }
        // task is dereferenced in both branches below, so callers must make sure a row exists
        // first, as onRetry does through ensureVideoSaved.
        TaskEntity task = UserManage.findTaskById(entity.taskId);
            if (VideoManage.tryUseLocalVideo(entity.taskId, entity.getDuration())) {
            // The file size is only used in the logged event.
            long length = FileUtils.getFileSize(task.videoPath);
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + entity.taskId+"&length="+length);
            // Reads the row again after tryUseLocalVideo instead of reusing task, so the saved
            // path is the one currently stored.
            TaskEntity updatedTask = UserManage.findTaskById(entity.taskId);
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(this), updatedTask.videoPath);
            } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + entity.taskId);
            StringBuilder pathBuilder = new StringBuilder();
            // The target path is built from the app's video directory, the "/video_" prefix, the
            // task id, "_" and ".mp4".
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String targetPath = StartupHelper.appendTimestamped(pathBuilder, task.id, "_", ".mp4");
            // The callback stores the downloaded path on the task and then saves it to the album.
            DownloadManager.getInstance().download(entity.videoUrl, targetPath, new VideoDownloadCallback(this,entity));
        }
    }

    /**
     * Videos marked isLocation only get a toast; others get a local task row if needed and open
     * the schedule screen, the test variant when isMytiaoshiChannel() holds.
     */
    @Override
    public void onDetailClick(VideoDetailEntity entity) {
        if (entity.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveToPhoneTipTask());
            return;
        }
        ensureVideoSaved(entity);
        if (UserManage.isMytiaoshiChannel()) {
            AiFuncTestVideoScheduleActivity.launch(entity.taskId);
        } else {
            AiVideoScheduleActivity.launch(entity.taskId);
        }
    }

    /**
     * Remembers the video, makes sure its task row exists, then runs the save flow, which needs
     * that row.
     */
    @Override
    public void onRetry(VideoDetailEntity entity) {
        pendingVideo = entity;
        ensureVideoSaved(entity);
        saveVideo(entity);
    }

    @Override
    public void onItemCancel(VideoDetailEntity entity) {
        ensureVideoSaved(entity);
        // The row looked up here is the one ensureVideoSaved just made sure of; its id names the
        // download target.
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        if (VideoManage.tryUseLocalVideo(entity.taskId, entity.getDuration())) {
            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), taskEntity.videoPath, "video/*");
                } else {
        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", "&isLoadVideo=0&taskId=" + entity.taskId);
            StringBuilder pathBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String targetPath = StartupHelper.appendTimestamped(pathBuilder, taskEntity.id, "_", ".mp4");
            DownloadManager.getInstance().download(entity.videoUrl, targetPath, new ShareVideoDownloadCallback3(this, entity));
        }
    }

    /**
     * Blocked with a toast while a video is still being made; otherwise VideoManage opens or
     * retries the task and the history is reloaded when it reports done.
     */
    @Override
    public void onDelete(VideoDetailEntity entity) {
        if (makingVideo != null && makingVideo.isMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new RetryBlockedTipTask());
            return;
        }
        VideoManage.openTaskOrRetry(entity, fragmentActivity, new VideoManage.DoneListener() {
            @Override
            public void onDone() {
                videoViewModel.loadHistory(0, 1, -1);
            }
        });
    }

    /**
     * Reports whether the delete button should be enabled: enabled as soon as one checked item is
     * found, disabled when none is, including when the list is empty.
     */
    @Override
    public void onDataChanged() {
        if (adapter == null) {
            return;
        }
        for (VideoDetailEntity entity : adapter.items) {
            if (entity.checked) {
                taskViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        taskViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    /**
     * Submits feedback text for a task; position 2 sends "2" as the second argument and every
     * other position sends "1", with "9" always third.
     */
    @Override
    public void onFeedback(int position, VideoDetailEntity entity, String newName) {
        if (position == 2) {
            BasePresenter.submitFeedback(newName, "2", "9", entity.taskId);
        } else {
            BasePresenter.submitFeedback(newName, "1", "9", entity.taskId);
        }
    }

    /**
     * Handles a progress tick for the video in production and is ignored unless makingVideo exists
     * and is making. On the UI thread the task is read from the store and its state picks one
     * branch: still being made updates the bar and may schedule a poll, success copies cover,
     * duration and URL into makingVideo, failure copies status, reason and retry flag; both end
     * states clear isPolling and hide the progress UI.
     */
    @Override
    public void onStatusChanged(final int progress) {
        if (makingVideo == null || !makingVideo.isMaking()) {
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskEntity task = UserManage.findTaskById(makingVideo.taskId);
                if (task.getIsBorn()) {
                    binding.progressBar.updateProgress(task, progress, UserManage.limit1000c);
                    // isPolling blocks a second delayed poll while one is already pending.
                    if (!isPolling) {
                        isPolling = true;
                        handler.postDelayed(new TaskProgressRunnable(VideoHistoryFragment2.this, task), 500);
                    }
                } else if (task.getIsSuccess()) {
                    isPolling = false;
                    makingVideo.setSuccessTaskStatus();
                    makingVideo.videoCover = task.scheduleImgUrl;
                    makingVideo.duration = ToastHelper.appendIntThenString(new StringBuilder(), task.videoDuration, "");
                    makingVideo.videoUrl = task.videoUrl;
                    // This already runs on the UI thread, so runOnUiThread executes the hide
                    // immediately.
                    fragmentActivity.runOnUiThread(new HideProgressRunnable(VideoHistoryFragment2.this));
                } else if (task.getIsFailed()) {
                    isPolling = false;
                    makingVideo.taskStatus = task.taskStatus;
                    makingVideo.failReason = task.failReason;
                    makingVideo.canRetry = task.canRetry;

                    fragmentActivity.runOnUiThread(new HideProgressRunnable(VideoHistoryFragment2.this));
                }
            }
        });
    }

    /**
     * Dispatches the four wired views by identity: iconMid opens the tools popup for the adapter's
     * making entity, label2 opens the making video's schedule screen unless select mode is on,
     * footer only toasts in select mode, and label1 clears the video cache.
     */
    @Override
    public void onClick(View v) {
        ConvertProgressBinding binding = this.binding;
        
        if (v == binding.iconMid) {
            VideoDetailEntity video = adapter.findMakingEntity();
            if (video != null) {
                onItemClick(v, video);
            }
        } else if (v == binding.label2) {
            // In select mode the making video is not opened; the toast says videos still being
            // made cannot be deleted.
            if (adapter != null && adapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            if (makingVideo != null && makingVideo.isMaking()) {
                ensureVideoSaved(makingVideo);
                if (UserManage.isMytiaoshiChannel()) {
                    AiFuncTestVideoScheduleActivity.launch(makingVideo.taskId);
                } else {
                    AiVideoScheduleActivity.launch(makingVideo.taskId);
                }
            }
        } else if (v == binding.footer) {
            if (adapter != null && adapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.label1) {
            UserManage.clearVideoCache();
        }
    }

    /**
     * Skipped once the video history guide is recorded; otherwise scrolls the list to the item and
     * runs ActionRunnable 500 ms later, after the smooth scroll has had time to move.
     */
    @Override
    public void onLikeRequired(int itemPosition) {
        if (AppPrefs.isGuideVideoHistory()) {
            return;
        }
        binding.list.smoothScrollToPosition(itemPosition);
        binding.list.postDelayed(new ActionRunnable(9, this), 500);
    }

    @Override
    public void onUserInfoResult(UserInfoEntity userInfo, String error, int index, int state) {
    }

    /**
     * VideoManage.isBusy is consumed as a one-shot flag: it is reset and the history reloaded.
     * When the production container is visible, the edit button is requested again through the
     * shared model.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (VideoManage.isBusy) {
            VideoManage.isBusy = false;
            videoViewModel.loadHistory(0, 1, -1);
        }
        binding.container.getVisibility();
        if (binding.container.getVisibility() == View.VISIBLE) {
            taskViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /*
     *    视频下载回调
     */
    public static final class VideoDownloadCallback implements PlayerListener {
        /**
         * Fragment whose adapter the UI tasks update and whose listener receives the album save
         * result.
         */
        public final VideoHistoryFragment2 fragment;
        /**
         * Video this download belongs to; its taskId keys every store lookup and log entry.
         */
        public final VideoDetailEntity entity;

        public VideoDownloadCallback(VideoHistoryFragment2 fragment, VideoDetailEntity entity) {
            this.fragment = fragment;
            this.entity = entity;
        }

        /**
         * Logs a download-fail event with the task id and marks the row failed on the UI thread;
         * appendToActivityLog returns an Activity, which lets the post chain directly.
         */
        @Override
        public void onStart() {
            Activity activity = AppBootstrap.getCurrentActivity();
            DrmUtils.appendToActivityLog(new StringBuilder().append("&onDownLoadFail=1&taskId="), entity.taskId, activity, "saveVideoToPhone")
                    .runOnUiThread(new DownloadFailUiTask(this));
        }

        /**
         * Receives the downloaded file path: stores it on the task row, opening the shared DAO
         * session first if needed, logs success, then saves the stored path to the album and marks
         * the row finished.
         */
        @Override
        public void onTrack(String path) {
            // A row exists here because saveVideo looks the task up before starting any download.
            TaskEntity task = UserManage.findTaskById(entity.taskId);
            task.videoPath = path;
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.update(task);
            Activity activity = AppBootstrap.getCurrentActivity();
            ToastHelper.appendAndLogEvent(new StringBuilder().append("&onDownLoadSuccess=1&taskId="), entity.taskId, activity, "saveVideoToPhone");
            // Re-reads the row so the album save uses the path as stored.
            TaskEntity savedTask = UserManage.findTaskById(entity.taskId);
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            String savedPath = savedTask.videoPath;
            SaveVideoResultListener saveCallback = new SaveVideoResultListener(fragment);
            FileUtils.saveVideoToAlbum(currentActivity, saveCallback, savedPath);
            AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadSuccessUiTask(this));
        }

        /**
         * Each tick posts its own DownloadProgressTask carrying the value, so updates reach the
         * adapter in the order they were posted.
         */
        @Override
        public void onProgress(int progress) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadProgressTask(this, progress));
        }
    }
}
