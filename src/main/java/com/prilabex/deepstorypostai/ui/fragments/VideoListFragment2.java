/*
 * Drives a list of generated videos. It inflates and binds the layout, wires an adapter, click
 * handlers and three view models, then reacts to adapter actions to open, save, share, delete or
 * retry each video. Saving and opening take one of two paths: if MixVideoTaskManager judges the
 * local file usable, that file is used directly; otherwise the video is downloaded to a new local
 * path and a download callback finishes the work. Edit and select commands arrive from the
 * activity-scoped TaskListViewModel through handleCommand, and delete-button state goes back to it
 * through setDeleteItem. The adapter and view models are created in initListener, so it must run
 * before initView and before any item action.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.AiVideoMakeResultActivity;
import com.prilabex.deepstorypostai.viewmodel.VideoTaskViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import java.util.Iterator;
import java.util.List;

import app.activity.AppBootstrap;
import sytevo.PageEventCode;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.drm.DrmUtils;
import app.binding.ConvertResultBinding;
import views.ViewFinder;

import app.anim.base.PlayerListener;
import app.callbacks.ToastHelper;
/**
 * Receives adapter item actions, list refreshes and mix progress. View clicks go through onClick,
 * because initListener registers this fragment as the click listener of four binding views.
 */
public class VideoListFragment2 extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter2.RefreshListener, MixVideoTaskManager.MixProgressListener, VideoDetailAdapter2.VideoItemActionListener {


    public static final int DEFAULT_CODE = 0;
    /**
     * Set by createView, which throws instead of building it when any required view is missing.
     */
    public ConvertResultBinding binding;

    /**
     * Created in initListener, not createView; initView uses it unguarded, while onRefresh and the
     * delete command check it for null.
     */
    public VideoDetailAdapter2 adapter;

    public LinearLayoutManager layoutManager;

    /**
     * The popup most recently opened by onItemClick; each click replaces it, and it is dismissed
     * on a confirmed delete or on ClickDelBtn.
     */
    public PopHistoryTools historyPopup;

    /**
     * Set by onShare to the entry being shared, before the save starts.
     */
    public VideoDetailEntity selectedVideo;
    /**
     * Registered in initListener with PermissionResultCallback2 as result handler, and handed to
     * requestPermissionsOrExit when saveVideoToPhone lacks storage permission.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    public VideoTaskViewModel videoViewModel;

    public boolean isActive = false;

    /**
     * Created in initListener; a Handler built with no arguments uses the calling thread's Looper.
     */
    public Handler handler;
    /**
     * Video currently being mixed, with null meaning none; onRetry, onClick and onProgress test it
     * with isMixMaking or isMixInline before acting.
     */
    public VideoDetailEntity mixingVideo = null;
    public boolean isSaving = false;
    public boolean isPendingRefresh;

