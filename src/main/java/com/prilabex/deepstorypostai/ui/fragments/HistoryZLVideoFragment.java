/*
 * Shows the user's generated videos in a RecyclerView and reacts to item actions from the adapter,
 * to edit-mode events passed to dealEditCommand and to mixing progress. createView binds the
 * layout into a ConvertResultBinding. initListener then builds the adapter, layout manager,
 * permission launcher, view models and LiveData observers. initView needs the adapter and
 * videoMakeViewModel from initListener; it sets this fragment as the adapter's action listener and
 * asks for the first task page. Saving, sharing and opening a video first ensure a TaskEntity row
 * exists through saveVideoInfo, then either use the stored file or download it and finish in a
 * callback.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import app.drm.DrmUtils;
import androidx.activity.result.contract.ActivityResultContracts;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.AiVideoMakeResultActivity;
import com.prilabex.deepstorypostai.viewmodel.VideoTaskViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.activity.AppBootstrap;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.binding.ConvertResultBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import views.ViewFinder;
import sytevo.PageEventCode;

import java.util.List;

/**
 * The fragment is its own listener for user-info results, adapter refreshes, mix progress and
 * per-item actions, and onClick tells the clicked views apart by identity.
 */
public class HistoryZLVideoFragment extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter2.RefreshListener, MixVideoTaskManager.MixProgressListener, VideoDetailAdapter2.VideoItemActionListener {
    public static final int DEFAULT_POSITION = 0;
    public LinearLayoutManager layoutManager;
    public VideoDetailAdapter2 videoAdapter;
    public Handler handler;
    /**
     * Registered in initListener with ImagePermissionResultAlt as the result handler;
     * saveVideoToPhone passes it along when it has to ask for storage or media access.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Holds the last popup opened by onItemClick so a confirmed delete or the delete event can
     * dismiss it; null until a popup has been shown.
     */
    public PopHistoryTools historyPopup;
    /**
     * Scoped to the activity, so the edit and delete-button state set here is shared with anything
     * else that gets it from the activity's provider.
     */
    public TaskListViewModel editViewModel;
    /**
     * Scoped to this fragment; its loading, mixHistory and result LiveData are observed in
     * initListener.
     */
    public VideoTaskViewModel videoMakeViewModel;
    public boolean isLoaded;

    public boolean saveInProgress = false;

