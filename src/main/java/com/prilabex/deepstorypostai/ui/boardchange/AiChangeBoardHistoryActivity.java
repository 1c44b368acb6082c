/*
 * Shows the modification history of one storyboard frame and lets the user preview a history
 * entry, regenerate it or submit it. initView reads the frame's task id and entity from the
 * intent, and loadHistoryList posts them to the history endpoint with a callback built around the
 * view model. That view model's historyList is observed through the HistoryObserver registered in
 * initData. Tapping a row stores it in selectedHistory and shows it through UI dispatcher
 * runnables, choosing the case from the row's success, born or failed state. The activity
 * registers itself as StoryboardPictureManageV2's static callback and passes itself to
 * regeneration calls, and most resulting callbacks reload the list.
 */
package com.prilabex.deepstorypostai.ui.boardchange;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.binding.VideoPageBinding;
import app.callbacks.FragmentHelper;
import app.callback2.HistoryObserver;
import app.camera.DispatchRunnable;
import app.ui.dispatch.UiUpdateTask;
import app.layoutbinding.EmptyStateBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.ui.UiActionRunnable;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.entities.QueryModifyScheduleResult;
import com.prilabex.baselib.mgr.StoryboardIndexCallback;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.adapters.AiStoryBoardHistoryAdapter;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.deepstorypostai.viewmodel.AiBoardHistoryViewModel;
import com.prilabex.deepstorypostai.viewmodel.AiBoardHistoryViewModel$getBoardHistoryList$1;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import tasks.BoardFrameTask;

import views.ViewFinder;

import okhttp3.FormBody;

public class AiChangeBoardHistoryActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.OnItemViewClickListener, StoryboardPictureManageV2.StoryboardCallback {
    /**
     * Zero fallback for the preview width and height in initView, in place until the board's
     * original size is read.
     */
    public static final int NO_VALUE = 0;
    public AiBoxVideoView videoView;
    public AiStoryBoardEntity boardEntity;
    public ImageView previewImage;
    public RecyclerView recordList;
    public VideoPageBinding binding;
    /**
     * The row last tapped in the list; it is null until the first tap, and the regenerate and
     * confirm branches of onClick read it directly.
     */
    public AiStoryBoardHistoryEntity selectedHistory;
    public AiBoardHistoryViewModel viewModel;
    public AiStoryBoardHistoryAdapter adapter;
    /**
     * Frame position copied from boardEntity.sort in initView; it is sent with history loads and
     * regenerate requests.
     */
    public int sort;
    /**
     * Storyboard task id read from the KEY_TASK_ID extra in initView.
     */
    public String taskId;
    /**
     * The board's scene text, passed only when a dynamic frame is regenerated.
     */
    public String screenDescription;

    /*
     * The page's views under the names its dispatchers (ViewActionRunnable case 2, a frame shown as
     * an image; app.camera.DispatchRunnable case 26, a dynamic frame) use: the content shown for a
     * chosen frame, the generating/failed panel, the binding, the view a dynamic frame plays in and
     * the empty-state include.
     */
    public View selectedView;
    public View loadingMask;
    public VideoPageBinding viewBinding;
    public AiBoxVideoView gifPreview;
    public View videoContainer;

    /**
     * Uses viewModel, so initData must have created it before the first call; other callbacks call
     * this again to refresh rows after state changes.
     */
    public final void loadHistoryList() {
        showLoading();
        AiBoardHistoryViewModel historyViewModel = this.viewModel;
        String taskIdString = this.taskId;
        int number = this.sort;
        // The common-info value from AttributionManager is sent as acsparam, next to the fixed app
        // code, the frame's sort and the task id.
        String acsParam = AttributionManager.encryptedCommonInfo();
        FormBody.Builder formBuilder = new FormBody.Builder();

        FormBody postData = formBuilder.add("acsparam", acsParam)
                .add("appCode", "deepstory")
                .add("sort", String.valueOf(number))
                .add("taskId", taskIdString)
                .build();

        String url = "https://app.storyvendor.example/papp/ai_video/modify_storyboard/history";
        // The post is asynchronous, and its result goes to a callback that receives the view model
        // rather than this activity.
        DataService.Companion.postEnqueue(postData, url, new AiBoardHistoryViewModel$getBoardHistoryList$1(historyViewModel));
    }