    /**
     * Comes from the activity-scoped provider, so the instance is shared through the activity's
     * ViewModel store. redrawItem carries page commands in, and setDeleteItem sends delete-button
     * states out.
     */
    public TaskListViewModel actionViewModel;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Binds each required child view; a missing one fails with its resource name.
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup rootView) {
        // Inflated without a parent and not attached; createView returns this root to the base
        // fragment.
        View view = getLayoutInflater().inflate(2131558661, null, false);
        // id is reassigned before each lookup, so when a lookup returns null the nesting falls
        // through with id naming exactly that view.
        int id = 2131361919;
        AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.findView(2131361919, view);
        if (progressBar != null) {
            id = 2131362009;
            View editBar = ViewFinder.findView(2131362009, view);
            if (editBar != null) {
                id = 2131362090;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(2131362090, view);
                if (contentLayout != null) {
                    id = 2131362138;
                    // Some views, like this one, are only checked for presence and are not passed
                    // to the binding.
                    if ((CardView) ViewFinder.findView(2131362138, view) != null) {
                        id = 2131362345;
                        if ((ConstraintLayout) ViewFinder.findView(2131362345, view) != null) {
                            id = 2131362808;
                            ImageView topImage = (ImageView) ViewFinder.findView(2131362808, view);
                            if (topImage != null) {
                                id = 2131362833;
                                ImageView moreButton = (ImageView) ViewFinder.findView(2131362833, view);
                                if (moreButton != null) {
                                    id = 2131362947;
                                    ImageView bottomBar = (ImageView) ViewFinder.findView(2131362947, view);
                                    if (bottomBar != null) {
                                        id = 2131363084;
                                        if ((ImageView) ViewFinder.findView(2131363084, view) != null) {
                                            id = 2131363169;
                                            if ((LinearLayout) ViewFinder.findView(2131363169, view) != null) {
                                                id = 2131363230;
                                                LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findView(2131363230, view);
                                                if (loadingAnimation != null) {
                                                    id = 2131363348;
                                                    Group emptyGroup = (Group) ViewFinder.findView(2131363348, view);
                                                    if (emptyGroup != null) {
                                                        id = 2131363439;
                                                        if ((TextView) ViewFinder.findView(2131363439, view) != null) {
                                                            id = 2131363440;
                                                            if ((ScrollView) ViewFinder.findView(2131363440, view) != null) {
                                                                id = 2131363513;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(2131363513, view);
                                                                if (recyclerView != null) {
                                                                    id = 2131363791;
                                                                    if ((TextView) ViewFinder.findView(2131363791, view) != null) {
                                                                        id = 2131364063;
                                                                        TextView clearButton = (TextView) ViewFinder.findView(2131364063, view);
                                                                        if (clearButton != null) {
                                                                            id = 2131364071;
                                                                            TextView deleteButton = (TextView) ViewFinder.findView(2131364071, view);
                                                                            if (deleteButton != null) {
                                                                                id = 2131364595;
                                                                                TextView firstLabel = (TextView) ViewFinder.findView(2131364595, view);
                                                                                if (firstLabel != null) {
                                                                                    id = 2131364617;
                                                                                    TextView secondLabel = (TextView) ViewFinder.findView(2131364617, view);
                                                                                    if (secondLabel != null) {
                                                                                        id = 2131364631;
                                                                                        TextView thirdLabel = (TextView) ViewFinder.findView(2131364631, view);
                                                                                        if (thirdLabel != null) {
                                                                                            id = 2131364682;
                                                                                            View cancelButton = ViewFinder.findView(2131364682, view);
                                                                                            if (cancelButton != null) {
                                                                                                // The layout root is expected to be a
                                                                                                // ConstraintLayout; any other root fails this cast
                                                                                                // with ClassCastException.
                                                                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                                // The binding receives the root plus fifteen of the
                                                                                                // found views, in this fixed order.
                                                                                                binding = new ConvertResultBinding(rootLayout, progressBar, editBar, contentLayout,
                                                                                                        topImage, moreButton, bottomBar, loadingAnimation, emptyGroup,
                                                                                                        recyclerView, clearButton, deleteButton, firstLabel, secondLabel,
                                                                                                        thirdLabel, cancelButton, 0);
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
        // Reached only when a lookup returned null; getResourceName turns id into its
        // package:type/entry form for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        AppSetup.init();
        // Routes the adapter's item actions to this fragment's VideoItemActionListener methods; it
        // dereferences adapter, so initListener must already have run.
        adapter.actionListener = this;
        // Loads the task list with the same arguments that onRetry's callback uses to reload it.
        videoViewModel.listTasks(1, 0, "");
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String str, int i, int i2) {

    }

    @Override
    public final void initData() {
        UserManage.setHadGuideFinish(true);
    }

    @Override
    public final void initListener() {
        handler = new Handler();
        adapter = new VideoDetailAdapter2(fragmentActivity, this);
        // The adapter is set before the layout manager; RecyclerView lays out nothing until both
        // are present.
        binding.list.setAdapter(adapter);
        // All four registrations land in onClick, which tells the views apart by identity.
        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
        // label1, which onClick uses to clear the video cache, is made visible only for one
        // channel value; otherwise it keeps its layout visibility.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.label1.setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        // Fragments must register for activity results before moving past the CREATED state, or
        // the Activity Result API throws IllegalStateException.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback2(this));
        // The two providers give two scopes: models from activityProvider are shared across the
        // host activity, while videoViewModel belongs to this fragment alone.
        ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider fragmentProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        actionViewModel = activityProvider.get(TaskListViewModel.class);
        videoViewModel = fragmentProvider.get(VideoTaskViewModel.class);
        TaskViewModel taskVm = activityProvider.get(TaskViewModel.class);

        // taskVm is only needed for this subscription, so it is not kept as a field.
        taskVm.scrollBottom.observe(this, new IdleLoadObserver(this));
        // Registered with this fragment as owner, like the other registrations below.
        actionViewModel.redrawItem.observe(this, redrawItem -> {
            // handleCommand drops the command unless the fragment is visible.
            handleCommand(redrawItem);
        });
        // With this fragment as lifecycle owner, these observers get updates only while it is at
        // least STARTED and are removed when it is destroyed.
        videoViewModel.loading.observe(this, new LoadingStateObserver2(this));
        videoViewModel.mixHistory.observe(this, new AiMixHistoryObserver(this));
        videoViewModel.result.observe(this, new StopTaskObserver(this));
    }


    /**
     * Applies one PageEventCode. The branches are separate if statements, so every branch is
     * tested, but only the matching one acts. Delete-related codes are echoed back to
     * actionViewModel.
     */
    public final void handleCommand(PageEventCode cmd) {
        // Commands that arrive while isVisible() is false are dropped, not queued.
        if (!isVisible()) return;
        if (cmd == PageEventCode.onKeyDown) {
            // The back key is treated as leaving edit mode; the recursive call passes the same
            // visibility check and then runs the CancelEdit branch.
            handleCommand(PageEventCode.CancelEdit);
        }
        if (cmd == PageEventCode.Edit) {
            Log.d("wdc", "dealEditCommand_Eidt");
            // iconEnd and footer appear only when container, the card that a confirmed delete from
            // iconMid hides, is showing; select mode and header switch on regardless.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            adapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }
        if (cmd == PageEventCode.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }
        if (cmd == PageEventCode.ChooseAll) {
            // Checking every item and then calling onRefresh sends DelBtnEnable when the list has
            // at least one item. CancelChooseAll sends DelBtnNotEnable if setAllChecked(false)
            // clears every item.
            adapter.setAllChecked(true);
            onRefresh();
        }
        if (cmd == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            onRefresh();
        }

        // The only branch here that guards against a null adapter.
        if (cmd == PageEventCode.ClickDelBtn && adapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }
            List<VideoDetailEntity> items = adapter.items;
            // Joins checked ids in list order, each followed by a comma. For example, items 7 and
            // 12 checked with 9 unchecked give "7,12,". With nothing checked, an empty string
            // still reaches deleteTasks.
            StringBuilder taskIds = new StringBuilder();
            Iterator<VideoDetailEntity> iterator = items.iterator();
            while (iterator.hasNext()) {
                VideoDetailEntity item = iterator.next();
                if (item.checked) {
                    taskIds.append(item.taskId);
                    taskIds.append(",");
                }
            }
            String taskIdStr = taskIds.toString();
            videoViewModel.deleteTasks(taskIdStr);
        }
        if (cmd == PageEventCode.DelItemsBack) {
            // DelItemsBack, DelAllBack and ShowEditBtn are forwarded unchanged through
            // setDeleteItem; DelAllBack also makes group visible.
            actionViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (cmd == PageEventCode.DelAllBack) {
            actionViewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.group.setVisibility(View.VISIBLE);
        }
        if (cmd == PageEventCode.ShowEditBtn) {
            Log.d("wdc", "mix_ShowEidtBtn");
            actionViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * Creates a local task row from the detail entity only when none exists for its taskId, so
     * repeated calls add no duplicate. onEdit, onDelete, onShare and the label2 click call it
     * before reading the row by id.
     */
    public final void saveEntityIfAbsent(VideoDetailEntity entity) {
        TaskEntity existing = UserManage.findTaskById(entity.taskId);
        if (existing == null) {
            MixVideoTaskManager.saveTaskFromDetail(entity);
        }
    }

    public final void saveVideoToPhone(VideoDetailEntity entity) {
        boolean storagePermissionOk;
        Log.d("wdc", "saveVideoToPhone");
        // API 33 and up check READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE and
        // request it together with READ_EXTERNAL_STORAGE. checkSelfPermission returns only GRANTED
        // or DENIED, so != DENIED means granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_DENIED) {
                storagePermissionOk = true;
            } else if (AppPrefs.isStorePermissionDenied()) {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                storagePermissionOk = false;
            } else {
                // Otherwise permission is requested through permissionLauncher. Either non-granted
                // branch ends this call without saving, and nothing here resumes the save.
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, "android.permission.READ_MEDIA_IMAGES");
                storagePermissionOk = false;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
            storagePermissionOk = true;
        } else if (AppPrefs.isStorePermissionDenied()) {
            PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
            storagePermissionOk = false;
        } else {
            UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            storagePermissionOk = false;
        }
        if (!storagePermissionOk) {
            return;
        }
        // Read once for both branches: the local branch takes the file size from videoPath, and
        // the download branch uses the row id in the file name.
        TaskEntity taskEntry = UserManage.findTaskById(entity.taskId);
        // A true result copies the existing local file to the album; a false result downloads
        // videoUrl first and lets DownloadCallback finish the save.
        if (MixVideoTaskManager.isVideoValidForSave(entity.taskId, entity.getDuration())) {
            long videoLen;
            videoLen = FileUtils.getFileSize(taskEntry.videoPath);
            // The event appends the task id and the value from getFileSize to the isLoadVideo=1
            // fragment.
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", DrmUtils.toStringBuilder("&isLoadVideo=1&taskId=").append(entity.taskId).append("&length=").append(videoLen).toString());
            TaskEntity saveTask = UserManage.findTaskById(entity.taskId);
            // The path comes from a fresh lookup of the row; SaveVideoResultListener receives the
            // album result.
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(this), saveTask.videoPath);
            return;
        }
        Activity activity = AppBootstrap.getCurrentActivity();
        Toast.makeText(activity, activity.getString(R.string.dlp_saveNet), Toast.LENGTH_SHORT).show();
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(entity.taskId).toString());
        StringBuilder videoBuilder = new StringBuilder();
        // Builds the download target from the app's video directory helper, the row id and an .mp4
        // suffix, not from the stored videoPath.
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", videoBuilder, "/video_");
        String path = StartupHelper.appendTimestamped(videoBuilder, taskEntry.id, "_", ".mp4");
        // The nested DownloadCallback handles the result. On success it stores the new path in the
        // row, copies the file to the album and marks the entry saved.
        DownloadManager.getInstance().download(entity.videoUrl, path, new DownloadCallback(this, entity));
    }

    @Override
    public final void onItemClick(View v, VideoDetailEntity entry) {
        // Each call builds a new popup bound to this entry; the delete only runs if the popup
        // invokes its callback.
        historyPopup = new PopHistoryTools(fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            videoViewModel.deleteTasks(entry.taskId);
            DrmUtils.showAppMessage(entry.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (v == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        // Anchored on v; onClick passes iconMid, which the callback compares against to decide
        // whether to hide container.
        historyPopup.showPopupWindow(v);
    }

    @Override
    public final void onEdit(VideoDetailEntity entity) {
        // The row must exist, because the next line reads its videoPath and id.
        saveEntityIfAbsent(entity);
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        if (MixVideoTaskManager.isVideoValidForSave(entity.taskId, entity.getDuration())) {
            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), taskEntity.videoPath, "video/*");
        } else {
            Activity activity = AppBootstrap.getCurrentActivity();
            Toast.makeText(activity, activity.getString(R.string.dlp_saveNet), Toast.LENGTH_SHORT).show();
            // Logged under shareVideo rather than saveVideoToPhone, and the download ends in
            // VideoDownloadCallback2 instead of DownloadCallback.
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(entity.taskId).toString());
            StringBuilder videoBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", videoBuilder, "/video_");
            String timestamped = StartupHelper.appendTimestamped(videoBuilder, taskEntity.id, "_", ".mp4");
            DownloadManager.getInstance().download(entity.videoUrl, timestamped, new VideoDownloadCallback2(this, entity));
        }
    }

    @Override
    public final void onDelete(VideoDetailEntity entity) {
        // Entries flagged isLocation only get a toast on the UI thread and never reach the result
        // screen.
        if (entity.isLocation) {
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new ShowSaveHintTask());
            return;
        }
        saveEntityIfAbsent(entity);
        AiVideoMakeResultActivity.launchForTask(entity.taskId);
    }

    @Override
    public final void onShare(VideoDetailEntity entity) {
        // selectedVideo names this entry even when saving stops at the permission check.
        selectedVideo = entity;
        saveEntityIfAbsent(entity);
        saveVideoToPhone(entity);
    }

    @Override
    public final void onRetry(VideoDetailEntity entity) {
        // Retry is refused only while mixingVideo is still making; one that exists but is not
        // making does not block it.
        if (mixingVideo != null) {
            if (mixingVideo.isMixMaking()) {
                Activity activity = AppBootstrap.getCurrentActivity();
                activity.runOnUiThread(new ShowMakingHintTask());
                return;
            }
        }

        // When MixVideoTaskManager reports the retry, the callback reloads the list with the same
        // arguments as initView.
        MixVideoTaskManager.retryTask(entity, fragmentActivity, new MixVideoTaskManager.RetryCallback() {
            @Override
            public final void onRetried() {
                VideoListFragment2.this.videoViewModel.listTasks(1, 0, "");
            }
        });
    }

    @Override
    public final void onRefresh() {
        // Recomputes delete-button state. It sends DelBtnEnable at the first checked item and
        // DelBtnNotEnable if none is found. For example, [unchecked, checked, checked] stops at
        // the second item, an empty list sends DelBtnNotEnable, and a null adapter sends nothing.
        if (adapter == null) {
            return;
        }
        Iterator<VideoDetailEntity> itr = adapter.items.iterator();
        while (itr.hasNext()) {
            if (itr.next().checked) {
                actionViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        actionViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    @Override
    public final void onClick(View v) {
        ConvertResultBinding binding = this.binding;
        if (v == binding.iconMid) {
            // Opens the popup for the adapter's mixing entry, anchored on iconMid, so a confirmed
            // delete also hides container; nothing happens if the adapter finds none.
            VideoDetailEntity mixingItem = this.adapter.findMixingEntity();
            if (mixingItem != null) {
                onItemClick(v, mixingItem);
            }
        } else {
            if (v == binding.label2) {
                VideoDetailAdapter2 vAdapter = this.adapter;
                // Outside select mode, label2 opens the result screen for the video being made, or
                // does nothing if none is making; in select mode it only shows a fixed toast.
                if (vAdapter == null || !vAdapter.selectMode) {
                    VideoDetailEntity vVm = this.mixingVideo;
                    if (vVm == null || !vVm.isMixMaking()) {
                        return;
                    }
                    this.saveEntityIfAbsent(this.mixingVideo);
                    AiVideoMakeResultActivity.launchForTask(this.mixingVideo.taskId);
                } else {
                    Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                }
            } else if (v == binding.footer) {
                VideoDetailEntity vVm = this.mixingVideo;
                // Clicks on the footer are ignored while the mixing video is inline; otherwise it
                // only shows that toast when select mode is on.
                if (vVm != null && vVm.isMixInline()) {
                    return;
                }
                VideoDetailAdapter2 vAdapter = this.adapter;
                if (vAdapter != null && vAdapter.selectMode) {
                    Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                }
            } else if (v == binding.label1) {
                // label1 clears the cached videos.
                UserManage.clearVideoCache();
            }
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Mix progress reaches the UI thread through PollMixTaskRunnable only while mixingVideo is
        // making; it is dropped when mixingVideo is null or not making.
        VideoDetailEntity entity = mixingVideo;
        if (entity != null) {
            if (entity.isMixMaking()) {
                Activity activity = AppBootstrap.getCurrentActivity();
                activity.runOnUiThread(new PollMixTaskRunnable(this, progress));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Download listener used by saveVideoToPhone. onStart logs a failure event and marks the entry
     * failed, onProgress forwards progress, and onTrack receives the downloaded path and completes
     * the save.
     */
    public static final class DownloadCallback implements PlayerListener {

        public final VideoListFragment2 fragment;
        public final VideoDetailEntity entity;

        public DownloadCallback(VideoListFragment2 fragment, VideoDetailEntity entity) {
            this.fragment = fragment;
            this.entity = entity;
        }

        @Override
        public final void onStart() {
            Activity activity = AppBootstrap.getCurrentActivity();
            DrmUtils.appendToActivityLog(
                    DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="),
                    entity.taskId,
                    activity,
                    "saveVideoToPhone"
            ).runOnUiThread(new MarkFailedTask(this));
        }

        @Override
        public final void onTrack(String str) {

            // Writes the downloaded path into the task row and persists it before the album copy,
            // which reads the row again.
            TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
            taskEntity.videoPath = str;
            // The DAO session is created on first use and cached in a static field for later
            // calls.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
            Activity activity = AppBootstrap.getCurrentActivity();
            ToastHelper.appendAndLogEvent(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, activity, "saveVideoToPhone");
            TaskEntity saveTask = UserManage.findTaskById(entity.taskId);
            // The same listener the local-file branch of saveVideoToPhone uses.
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(fragment), saveTask.videoPath);
            activity = AppBootstrap.getCurrentActivity();
            // Posted right after saveVideoToAlbum returns, independent of what the listener later
            // reports.
            activity.runOnUiThread(new MarkSavedTask(this));
        }

        @Override
        public final void onProgress(int p) {
            Activity activity = AppBootstrap.getCurrentActivity();
            // Each progress value gets its own UpdateProgressTask on the UI thread.
            activity.runOnUiThread(new UpdateProgressTask(this, p));
        }
    }
}
