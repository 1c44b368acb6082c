/*
 * Shows the user's generated videos in a list, with a card for the video still being made, and
 * handles editing, deleting, retrying, sharing and saving them. initListener builds the adapter,
 * layout manager, permission launcher and view models and wires the LiveData observers. It must
 * run before initView, which reads the adapter and view model it creates. Edit commands arrive as
 * PageEventCode values through dealEditCommand, and delete-button states go back through the
 * shared TaskListViewModel. Saving or sharing first registers a local TaskEntity, then uses the
 * stored file when isVideoValidForSave accepts it and downloads the video otherwise.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import app.drm.DrmUtils;
import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import app.activity.AppBootstrap;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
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

import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.anim.base.PlayerListener;
import app.base.BaseBindFragment;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import sytevo.PageEventCode;
import app.binding.VideoManageBinding;
import views.ViewFinder;

import razerdp.basepopup.BasePopupWindow;

public class VideoManageFragment extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView,
        VideoDetailAdapter2.RefreshListener, MixVideoTaskManager.MixProgressListener,
        VideoDetailAdapter2.VideoItemActionListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Activity-scoped, so edit commands and delete-button states are exchanged with any other user
     * of the same activity's ViewModelProvider.
     */
    public TaskListViewModel commandViewModel;
    public VideoDetailAdapter2 adapter;
    /**
     * Most recently opened action popup; kept so that a bulk delete or a confirmed single delete
     * can dismiss it.
     */
    public PopHistoryTools historyPopup;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Fragment-scoped view model for listing and deleting tasks; its LiveData drives the loading
     * indicator, the mix history and the result observer.
     */
    public VideoTaskViewModel taskViewModel;
    public Handler handler;
    public boolean loadPending;
    public VideoManageBinding binding;
    public LinearLayoutManager layoutManager;
    /**
     * Item passed to onShare, recorded before saveVideoToPhone runs its permission check.
     */
    public VideoDetailEntity saveEntity;
    public boolean loadRequested = false;
    /**
     * Video whose mix is in progress; each use first checks it for null before asking about its
     * mix state.
     */
    public VideoDetailEntity mixingEntity = null;
    public boolean isCreate = false;
    /** Set while a ProgressRefreshRunnable is queued, so at most one is pending. */
    public boolean refreshPending;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void initData() {
        UserManage.setHadGuideFinish(true);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(2131558664, null, false);
        // Holds the ID of the lookup in progress, so the exception below can name the view that
        // was not found.
        int id;
        // Every child view is required; the first missing one is reported after this block
        bind:
        {
            id = 2131361919;
            AiBoxConvertProgressBar progressBar = (AiBoxConvertProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressBar == null) break bind;
            id = 2131362009;
            View statusView = ViewFinder.findChildViewById(id, view);
            if (statusView == null) break bind;
            id = 2131362090;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (headerLayout == null) break bind;
            id = 2131362138;
            CardView cardView = (CardView) ViewFinder.findChildViewById(id, view);
            if (cardView == null) break bind;
            id = 2131362345;
            // Some views are only checked for presence and are not passed to the binding.
            if (ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131362808;
            ImageView iconView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (iconView == null) break bind;
            id = 2131362833;
            ImageView coverView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (coverView == null) break bind;
            id = 2131362947;
            ImageView moreView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (moreView == null) break bind;
            id = 2131363084;
            ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (closeView == null) break bind;
            id = 2131363169;
            if (ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363230;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
            if (animationView == null) break bind;
            id = 2131363348;
            Group contentGroup = (Group) ViewFinder.findChildViewById(id, view);
            if (contentGroup == null) break bind;
            id = 2131363439;
            TextView titleText = (TextView) ViewFinder.findChildViewById(id, view);
            if (titleText == null) break bind;
            id = 2131363440;
            if (ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131363513;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView == null) break bind;
            id = 2131363791;
            if (ViewFinder.findChildViewById(id, view) == null) break bind;
            id = 2131364063;
            TextView statusText = (TextView) ViewFinder.findChildViewById(id, view);
            if (statusText == null) break bind;
            id = 2131364071;
            TextView progressText = (TextView) ViewFinder.findChildViewById(id, view);
            if (progressText == null) break bind;
            id = 2131364595;
            TextView tipText = (TextView) ViewFinder.findChildViewById(id, view);
            if (tipText == null) break bind;
            id = 2131364617;
            TextView timeText = (TextView) ViewFinder.findChildViewById(id, view);
            if (timeText == null) break bind;
            id = 2131364631;
            TextView deleteText = (TextView) ViewFinder.findChildViewById(id, view);
            if (deleteText == null) break bind;
            id = 2131364682;
            View bottomView = ViewFinder.findChildViewById(id, view);
            if (bottomView == null) break bind;
            // The inflated root itself must be a ConstraintLayout; it becomes both the binding's
            // root and the fragment's view.
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new VideoManageBinding(root, progressBar, statusView, headerLayout,
                    cardView, iconView, coverView, moreView, closeView,
                    animationView, contentGroup, titleText, recyclerView, statusText,
                    progressText, tipText, timeText, deleteText, bottomView);
            return root;
        }
        // Reached only through a break, when a required child is missing; getResourceName turns
        // the stored ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        AppSetup.init();
        // The adapter and taskViewModel are created in initListener, so that method has to run
        // before this one.
        this.adapter.actionListener = this;
        // Initial load of the list; the same call is made again after a successful retry.
        this.taskViewModel.listTasks(1, 2, "");
    }

    @Override
    public final void initListener() {
        // A Handler built without arguments is bound to the looper of the thread running this
        // method.
        this.handler = new Handler();
        this.adapter = new VideoDetailAdapter2(this.fragmentActivity, this);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.moreButton.setOnClickListener(this);
        this.binding.makingCard.setOnClickListener(this);
        this.binding.makingDeleteButton.setOnClickListener(this);
        this.binding.channelButton.setOnClickListener(this);
        // The channel button keeps its layout-defined visibility except for the "moying" channel,
        // where it is shown.
        if (UserManage.getUmChannel().equals("moying")) {
            this.binding.channelButton.setVisibility(View.VISIBLE);
        }
        this.layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        this.binding.recyclerView.setLayoutManager(this.layoutManager);
        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        // registerForActivityResult has to be called while the fragment is being created, before
        // it is started; permission results go to PermissionResultCallback3.
        this.permissionLauncher = registerForActivityResult(permissionContract, new PermissionResultCallback3(this));
        // Two providers give two scopes: the activity scope shares TaskListViewModel and
        // TaskViewModel with other users of this activity, while VideoTaskViewModel belongs to
        // this fragment alone.
        ViewModelProvider mainViewModelProvider = new ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory());
        ViewModelProvider videoTaskProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        this.commandViewModel = mainViewModelProvider.get(TaskListViewModel.class);
        this.taskViewModel = videoTaskProvider.get(VideoTaskViewModel.class);
        // Scroll-to-bottom signals from the shared TaskViewModel trigger paging through
        // IdleLoadMoreObserver.
        mainViewModelProvider.get(TaskViewModel.class).scrollBottom.observe(this, new IdleLoadMoreObserver(this));
        this.commandViewModel.redrawItem.observe(this, this::dealEditCommand);
        this.taskViewModel.loading.observe(this, loading -> { if (loading) showLoading(); else hideLoading(); });
        this.taskViewModel.mixHistory.observe(this, new VideoHistoryObserver3(this));
        this.taskViewModel.result.observe(this, new StopTaskObserver2(this));
    }

    /**
     * Applies an edit command only while the fragment is visible. The checks are independent ifs,
     * so each command is matched against every case in turn; onKeyDown recurses as CancelEdit and
     * then matches nothing else.
     */
    public final void dealEditCommand(PageEventCode pe) {
        if (isVisible()) {
            if (pe == PageEventCode.onKeyDown) {
                dealEditCommand(PageEventCode.CancelEdit);
            }
            if (pe == PageEventCode.Edit) {
                Log.d("VideoLog", "dealEditCommand_Eidt");
                // The mask and delete button over the making card are shown only when that card's
                // container is on screen.
                if (this.binding.makingContainer.getVisibility() == View.VISIBLE) {
                    this.binding.makingEditMask.setVisibility(View.VISIBLE);
                    this.binding.makingDeleteButton.setVisibility(View.VISIBLE);
                }
                this.adapter.setSelectMode(true);
                this.binding.editPanel.setVisibility(View.VISIBLE);
            }
            if (pe == PageEventCode.CancelEdit) {
                Log.d("VideoLog", "dealEditCommand_CancelEdit");
                this.binding.makingEditMask.setVisibility(View.GONE);
                this.binding.makingDeleteButton.setVisibility(View.GONE);
                this.adapter.setSelectMode(false);
                this.binding.editPanel.setVisibility(View.GONE);
            }
            if (pe == PageEventCode.ChooseAll) {
                this.adapter.setAllChecked(true);
                // Re-evaluates the checked items so that the delete button becomes enabled after
                // selecting all.
                onRefresh();
            }
            if (pe == PageEventCode.CancelChooseAll) {
                this.adapter.setAllChecked(false);
            }
            if (pe == PageEventCode.ClickDelBtn) {
                if (adapter != null) {
                    BasePopupWindow basePopupWindow = historyPopup;
                    if (basePopupWindow != null) {
                        basePopupWindow.dismiss();
                    }
                    // Joins the checked task ids, each followed by a comma: checked ids a and b
                    // give "a,b,", and no checked items give an empty string.
                    StringBuilder sb = new StringBuilder();
                    for (VideoDetailEntity entry : adapter.items) {
                        if (entry.checked) {
                            sb.append(entry.taskId);
                            sb.append(",");
                        }
                    }
                    taskViewModel.deleteTasks(sb.toString());
                }
            }
            // DelItemsBack and DelAllBack are forwarded to the shared view model; DelAllBack also
            // reveals the empty view.
            if (pe == PageEventCode.DelItemsBack) {
                commandViewModel.setDeleteItem(PageEventCode.DelItemsBack);
            }
            if (pe == PageEventCode.DelAllBack) {
                commandViewModel.setDeleteItem(PageEventCode.DelAllBack);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
            if (pe == PageEventCode.ShowEditBtn) {
                Log.d("VideoLog", "mix_ShowEidtBtn");
                commandViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            }
        }
    }

    // Registers the task locally when it is not stored yet
    public final void saveTaskVideo(VideoDetailEntity item) {
        // Handlers call this before looking the task up by id in UserManage.
        if (UserManage.findTaskById(item.taskId) == null) {
            MixVideoTaskManager.saveTaskFromDetail(item);
        }
    }

    @Override
    public final void onItemClick(View view, VideoDetailEntity item) {
        // Each click builds a new popup and replaces historyPopup. The confirm action captures
        // view, so it can tell the making card's more button from a list item.
        this.historyPopup = new PopHistoryTools(this.fragmentActivity, () -> {
            // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
            // card when the popup was opened from its more button.
            taskViewModel.deleteTasks(item.taskId);
            DrmUtils.showAppMessage(item.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
            if (historyPopup != null) historyPopup.dismiss();
            if (view == binding.moreButton) binding.makingCard.setVisibility(View.GONE);
        });
        this.historyPopup.showPopupWindow(view);
    }

    @Override
    public final void onEdit(VideoDetailEntity item) {
        // Registers a stored TaskEntity before the lookup below reads task.videoPath or task.id.
        saveTaskVideo(item);
        TaskEntity task = UserManage.findTaskById(item.taskId);
        if (MixVideoTaskManager.isVideoValidForSave(item.taskId, item.getDuration())) {
            FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
            return;
        }
        // Otherwise a toast is shown and the share is logged with isLoadVideo=0. The video is then
        // downloaded to a path built from the app's video folder, a video_ prefix and the task id,
        // and VideoDownloadCallback3 handles the outcome.
        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", "&isLoadVideo=0&taskId=" + item.taskId);
        StringBuilder sb = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", sb, "/video_");
        String savePath = StartupHelper.appendTimestamped(sb, task.id, "_", ".mp4");
        DownloadManager.getInstance().download(item.videoUrl, savePath, new VideoDownloadCallback3(this, item));
    }

    @Override
    public final void onDelete(VideoDetailEntity item) {
        // Items flagged isLocation only get a toast on the UI thread; other items are registered
        // locally and opened in the result screen by task id.
        if (item.isLocation) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastHelper.showToast("\u8bf7\u4fdd\u5b58\u5230\u624b\u673a\u7aef\u8fdb\u884c\u67e5\u770b", 0);
                }
            });
            return;
        }
        saveTaskVideo(item);
        AiVideoMakeResultActivity.launchForTask(item.taskId);
    }

    @Override
    public final void onShare(VideoDetailEntity item) {
        // Stored before saveVideoToPhone, which may stop at a permission request instead of
        // saving.
        this.saveEntity = item;
        saveTaskVideo(item);
        saveVideoToPhone(item);
    }

    public final void saveVideoToPhone(final VideoDetailEntity item) {
        Log.d("VideoLog", "saveVideoToPhone");
        // Becomes true only when the checked storage permission is already granted:
        // READ_MEDIA_IMAGES on Android 13 and later, WRITE_EXTERNAL_STORAGE before. When the
        // permission is denied, a settings dialog appears if AppPrefs records an earlier refusal;
        // otherwise a request goes through permissionLauncher. In both cases nothing is saved in
        // this call.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so not
            // denied means granted.
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                result = true;
            } else if (AppPrefs.isStorePermissionDenied()) {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
                        "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
            } else {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.permissionLauncher,
                        "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                result = true;
            } else if (AppPrefs.isStorePermissionDenied()) {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
                        "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
            } else {
                // Below Android 13 the request covers both read and write external storage.
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.permissionLauncher,
                        "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (result) {
            final TaskEntity entity = UserManage.findTaskById(item.taskId);
            // A stored file accepted by isVideoValidForSave goes to the album at once, with its
            // size in the log event; otherwise the video is downloaded first.
            if (MixVideoTaskManager.isVideoValidForSave(item.taskId, item.getDuration())) {
                long length = FileUtils.getFileSize(entity.videoPath);
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + item.taskId + "&length=" + length);
                TaskEntity entity2 = UserManage.findTaskById(item.taskId);
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                String str = entity2.videoPath;
                SaveVideoResultListener saveVideoResultCallback = new SaveVideoResultListener(this);
                FileUtils.saveVideoToAlbum(currentActivity, saveVideoResultCallback, str);
                return;
            }
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + item.taskId);
            StringBuilder sb = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", sb, "/video_");
            String savePath = StartupHelper.appendTimestamped(sb, entity.id, "_", ".mp4");
            // Adapter updates from these callbacks are posted through runOnUiThread so that they
            // run on the main thread.
            DownloadManager.getInstance().download(item.videoUrl, savePath, new PlayerListener() {
                @Override
                public void onStart() {
                    // onStart is handled as a failed download: it logs onDownLoadFail and marks
                    // the item's download result false.
                    Activity activity = AppBootstrap.getCurrentActivity();
                    UserManage.logEvent(activity, "saveVideoToPhone", "&onDownLoadFail=1&taskId=" + item.taskId);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setDownloadResult(item, false);
                        }
                    });
                }

                @Override
                public void onProgress(final int value) {
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateDownloadProgress(item, value);
                        }
                    });
                }

                @Override
                public void onTrack(String path) {
                    // On completion the downloaded path is written into the stored task and
                    // persisted, so later saves find the local file. The DAO session is created
                    // lazily if it does not exist yet.
                    TaskEntity entity2 = UserManage.findTaskById(item.taskId);
                    entity2.videoPath = path;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(entity2);
                    UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadSuccess=1&taskId=" + item.taskId);
                    TaskEntity entity3 = UserManage.findTaskById(item.taskId);
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    String str = entity3.videoPath;
                    // The album save then reads the path back from the store, as the
                    // already-downloaded branch does.
                    SaveVideoResultListener saveVideoResultCallback = new SaveVideoResultListener(VideoManageFragment.this);
                    FileUtils.saveVideoToAlbum(currentActivity, saveVideoResultCallback, str);
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setDownloadResult(item, true);
                        }
                    });
                }
            });
        }
    }

    @Override
    public final void onRetry(final VideoDetailEntity item) {
        // A retry is allowed only when no mix is in progress; a successful retry reloads the list
        // with the same arguments as initView.
        if (this.mixingEntity == null || !this.mixingEntity.isMixMaking()) {
            MixVideoTaskManager.retryTask(item, this.fragmentActivity, new MixVideoTaskManager.RetryCallback() {
                @Override
                public final void onRetried() {
                    taskViewModel.listTasks(1, 2, "");
                }
            });
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastHelper.showToast("\u6709\u5728\u5236\u4f5c\u4e2d\u7684\u89c6\u9891,\u65e0\u6cd5\u8fdb\u884c\u91cd\u8bd5", 0);
                }
            });
        }
    }

    @Override
    public final void onRefresh() {
        if (this.adapter == null) {
            return;
        }
        // obj serves as a found flag: the first checked item sets it and stops the loop. An empty
        // list leaves it null and disables the delete button.
        Object obj = null;
        for (VideoDetailEntity videoDetailEntity : this.adapter.items) {
            if (videoDetailEntity.checked) {
                obj = 1;
                break;
            }
        }
        if (obj != null) {
            this.commandViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
        } else {
            this.commandViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
        }
    }

    @Override
    public final void onClick(View v) {
        VideoManageBinding binding = this.binding;
        // The more button opens the same action popup as a list item, for the adapter's mixing
        // entity, and does nothing when there is none.
        if (v == binding.moreButton) {
            VideoDetailEntity entity = this.adapter.findMixingEntity();
            if (entity != null) {
                onItemClick(v, entity);
            }
        } else if (v == binding.makingCard) {
            // In select mode the making card refuses with a toast; otherwise it opens the result
            // screen only for a mix still being made.
            if (this.adapter != null && this.adapter.selectMode) {
                Toast.makeText(getContext(), "\u5236\u4f5c\u4e2d\u7684\u89c6\u9891\u4e0d\u53ef\u5220\u9664", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.mixingEntity != null && this.mixingEntity.isMixMaking()) {
                saveTaskVideo(this.mixingEntity);
                AiVideoMakeResultActivity.launchForTask(this.mixingEntity.taskId);
            }
        } else if (v == binding.makingDeleteButton) {
            // The delete button over the making card returns early for an inline mix; in select
            // mode it only shows the same refusal toast.
            if (this.mixingEntity != null && this.mixingEntity.isMixInline()) {
                return;
            }
            if (this.adapter != null && this.adapter.selectMode) {
                Toast.makeText(getContext(), "\u5236\u4f5c\u4e2d\u7684\u89c6\u9891\u4e0d\u53ef\u5220\u9664", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.channelButton) {
            // The channel button, shown only for the "moying" channel, clears the video cache.
            UserManage.clearVideoCache();
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Progress from the mix manager reaches the UI only while the mixing entity is being made;
        // TaskStatusUpdater runs with the value on the current activity's UI thread.
        if (this.mixingEntity != null && this.mixingEntity.isMixMaking()) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new TaskStatusUpdater(this, progress));
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String msg, int errCode, int loadState) {
    }
}