    /**
     * 当适配器项目子级被点击时调用。
     *
     * @param itemHolder 项目的ViewHolder。
     * @param view 被点击的视图。
     * @param data 项目的数据。
     * @param position 项目的位置。
     */
    @Override
    public final void onItemViewClick(BaseViewHolder itemHolder, View view, Object data, int position) {
        AiStoryBoardHistoryEntity entity = (AiStoryBoardHistoryEntity) data;
        // Only taps on one particular child of the row select it; taps elsewhere in the row are
        // ignored.
        if (view == itemHolder.getView(2131364753)) {
            this.selectedHistory = entity;
            AiStoryBoardHistoryAdapter adapter = this.adapter;
            // selectedIndex is set before refreshOnMain so that the adapter redraws with the new
            // row marked.
            adapter.selectedIndex = position;
            adapter.refreshOnMain();
            showHistory(entity);
        }
    }

    /**
     * 分镜修改状态回调，刷新历史列表，完成时关闭页面。
     * @param progress 传给界面任务的值
     * @param isComplete 为 true 时关闭页面
     */
    @Override
    public final void onProgress(int progress, boolean isComplete) {
        // The list is reloaded first, even when the page is about to close.
        loadHistoryList();
        if (isComplete) {
            finish();
            return;
        }
        // Before completion, the progress value goes to the UI dispatcher under case 3 on the main
        // thread.
        runOnUiThread(new UiActionRunnable(progress, this, 3));
    }


    /**
     * 图片生成状态回调
     *
     *     @param data     图片项
     *     @param sort   表示排序
     */
    @Override
    public final void onImageReady(QueryModifyScheduleResult.ImgItemBean data, int sort) {
        // There are three outcomes: born, failed, or neither, and the last only reloads the list.
        if (data.getIsBorn()) {
            AiStoryBoardHistoryEntity entity = this.selectedHistory;
            // A born image updates the panel only when the selected row is also born, and this
            // branch does not reload the list; for example, a born image for sort 2 with a born
            // row selected posts UiUpdateTask with 2 and case 4.
            if (entity != null && entity.getIsBorn()) {
                runOnUiThread(new UiUpdateTask(sort, this, 4));
            }
        } else if (data.getIsFailed()) {
            // A failed image reloads the rows and posts the failure task with the image's sort
            // under case 2.
            loadHistoryList();
            runOnUiThread(new BoardFrameTask(sort, this, 2));
        } else {
            loadHistoryList();
        }
    }