    /**
     * The item currently being mixed, or null for none; retry, the label2 and footer clicks and
     * onProgress all check it before acting.
     */
    public VideoDetailEntity mixingVideo = null;
    /**
     * Last item passed to onShare.
     */
    public VideoDetailEntity currentVideo;
    public boolean isPendingDelete = false;
    /** Set while a status poll of the mixing task is pending. */
    public boolean needLoopCheckStatus;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup root) {
        // The inflater argument is not used; the layout is inflated without a parent and the root
        // is returned as the fragment's view.
        View view = getLayoutInflater().inflate(2131558662, null, false);
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Each required child view is looked up in turn; the first one missing is reported below
        lookup:
        {
            id = 2131361919;
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.find(id, view);
            if (progressBar == null) {
                break lookup;
            }
            id = 2131362009;
            View maskView = ViewFinder.find(id, view);
            if (maskView == null) {
                break lookup;
            }
            id = 2131362090;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (contentLayout == null) {
                break lookup;
            }
            id = 2131362138;
            // Some IDs are only checked for presence and are not passed to the binding.
            if ((CardView) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131362345;
            if ((ConstraintLayout) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131362808;
            ImageView firstIcon = (ImageView) ViewFinder.find(id, view);
            if (firstIcon == null) {
                break lookup;
            }
            id = 2131362833;
            ImageView secondIcon = (ImageView) ViewFinder.find(id, view);
            if (secondIcon == null) {
                break lookup;
            }
            id = 2131362947;
            ImageView thirdIcon = (ImageView) ViewFinder.find(id, view);
            if (thirdIcon == null) {
                break lookup;
            }
            id = 2131363084;
            if ((ImageView) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131363169;
            if ((LinearLayout) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131363230;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.find(id, view);
            if (loadingAnimation == null) {
                break lookup;
            }
            id = 2131363348;
            Group emptyGroup = (Group) ViewFinder.find(id, view);
            if (emptyGroup == null) {
                break lookup;
            }
            id = 2131363439;
            if ((TextView) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131363440;
            if ((ScrollView) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131363513;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, view);
            if (recyclerView == null) {
                break lookup;
            }
            id = 2131363791;
            if ((TextView) ViewFinder.find(id, view) == null) {
                break lookup;
            }
            id = 2131364063;
            TextView firstLabel = (TextView) ViewFinder.find(id, view);
            if (firstLabel == null) {
                break lookup;
            }
            id = 2131364071;
            TextView secondLabel = (TextView) ViewFinder.find(id, view);
            if (secondLabel == null) {
                break lookup;
            }
            id = 2131364595;
            TextView thirdLabel = (TextView) ViewFinder.find(id, view);
            if (thirdLabel == null) {
                break lookup;
            }
            id = 2131364617;
            TextView fourthLabel = (TextView) ViewFinder.find(id, view);
            if (fourthLabel == null) {
                break lookup;
            }
            id = 2131364631;
            TextView fifthLabel = (TextView) ViewFinder.find(id, view);
            if (fifthLabel == null) {
                break lookup;
            }
            id = 2131364682;
            View bottomView = ViewFinder.find(id, view);
            if (bottomView == null) {
                break lookup;
            }
            // Every required view was found, so the root is cast to ConstraintLayout and the
            // binding keeps the views that later code reads as binding.list, binding.footer and so
            // on.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding = new ConvertResultBinding(rootLayout, progressBar, maskView, contentLayout,
                    firstIcon, secondIcon, thirdIcon, loadingAnimation, emptyGroup,
                    recyclerView, firstLabel, secondLabel, thirdLabel, fourthLabel,
                    fifthLabel, bottomView, 0);
            return rootLayout;
        }
        // Reached only through a break; the message carries the resource name of the failing ID,
        // for example the list's ID if the RecyclerView is absent.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        AppSetup.init();
        // videoAdapter and videoMakeViewModel are created in initListener, so that call must
        // already have happened or this line fails on null.
        videoAdapter.actionListener = this;
        // The same arguments are used by onRetry to reload the first page after a retry.
        videoMakeViewModel.listTasks(1, -1, "");
    }



    @Override
    public final void initData() {
        UserManage.setHadGuideFinish(true);
    }


    /**
     * Assigned in createView; every view access in this fragment goes through it, so it is null
     * until that has run.
     */
    public ConvertResultBinding binding;

    @Override
    public final void initListener() {
        this.handler = new Handler();
        videoAdapter = new VideoDetailAdapter2(fragmentActivity, this);
        // All four clickable views route to onClick, which compares the clicked view with each
        // binding field.
        binding.list.setAdapter(videoAdapter);
        binding.iconMid.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
        // label1 is shown only when the channel equals this exact string; tapping it clears the
        // video cache in onClick.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.label1.setVisibility(View.VISIBLE);
        }


        layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // The launcher is registered here during setup, because the activity result API only
        // accepts registration early in the fragment's lifecycle.
        permissionLauncher = registerForActivityResult(contract, new ImagePermissionResultAlt(this));
        // Both providers use the same factory: the activity one shares TaskListViewModel and
        // TaskViewModel with the host activity, the fragment one keeps VideoTaskViewModel private
        // to this fragment.
        ViewModelProvider activityVm = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider fragmentVm = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        this.editViewModel = activityVm.get(TaskListViewModel.class);
        this.videoMakeViewModel = fragmentVm.get(VideoTaskViewModel.class);
        // Only scrollBottom is read from TaskViewModel; the view model itself is not kept in a
        // field.
        activityVm.get(TaskViewModel.class).scrollBottom.observe(this, new VideoIdleLoadObserver(this));
        // This observer is tied to the fragment's lifecycle, like the other observers here.
        this.editViewModel.redrawItem.observe(this, new HistoryZLVideoObserver(this));
        this.videoMakeViewModel.loading.observe(this, new FuncListAdapter(this));
        this.videoMakeViewModel.mixHistory.observe(this, new MixHistoryResponseObserverAlt(this));
        this.videoMakeViewModel.result.observe(this, new StopTaskResponseObserverAlt(this));
    }


    /**
     * Each event is tested by its own if, so several branches never run for one call; nothing
     * happens while the fragment is not visible.
     */
    public final void dealEditCommand(PageEventCode eventCode) {
        if (!isVisible()) {
            return;
        }
        // A key-down event is turned into a recursive CancelEdit call, which leaves edit mode
        // through the branch below.
        if (eventCode == PageEventCode.onKeyDown) {
            dealEditCommand(PageEventCode.CancelEdit);
        }
        if (eventCode == PageEventCode.Edit) {
            Log.d("wdc", "dealEditCommand_Eidt");
            // In edit mode the end icon and footer appear only while the making card (container)
            // is showing; the header and select mode are switched on regardless.
            if (binding.container.getVisibility() == View.VISIBLE) {
                binding.iconEnd.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            videoAdapter.setSelectMode(true);
            binding.header.setVisibility(View.VISIBLE);
        }
        if (eventCode == PageEventCode.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");
            binding.iconEnd.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            videoAdapter.setSelectMode(false);
            binding.header.setVisibility(View.GONE);
        }
        // Select-all and unselect-all change every item's check flag, then onRefresh recomputes
        // whether the delete button is enabled.
        if (eventCode == PageEventCode.ChooseAll) {
            videoAdapter.setAllChecked(true);
            onRefresh();
        }
        if (eventCode == PageEventCode.CancelChooseAll) {
            videoAdapter.setAllChecked(false);
            onRefresh();
        }


        // The request carries the checked task IDs each followed by a comma, e.g. IDs 5 and 9 give
        // "5,9,"; with nothing checked an empty string is sent.
        if (eventCode == PageEventCode.ClickDelBtn && videoAdapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }
            List<VideoDetailEntity> items = videoAdapter.items;
            StringBuilder sb = new StringBuilder();
            for (VideoDetailEntity videoDetailEntity : items) {
                if (videoDetailEntity.checked) {
                    sb.append(videoDetailEntity.taskId).append(",");
                }
            }
            String join = sb.toString();
            videoMakeViewModel.deleteTasks(join);
        }

        // These three events are only forwarded to the shared TaskListViewModel; DelAllBack also
        // shows the empty-state group.
        if (eventCode == PageEventCode.DelItemsBack) {
            editViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (eventCode == PageEventCode.DelAllBack) {
            editViewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.group.setVisibility(View.VISIBLE);
        }

        if (eventCode == PageEventCode.ShowEditBtn) {
            Log.d("wdc", "mix_ShowEidtBtn");
            editViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }

    }

    /**
     * 保存视频详情到数据库
     */
    public final void saveVideoInfo(VideoDetailEntity videoDetailEntity) {
        //查询数据库中是否存在
        TaskEntity query = UserManage.findTaskById(videoDetailEntity.taskId);
        // A row is inserted only when none exists for the task ID, so repeated calls for one item
        // add no duplicates.
        if (query == null) {
            MixVideoTaskManager.saveTaskFromDetail(videoDetailEntity);
        }
    }


    public final void saveVideoToPhone(VideoDetailEntity videoDetailEntity) {
        Log.d("wdc", "saveVideoToPhone");
        //判断权限问题
        int permissionStatus = 0;
        // Below API 33 the legacy write-storage permission is checked; from API 33
        // READ_MEDIA_IMAGES is checked instead.
        if (Build.VERSION.SDK_INT < 33) {
            // A grant sets permissionStatus to 1; without one, a request is launched if the prefs
            // do not mark storage as denied, otherwise a settings dialog is shown.
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
                permissionStatus = 1;
            } else if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_DENIED) {
            permissionStatus = 1;
        } else if (!AppPrefs.isStorePermissionDenied()) {
            UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, "android.permission.READ_MEDIA_IMAGES");
        } else {
            PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
        }
        // Without a grant the method stops here even after launching a request, so the save has to
        // be started again once permission is given.
        if (permissionStatus == 0) {
            return;
        }
        // The row's id is used to name the download file; onShare calls saveVideoInfo before this
        // so the task has been stored.
        TaskEntity queryEntity = UserManage.findTaskById(videoDetailEntity.taskId);

        // Without a valid local copy for this task and duration the video is downloaded and
        // SaveVideoCallback finishes the save; otherwise the stored file is copied straight to the
        // album.
        if (!MixVideoTaskManager.isVideoValidForSave(videoDetailEntity.taskId, videoDetailEntity.getDuration())) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + videoDetailEntity.taskId);
            StringBuilder pathBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String videoPath = StartupHelper.appendTimestamped(pathBuilder, queryEntity.id, "_", ".mp4");
            DownloadManager.getInstance().download(videoDetailEntity.videoUrl, videoPath, new SaveVideoCallback(this, videoDetailEntity));
        } else {
            queryEntity = UserManage.findTaskById(videoDetailEntity.taskId);
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(this), queryEntity.videoPath);
        }

    }

    @Override
    public final void onItemClick(View view, VideoDetailEntity entity) {
        // Every click builds a new popup and keeps it in historyPopup, replacing any earlier
        // reference.
        PopHistoryTools tools = new PopHistoryTools(fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            videoMakeViewModel.deleteTasks(entity.taskId);
            DrmUtils.showAppMessage(entity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
        });
        historyPopup = tools;
        tools.showPopupWindow(view);
    }

    @Override
    public final void onEdit(VideoDetailEntity entity) {
        saveVideoInfo(entity);
        TaskEntity queryEntity = UserManage.findTaskById(entity.taskId);
        // The download branch logs a shareVideo event and hands completion to
        // ShareVideoDownloadCallbackAlt.
        if (!MixVideoTaskManager.isVideoValidForSave(entity.taskId, entity.getDuration())) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", "&isLoadVideo=0&taskId=" + entity.taskId);
            StringBuilder pathBuilder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", pathBuilder, "/video_");
            String videoPath = StartupHelper.appendTimestamped(pathBuilder, queryEntity.id, "_", ".mp4");
            DownloadManager.getInstance().download(entity.videoUrl, videoPath, new ShareVideoDownloadCallbackAlt(this, entity));
        } else {
            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), queryEntity.videoPath, "video/*");
        }
    }


    @Override
    public final void onDelete(VideoDetailEntity entity) {
        // Items flagged isLocation only get a tip toast on the UI thread; others have their row
        // stored and open the result screen for their task.
        if (entity.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowSaveToPhoneTip());
        } else {
            saveVideoInfo(entity);
            AiVideoMakeResultActivity.launchForTask(entity.taskId);
        }
    }

    @Override
    public final void onShare(VideoDetailEntity videoDetailEntity) {
        // Remembers the item and ensures its row exists before saveVideoToPhone checks permission
        // and saves.
        currentVideo = videoDetailEntity;
        saveVideoInfo(videoDetailEntity);
        saveVideoToPhone(videoDetailEntity);
    }

    @Override
    public final void onRetry(VideoDetailEntity entity) {
        // A retry is refused while another video is still in its making state; once
        // RetryCallback.onRetried runs, the first task page is requested again.
        if (mixingVideo != null && mixingVideo.isMixMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowMixBusyTip());
        } else {
            MixVideoTaskManager.retryTask(entity, fragmentActivity, new MixVideoTaskManager.RetryCallback() {
                @Override
                public final void onRetried() {
                    HistoryZLVideoFragment.this.videoMakeViewModel.listTasks(1, -1, "");
                }
            });
        }
    }


    @Override
    public final void onRefresh() {
        // Returns early if the adapter does not exist yet; otherwise the first checked item
        // enables the delete button, and an empty list or no checked item disables it.
        if (videoAdapter == null) {
            return;
        }
        for (VideoDetailEntity entity : videoAdapter.items) {
            if (entity.checked) {
                editViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        editViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String error, int requestCode, int loadingType) {

    }

    @Override
    public final void onClick(View v) {
        // iconMid opens the popup for the adapter's mixing item, and does nothing if there is
        // none.
        if (v == binding.iconMid) {
            VideoDetailEntity mixingItem = videoAdapter.findMixingEntity();
            if (mixingItem != null)
                onItemClick(v, mixingItem);
        } else if (v == binding.label2) {
            // In select mode label2 only shows the toast; outside it, it opens the result screen
            // for the video being mixed.
            if (videoAdapter != null && videoAdapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mixingVideo != null && mixingVideo.isMixMaking()) {
                saveVideoInfo(mixingVideo);
                AiVideoMakeResultActivity.launchForTask(mixingVideo.taskId);
            }
        } else if (v == binding.footer) {
            // The footer returns early while the mixing item is inline and shows the toast in
            // select mode.
            if (mixingVideo != null && mixingVideo.isMixInline()) {
                return;
            }
            if (videoAdapter != null && videoAdapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (v == binding.label1) {
            // Only reachable when label1 is visible, which initListener limits to one channel.
            UserManage.clearVideoCache();
        }
    }


    /**
     * 更新合成的进度
     */
    @Override
    public final void onProgress(int progress) {
        // Progress is ignored unless the tracked mixing item is still in its making state; the
        // update is posted to the UI thread.
        if (mixingVideo != null && mixingVideo.isMixMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new MixTaskStatusPollerAlt(this, progress));
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

}
