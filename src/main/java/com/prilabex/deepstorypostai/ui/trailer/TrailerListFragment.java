/*
 * Shows the user's trailer video history in a list and handles its edit, delete, save-to-album and
 * open-result actions. initListener builds the adapter, wires clicks and registers the permission
 * launcher. It also subscribes observers to an activity-scoped task list view model and to
 * fragment-scoped trailer and works view models, then requests history. Edit commands arrive as
 * PageEventCode values through dealEditCommand, which switches the adapter's edit mode and check
 * marks and reports button state back through viewModel.setDeleteItem. Saving checks the storage
 * permission first, then either saves the local file or downloads it through
 * VideoDownloadCallback; SaveToLocationCallback reports the result.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.viewmodel.trailer.TrailerVideoListViewModel;

import app.activity.AppBootstrap;
import app.adapter.TrailerHistoryAdapter;
import app.aitask.AiTrailerWorksSelectViewModel;
import app.aitask.TaskListViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.binding.TrailerHistoryBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.layoutbinding.EmptyStateBinding;
import sytevo.PageEventCode;
import camera.preview.PopupDismissHandler;
import views.ViewFinder;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TrailerListFragment extends BaseBindFragment<BasePresenter> implements Contact.UserInfoDataView, TrailerHistoryAdapter.ItemEventListener, TrailerManage.TrailerQueueListener {

    /**
     * Set by createView; all view access in this class goes through it.
     */
    public TrailerHistoryBinding binding;

    /**
     * Created in initListener; its items list drives the edit check marks, the ids sent for
     * deletion and the in-progress lookup in onClick.
     */
    public TrailerHistoryAdapter adapter;

    /**
     * Created in initView and also set as the adapter's action callback; onClick opens the history
     * popup only while this is set.
     */
    public ItemActionHandler itemActionListener;
    public boolean isInitialized;

    /**
     * Popup last opened from icon2; it is dismissed before a delete request is sent.
     */
    public PopHistoryTools historyPopup;

    /**
     * Registered in initListener with PermissionResultCallback and passed to the storage
     * permission request in saveVideo.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;

    public boolean isBusy = false;

    /**
     * Comes from the host activity's provider, so it is the same instance any other user of this
     * class in that activity gets.
     */
    public TaskListViewModel viewModel;

    /**
     * Fragment-scoped; supplies the loading, history and delete results and performs
     * requestHistory and deleteTask.
     */
    public TrailerVideoListViewModel trailerViewModel;
    public Handler handler;
    public VideoDetailEntity currentVideo;
    public VideoDetailEntity selectedVideo = null;
    public boolean hasPendingRequest = false;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout root becomes the fragment's view on its own.
        View view = getLayoutInflater().inflate(2131558681, null, false);
        int id = 2131361919;
        // Each lookup below first sets id to the view it is about to find, so a null result leaves
        // the missing view's id in id.
        AiBoxTrailerConvertProgressBar progressBar = (AiBoxTrailerConvertProgressBar) ViewFinder.findChildViewById(2131361919, view);
        if (progressBar != null) {
            id = 2131362090;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362090, view);
            if (constraintLayout != null) {
                id = 2131362138;
                CardView cardView = (CardView) ViewFinder.findChildViewById(2131362138, view);
                if (cardView != null) {
                    id = 2131362345;
                    // This view is only checked for presence; it is not passed into the binding.
                    if ((ConstraintLayout) ViewFinder.findChildViewById(2131362345, view) != null) {
                        id = 2131362808;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362808, view);
                        if (imageView != null) {
                            id = 2131362833;
                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(2131362833, view);
                            if (imageView2 != null) {
                                id = 2131362947;
                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(2131362947, view);
                                if (imageView3 != null) {
                                    id = 2131363134;
                                    View emptyStateView = ViewFinder.findChildViewById(2131363134, view);
                                    if (emptyStateView != null) {
                                        // The included empty-state view is wrapped in its own
                                        // binding before the remaining lookups continue.
                                        EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateView);
                                        id = 2131363169;
                                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363169, view);
                                        if (linearLayout != null) {
                                            id = 2131363230;
                                            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363230, view);
                                            if (lottieView != null) {
                                                id = 2131363348;
                                                Group group = (Group) ViewFinder.findChildViewById(2131363348, view);
                                                if (group != null) {
                                                    id = 2131363439;
                                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131363439, view);
                                                    if (textView != null) {
                                                        id = 2131363440;
                                                        ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(2131363440, view);
                                                        if (scrollView != null) {
                                                            id = 2131363513;
                                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363513,
                                                                    view);
                                                            if (recyclerView != null) {
                                                                id = 2131364071;
                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364071, view);
                                                                if (textView2 != null) {
                                                                    id = 2131364617;
                                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364617,
                                                                            view);
                                                                    if (textView3 != null) {
                                                                        id = 2131364631;
                                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(2131364631,
                                                                                view);
                                                                        if (textView4 != null) {
                                                                            id = 2131364682;
                                                                            View childView = ViewFinder.findChildViewById(2131364682, view);
                                                                            if (childView != null) {
                                                                                // The root is cast to ConstraintLayout, so the
                                                                                // inflated layout's root must be of that type.
                                                                                binding = new TrailerHistoryBinding((ConstraintLayout) view,
                                                                                        progressBar, constraintLayout, cardView, imageView,
                                                                                        imageView2, imageView3, emptyState, linearLayout,
                                                                                        lottieView, group, textView, scrollView,
                                                                                        recyclerView, textView2, textView3, textView4,
                                                                                        childView);
                                                                                return binding.getRoot();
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
        // Reached only when a lookup returned null; the exception names that view's resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Creates the item action handler and sets it as the adapter's action callback, the same
     * object onClick later checks.
     */
    @Override
    public final void initView() {
        AppSetup.init();
        itemActionListener = new ItemActionHandler();
        adapter.actionCallback = itemActionListener;
    }

    @Override
    public final void initData() {
        // Marks the guide as finished each time this fragment loads its data.
        UserManage.setHadGuideFinish(true);
    }

    @Override
    public final void initListener() {
        // The no-argument Handler is bound to the looper of the thread running this method.
        this.handler = new Handler();
        // The adapter receives this fragment as its item event listener.
        adapter = new TrailerHistoryAdapter(fragmentActivity, this);
        binding.list.setAdapter(adapter);
        // icon2, label2 and footer all route to onClick; only icon2 and footer have branches
        // there.
        binding.icon2.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.footer.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(llm);
        // 注册权限请求回调
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // Permission results come back to PermissionResultCallback, which holds this fragment.
        this.permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(contract, new PermissionResultCallback(this));
        androidx.lifecycle.ViewModelProvider.Factory sharedFactory = new ReflectiveViewModelFactory();
        // Two scopes are used: this fragment for the trailer and works view models, and the host
        // activity for the task list view model.
        androidx.lifecycle.ViewModelProvider sharedVmProvider = new androidx.lifecycle.ViewModelProvider(this, sharedFactory);
        androidx.lifecycle.ViewModelProvider activityVmProvider = new androidx.lifecycle.ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());

        TaskListViewModel tListViewModel = activityVmProvider.get(TaskListViewModel.class);
        this.viewModel = tListViewModel;

        //初始化数据
        this.trailerViewModel = sharedVmProvider.get(TrailerVideoListViewModel.class);

        // These observers are registered against this fragment's view lifecycle.
        this.viewModel.voiceItem.observe(getViewLifecycleOwner(), new ModeChangeObserver(this));
        // Loading, history and delete results each have their own observer holding this fragment;
        // the delete requests sent by dealEditCommand come back through deleteResult.
        this.trailerViewModel.loading.observe(getViewLifecycleOwner(), new LoadingStateObserver(this));
        this.trailerViewModel.historyResult.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
        this.trailerViewModel.deleteResult.observe(getViewLifecycleOwner(), new DeleteResponseObserver(this));

        //加载初始化数据
        this.trailerViewModel.requestHistory(0, 1);

        // Taken from the fragment-scoped provider, so the loadMoreEvent observed here belongs to
        // this fragment's instance.
        AiTrailerWorksSelectViewModel mWorksViewModel = sharedVmProvider.get(AiTrailerWorksSelectViewModel.class);
        mWorksViewModel.loadMoreEvent.observe(getViewLifecycleOwner(), new LoadMoreObserver(this));
    }

    /**
     * Saves one history item to the phone album. It checks the storage permission for the running
     * API level: media images on Android 13 and up, external write below that. If permission is
     * missing, it asks through the fragment's launcher, or shows the settings dialog once a denial
     * has been recorded, and saves nothing in that call. With permission, a video the trailer
     * manager reports as savable is saved from the task's stored path. Otherwise a toast says it
     * is not ready and the video is downloaded to a cache file, which VideoDownloadCallback then
     * saves.
     */
    public static void saveVideo(TrailerListFragment fragment, VideoDetailEntity videoDetail) {
        Log.d("wdc", "saveVideoToPhone");
        boolean hasPermission = false;
        // 首先检查并申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                // The stored denial flag decides between a new permission request and the settings
                // dialog.
                if (AppPrefs.isStorePermissionDenied() == false) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), fragment.permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);

                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                if (AppPrefs.isStorePermissionDenied() == false) {
                    // Below API 33 both read and write storage are requested together, though only
                    // write is checked above.
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), fragment.permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }
        // hasPermission is set only in the two granted branches, so a call that had to ask for
        // permission stops here.
        if (hasPermission) {
            TrailerTaskEntity task = UserManage.findTrailerTaskById(videoDetail.taskId);
            if (TrailerManage.isVideoSavable(videoDetail.taskId, videoDetail.getDuration())) {
                // The file size is used only in the logged event.
                long length = FileUtils.getFileSize((task.videoPath));
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + videoDetail.taskId + "&length=" + length);
                // The task is read again just before saving; its videoPath is the file handed to
                // the album save.
                task = UserManage.findTrailerTaskById(videoDetail.taskId);
                FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveToLocationCallback(fragment), task.videoPath);
            } else {
                Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.msg_video_not_ready_now), Toast.LENGTH_SHORT).show();
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + videoDetail.taskId);

                //下载视频
                StringBuilder path = new StringBuilder();
                // The cache path starts from an app video folder with the "/video_" prefix;
                // appendTimestamped then adds the task id (null when no task row exists) with the
                // "_" and ".mp4" parts.
                CommonHelpers.appendFilePath(AppBootstrap.app, "video", path, "/video_");
                String cachePath = StartupHelper.appendTimestamped(path, task == null ? null : task.id, "_", ".mp4");
                // The callback keeps the fragment and the item so download progress and completion
                // can update that row and save the file.
                DownloadManager.getInstance().download(videoDetail.videoUrl, cachePath, new VideoDownloadCallback(fragment, videoDetail));
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The busy flag is cleared before refreshing, so each time it is set the history is
        // reloaded only once.
        if (TrailerManage.isBusy) {
            TrailerManage.isBusy = false;
            trailerViewModel.requestHistory(0, 1);
        }

        // After the refresh check, the task view model is told to show the edit button when the
        // list has items, or the all-deleted state when it is empty.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            } else {
                viewModel.setDeleteItem(PageEventCode.DelAllBack);
            }
        }
    }


    @Override
    public void onUserInfoResult(UserInfoEntity userInfoEntity, String errorMsg, int status, int errorCode) {

    }

    /**
     * 处理编辑事件
     */
    public void dealEditCommand(PageEventCode pageEventCode) {
        // Every command is ignored while the fragment is not visible, including the CancelEdit
        // passed on below.
        if (isVisible() == false) return;

        Objects.toString(pageEventCode);
        // onKeyDown is handled as CancelEdit by calling this method again with that code; no later
        // branch matches onKeyDown.
        if (pageEventCode == PageEventCode.onKeyDown) {
            dealEditCommand(PageEventCode.CancelEdit);
        }

        if (pageEventCode == PageEventCode.Edit) {
            Log.d("wdc", "dealEditCommand_Eidt");
            // icon3 and the footer appear only when the panel is visible, but the adapter enters
            // edit mode either way.
            if (binding.panel.getVisibility() == View.VISIBLE) {
                binding.icon3.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.VISIBLE);
            }
            TrailerHistoryAdapter editAdapter = adapter;
            editAdapter.allChecked = false;
            // Entering edit mode clears the select-all flag and every item's check mark, even when
            // edit mode is already on.
            for (VideoDetailEntity item : (List<VideoDetailEntity>) editAdapter.items) {
                item.checked = false;
            }
            // The list is redrawn only when the edit mode actually changes.
            if (!editAdapter.inEditMode) {
                editAdapter.inEditMode = true;
                editAdapter.refreshOnMain();
            }
        }
        if (pageEventCode == PageEventCode.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");
            // Cancelling hides the edit controls regardless of panel visibility and clears all
            // check marks.
            binding.icon3.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            TrailerHistoryAdapter editAdapter = adapter;
            editAdapter.allChecked = false;
            for (VideoDetailEntity item : (List<VideoDetailEntity>) editAdapter.items) {
                item.checked = false;
            }
            if (editAdapter.inEditMode) {
                editAdapter.inEditMode = false;
                editAdapter.refreshOnMain();
            }
        }
        if (pageEventCode == PageEventCode.ChooseAll) {
            // Select-all and its reverse both recompute the delete button state afterwards.
            adapter.setAllChecked(true);
            updateDeleteButton();
        }
        if (pageEventCode == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            updateDeleteButton();
        }

        // Sends one delete request for all checked items, with their task ids joined by commas.
        if ( pageEventCode == PageEventCode.ClickDelBtn && adapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }

            List<VideoDetailEntity> list = (List<VideoDetailEntity>) adapter.items;
            StringBuilder taskIDs = new StringBuilder();
            for (VideoDetailEntity item : list) {
                if (item.checked) {
                    taskIDs.append(item.taskId).append(",");
                }
            }
            // Nothing checked (全选 on an empty list) returns here, as the video history's onClear does.
            if (taskIDs.length() == 0) {
                return;
            }
            // For checked ids 12 and 15 the builder holds "12,15," and this drops the trailing
            // comma to give "12,15".
            String list_ids = taskIDs.substring(0, taskIDs.length() - 1);
            trailerViewModel.deleteTask(list_ids);
        }

        if (pageEventCode == PageEventCode.DelItemsBack) {
            // The delete result events are passed on to the shared task view model; DelAllBack
            // also shows the empty-state group.
            viewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (pageEventCode == PageEventCode.DelAllBack) {
            viewModel.setDeleteItem(PageEventCode.DelAllBack);
            binding.emptyGroup.setVisibility(View.VISIBLE);
        }
        if (pageEventCode == PageEventCode.ShowEditBtn) {
            viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * Sends DelBtnEnable when at least one item is checked and DelBtnNotEnable otherwise, stopping
     * at the first checked item; nothing is sent while there is no adapter.
     */
    public final void updateDeleteButton() {
        if (adapter == null) return;

        List<VideoDetailEntity> items =
                (List<VideoDetailEntity>) adapter.items;

        boolean hasValidItem = false;
        for (VideoDetailEntity item : items) {
            if (item.checked) {
                hasValidItem = true;
                break;
            }
        }

        if (hasValidItem) {
            viewModel.setDeleteItem(PageEventCode.DelBtnEnable);
        } else {
            viewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
        }
    }

    @Override
    public void onClick(View v) {
        // icon2 opens the history tools popup for the first item still being made, and only while
        // the action handler is set; if no such item exists, nothing happens.
        if (v == binding.icon2) {
            if (this.itemActionListener != null) {
                Iterator it = this.adapter.items.iterator();
                VideoDetailEntity videoDetailEntity = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    VideoDetailEntity next = (VideoDetailEntity) it.next();
                    if (next.isMaking()) {
                        videoDetailEntity = next;
                        break;
                    }
                }
                if (videoDetailEntity != null) {
                    historyPopup = new PopHistoryTools(fragmentActivity, new PopupDismissHandler(this, videoDetailEntity, v, 5));
                    historyPopup.showPopupWindow(v);
                }
                return;
            }
            return;
        }
        // A footer click in edit mode shows a toast that videos still being made cannot be
        // deleted.
        if (v == binding.footer && this.adapter != null && this.adapter.inEditMode) {
            Toast.makeText(requireContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter callback bound to this fragment instance; it reports feedback for an item and opens
     * the result screen for a tapped item.
     */
    public final class ItemActionHandler implements TrailerHistoryAdapter.TrailerActionCallback {

        public final TrailerListFragment fragment() {
            return TrailerListFragment.this;
        }

        /**
         * from == 2 sends "2" as the second feedback argument, and every other value sends "1";
         * the source, "9" and the item's task id are passed unchanged.
         */
        public final void onItemAction(int from, VideoDetailEntity videoDetail, String source) {
            if (from == 2) {
                BasePresenter.submitFeedback(source, "2", "9", videoDetail.taskId);
            } else {
                BasePresenter.submitFeedback(source, "1", "9", videoDetail.taskId);
            }
        }

        /**
         * When no stored task matches the item, a task is first created from it; both branches
         * then open the result activity with the item's task id under the "taskID" extra.
         */
        public final void onItemClick(VideoDetailEntity videoDetail) {
            String taskID = "";
            if (UserManage.findTrailerTaskById(videoDetail.taskId) == null) {
                TrailerManage.createTrailerTask(videoDetail);
                taskID = videoDetail.taskId;
            } else {
                taskID = videoDetail.taskId;
            }
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, AiTrailerMakeResultActivity.class);
            intent.putExtra("taskID", taskID);
            activity.startActivity(intent);
        }
    }
}