    /**
     * 处理重新生成、返回和提交所选历史记录的点击事件
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        VideoPageBinding binding = this.binding;
        if (view == binding.regenerateText) {
            showLoading();
            // A static frame sends an empty string in the image slot, while a dynamic frame sends
            // the board's image URL and its scene text.
            if (selectedHistory.getIsStaticFrame()) {
                StoryboardPictureManageV2.regenerateStaticFrame(taskId, selectedHistory.modifyTaskId, sort, "", this);
            } else if (selectedHistory.getIsDynamicFrame()) {
                StoryboardPictureManageV2.regenerateDynamicFrame(taskId, selectedHistory.modifyTaskId, sort, boardEntity.imgUrl, screenDescription, this);
            }
        } else if (view == binding.backText) {
            finish();
        } else if (view == binding.confirmText) {
            // 仍有生成中的记录时提示等待
            if (this.adapter.findBornEntity() != null) {
                Toast.makeText(this, "请等待生成完成后，再做操作", Toast.LENGTH_SHORT).show();
                return;
            }

            // Confirm sends the board's sort from boardEntity, which initView also copied into
            // sort, together with the chosen row's id and modifyType.
            final String boardTaskId = this.taskId;
            final int boardSort = this.boardEntity.sort;
            final int historyId = this.selectedHistory.id;
            final int modifyType = this.selectedHistory.modifyType;
            Handler manageHandler = StoryboardPictureManageV2.handler;
            String acsParam = AttributionManager.encryptedCommonInfo();
            FormBody.Builder postData = FragmentHelper.newFormBuilder("acsparam", acsParam, "appCode", "deepstory").add("taskId", boardTaskId).add("sort", String.valueOf(boardSort)).add("id", String.valueOf(historyId));
            // modifyType is added as an int field before the body is built, and the response goes
            // to StoryboardIndexCallback, which also receives this activity and modifyType.
            DataService.postEnqueue(
                    FragmentHelper.addIntAndBuild(modifyType, postData, "modifyType"),
                    "https://app.storyvendor.example/papp/ai_video/modify_storyboard_img",
                    new StoryboardIndexCallback(this, modifyType));
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 设置内容视图。
     * @return 返回内容视图。
     */
    @Override
    public final View createContentView() {
        // Each required child is looked up in turn, and id is moved to that child's id before its
        // lookup, so when one is missing the exception names the first missing view; some lookups
        // are only checked for presence and are not kept in the binding.
        View inflateView = getLayoutInflater().inflate(2131558434, null, false);
        int id = 2131361931;
        if (((AiBoxTopBarView) ViewFinder.findChildViewById(2131361931, inflateView)) != null) {
            id = 2131361933;
            AiBoxVideoView aiBoxVideoView = (AiBoxVideoView) ViewFinder.findChildViewById(2131361933, inflateView);
            if (aiBoxVideoView != null) {
                id = 2131361944;
                if (((AiBoxCircleBallLoadWidget) ViewFinder.findChildViewById(2131361944, inflateView)) != null) {
                    id = 2131362300;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362300, inflateView);
                    if (constraintLayout != null) {
                        id = 2131362303;
                        View findViewById = ViewFinder.findChildViewById(2131362303, inflateView);
                        if (findViewById != null) {
                            EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(findViewById);
                            id = 2131362304;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(2131362304, inflateView);
                            if (constraintLayout2 != null) {
                                id = 2131362619;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(2131362619, inflateView);
                                if (constraintLayout3 != null) {
                                    id = 2131362735;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362735, inflateView);
                                    if (imageView != null) {
                                        id = 2131363128;
                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363128, inflateView);
                                        if (linearLayoutCompat != null) {
                                            id = 2131363129;
                                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363129, inflateView);
                                            if (linearLayoutCompat2 != null) {
                                                id = 2131363225;
                                                if (((LottieAnimationView) ViewFinder.findChildViewById(2131363225, inflateView)) != null) {
                                                    id = 2131363231;
                                                    if (((LottieAnimationView) ViewFinder.findChildViewById(2131363231, inflateView)) != null) {
                                                        id = 2131363522;
                                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363522, inflateView);
                                                        if (recyclerView != null) {
                                                            id = 2131364007;
                                                            TextView textView = (TextView) ViewFinder.findChildViewById(2131364007, inflateView);
                                                            if (textView != null) {
                                                                id = 2131364284;
                                                                if (((TextView) ViewFinder.findChildViewById(2131364284, inflateView)) != null) {
                                                                    id = 2131364368;
                                                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364368, inflateView);
                                                                    if (textView2 != null) {
                                                                        id = 2131364475;
                                                                        TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364475, inflateView);
                                                                        if (textView3 != null) {
                                                                            id = 2131364606;
                                                                            TextView textView4 = (TextView) ViewFinder.findChildViewById(2131364606, inflateView);
                                                                            if (textView4 != null) {
                                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) inflateView;
                                                                                // The root is cast to ConstraintLayout and wrapped
                                                                                // with the found views, and binding must be set here
                                                                                // because initData reads every view from it.
                                                                                this.binding = new VideoPageBinding(constraintLayout4, aiBoxVideoView, constraintLayout, emptyStateBinding, constraintLayout2, constraintLayout3, imageView, linearLayoutCompat, linearLayoutCompat2, recyclerView, textView, textView2, textView3, textView4);
                                                                                return constraintLayout4;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflateView.getResources().getResourceName(id)));
    }

    /**
     * initView 初始化视图。
     */
    @Override
    public final void initView() {
        // Relies on initData having already set recordList, videoView, previewImage and viewModel,
        // which this method uses without checks.
        Intent intent = getIntent();
        this.taskId = intent.getStringExtra("KEY_TASK_ID");
        // API 33 added the typed getSerializableExtra; older releases use the untyped call and a
        // cast.
        if (Build.VERSION.SDK_INT >= 33) {
            this.boardEntity = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiStoryBoardEntity.class);
        } else {
            this.boardEntity = (AiStoryBoardEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        AiStoryBoardEntity entity = this.boardEntity;
        // Without a board entity the empty state is shown, and no adapter, load or preview sizing
        // happens.
        if (entity == null) {
            visibleUnloadPage();
            return;
        }
        this.sort = entity.sort;
        this.screenDescription = entity.screenDescription;
        // The adapter receives the board's modifyTaskId, and this activity handles its row clicks.
        AiStoryBoardHistoryAdapter adapter = new AiStoryBoardHistoryAdapter(this, entity.modifyTaskId);
        this.adapter = adapter;
        adapter.itemViewClickListener = this;
        this.recordList.setAdapter(adapter);
        loadHistoryList();
        AiStoryBoardEntity boardData = this.boardEntity;
        // For example, a board of 720 by 1280 passes those two sizes both when the video view is
        // attached to previewContainer and when the preview image is sized.
        int width = NO_VALUE;
        int height = width;
        if (boardData != null) {
            width = boardData.originalWidth;
            height = boardData.originalHeight;
        }
        AiBoxVideoView aiBoxVideoView = this.videoView;
        VideoPageBinding binding = this.binding;
        aiBoxVideoView.attachTo(binding.previewContainer, width, height);
        ViewSizeUtils.adjustViewAspect(binding.previewContainer, this.previewImage, width, height, true);
    }

    /**
     * 初始化数据。
     */
    @Override
    public final void initData() {
        // Copies views from the binding made in createContentView, so that method must run first;
        // videoView and gifPreview refer to the same view.
        VideoPageBinding viewBinding = this.binding;
        this.videoView = viewBinding.videoView;
        this.previewImage = viewBinding.previewImage;
        this.selectedView = viewBinding.contentLayout;
        this.loadingMask = viewBinding.emptyLayout;
        this.viewBinding = viewBinding;
        this.gifPreview = viewBinding.videoView;
        this.videoContainer = viewBinding.includeLayout.getRoot();
        RecyclerView recyclerView = viewBinding.recordList;
        this.recordList = recyclerView;
        // Registering in the static field routes StoryboardPictureManageV2 callbacks to this
        // instance, and the latest activity to register replaces any earlier one.
        StoryboardPictureManageV2.callback = this;

        viewBinding.regenerateText.setOnClickListener(this);
        this.binding.backText.setOnClickListener(this);
        this.binding.confirmText.setOnClickListener(this);

        // The ViewModel is scoped to this activity and built through the reflective factory, and
        // its historyList changes reach HistoryObserver.
        AiBoardHistoryViewModel historyViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiBoardHistoryViewModel.class);
        this.viewModel = historyViewModel;
        historyViewModel.historyList.observe(this, new HistoryObserver(this));
    }

    /**
     * 释放资源。
     */
    @Override
    public final void releaseResources() {
    }

    /**
     * 显示一个空的StateView。
     */
    public final void visibleUnloadPage() {
        // Only emptyLayout stays visible; the include and content layouts are hidden.
        this.binding.emptyLayout.setVisibility(View.VISIBLE);

        this.binding.includeLayout.getRoot().setVisibility(View.GONE);
        this.binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * 用于更新当前页面数据
     * @param history AiStoryBoardHistoryEntity，包含历史数据
     */
    public final void showHistory(AiStoryBoardHistoryEntity history) {
        // Confirm is enabled only for a successful entry, so born or failed rows cannot be
        // submitted.
        boolean success = history.getIsSuccess();
        this.binding.confirmText.setEnabled(success);
        if (success) {
            // A static success runs dispatcher case 2 and then loads the entry's url into the
            // preview image; any other success is handed to dispatcher case 26 together with the
            // entry.
            if (history.getIsStaticFrame()) {
                runOnUiThread(new ViewActionRunnable(2, this));
                ImageLoader.loadImage(this, this.previewImage, history.url, true);
            } else {
                runOnUiThread(new DispatchRunnable(this, 26, history));
            }
        } else {
            // Unsuccessful rows pass modifyType to the same born and failed tasks that
            // onImageReady posts with a sort, and a row that is neither born nor failed changes
            // only the confirm button.
            boolean isBorn = history.getIsBorn();
            boolean isFailed = history.getIsFailed();
            if (isBorn) {
                int modifyType = history.modifyType;
                runOnUiThread(new UiUpdateTask(modifyType, this, 4));
            } else if (isFailed) {
                int modifyType = history.modifyType;
                runOnUiThread(new BoardFrameTask(modifyType, this, 2));
            }
        }
    }

    /**
     * Result of a regenerate request: success reloads the list, which shows loading again, and
     * failure hides loading and runs dispatcher case 2.
     */
    @Override
    public final void onModifyResult(String result, boolean isSuccess) {
        if (isSuccess) {
            loadHistoryList();
            return;
        }
        hideLoading();
        runOnUiThread(new ViewActionRunnable(2, this));
    }
}
