/*
 * Shows a trailer's storyboard frames so the user can preview one, replace its picture or video,
 * and submit the trailer again with a chosen background music and voice. initView reads the
 * trailer id and requests the trailer detail. onTrailerDetailResult stores it and calls
 * loadFrameList, whose result arrives in onAiTrailerFrameListResult. A tap on a list item sets the
 * adapter's selectedIndex, which showFrame, openPictureSelector and onResume all read. The
 * activity registers itself in the static TrailerManage.boardPageListener in onResume and clears
 * it in releaseResources. Generation first checks for an upload still in progress and for any
 * illegal frame.
 */
package com.tormetra.libaitrailer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.mgr.CompositeVideoCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.mgr.TrailerPictureManage;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerFrameListEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.ApiService;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.GuideHostFragment;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.SelectorImageEngine;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBornTextView;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.libselector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sytevo.HomeTab;
import app.adapter.BoardFrameAdapter;
import app.anim.base.PictureResultCallback;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import app.camera.TaskRunnable2;
import callback.TrailerDetailCallback;
import config.SelectorConfig;
import databinding.TrailerBoardBinding;
import dispatch.DispatchRunnable;
import engine.SelectorEngine;
import picker.ImageDownloadCallback;
import presenter.TrailerFrameListObserver;
import presenter.TrailerFrameListPresenter;
import selector.SelectionModel;
import views.ViewFinder;

/**
 * One instance serves as the presenter's view, the picker, BGM/voice and detail callbacks, and the
 * click listener for both the buttons and the list items.
 */
public class AiChangeTrailerBoardListActivity extends BaseBindActivity implements Contact.AiTrailerFrameListDataView
        , PictureResultCallback, AiTrailerBgmVoiceSelectWidget.BgmVoiceSelectListener, BaseViewHolder.OnItemViewClickListener
        , TrailerDetailCallback, TrailerManage.BoardListener, TrailerPictureManage.ReplaceCallback {

    /**
     * Passed as the flag argument to FragmentHelper.setLinearLayoutManager in initData.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned only in createContentView, and initData dereferences it, so view creation must run
     * first.
     */
    public TrailerBoardBinding binding;

    /**
     * Read from the "KEY_BUNDLE_DATA" extra and used as the task id for the detail request, the
     * frame-list request, the restart post and the frame update.
     */
    public String trailerId;
    /**
     * Assigned in onTrailerDetailResult; onActivityResult and the generate click dereference it,
     * so both assume the detail has already arrived.
     */
    public AiTrailerDetailEntity trailerDetail;
    /**
     * showFrame reads its width, height and storyboardList, so it must be set before any frame is
     * shown.
     */
    public AiTrailerFrameListEntity frameList;
    public TrailerFrameEntity selectedFrame;
    public Handler handler;
    public AiBoxVideoView videoView;
    public ImageView staticFrameView;
    public RecyclerView recyclerView;
    public BoardFrameAdapter frameAdapter;
    /**
     * Kept apart from the adapter's own selectedIndex: openPictureSelector copies the adapter
     * value here, and showFrame's born branch reads this copy, with -1 meaning no frame.
     */
    public int selectedIndex = -1;

    public AiTrailerBgmVoiceSelectWidget bgmVoiceSelect;

    /**
     * Both stay null until the user picks one; generation then falls back to the trailer detail's
     * stored ids and speech settings.
     */
    public BgmVoiceEntity selectedBgm;
    public BgmVoiceEntity selectedVoice;

    /**
     * loadFrameList casts getPresenter() back to TrailerFrameListPresenter, so the presenter type
     * returned here must not change.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new TrailerFrameListPresenter(this);
    }

    @Override
    public final View createContentView() {

        // The view is inflated without a parent and later cast to ConstraintLayout, so the layout
        // root must be that type.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_change_trailer_board_list, null, false);

        // every required child view has to be present, otherwise the missing id is reported
        int id;
        // Each lookup stores its id in id before the null check, so a break leaves id naming the
        // first missing view. Some views are only checked for presence and are never passed to the
        // binding.
        missingId:
        {
            id = R.id.ai_box_bgm_voice_select;
            AiTrailerBgmVoiceSelectWidget aiBoxBgmVoiceSelect = (AiTrailerBgmVoiceSelectWidget) ViewFinder.findChildViewById(id, view);
            if (aiBoxBgmVoiceSelect == null) {
                break missingId;
            }

            id = R.id.ai_box_top_bar;
            AiBoxTopBarView aiBoxTopBar = (AiBoxTopBarView) ViewFinder.findChildViewById(id, view);
            if (aiBoxTopBar == null) {
                break missingId;
            }

            id = R.id.ai_box_video_view;
            AiBoxVideoView aiBoxVideoView = (AiBoxVideoView) ViewFinder.findChildViewById(id, view);
            if (aiBoxVideoView == null) {
                break missingId;
            }

            id = R.id.ai_load;
            if ((AiBoxCircleBallLoadWidget) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.container_data;
            ConstraintLayout containerData = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerData == null) {
                break missingId;
            }

            id = R.id.container_empty;
            ConstraintLayout containerEmpty = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerEmpty == null) {
                break missingId;
            }

            id = R.id.container_frame;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.frame_show;
            FrameLayout frameShow = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (frameShow == null) {
                break missingId;
            }

            id = R.id.img_illegal;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.img_static_frame;
            ImageView imgStaticFrame = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgStaticFrame == null) {
                break missingId;
            }

            id = R.id.linear_dynamic_born;
            LinearLayoutCompat linearDynamicBorn = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (linearDynamicBorn == null) {
                break missingId;
            }

            id = R.id.linear_dynamic_failed;
            LinearLayoutCompat linearDynamicFailed = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (linearDynamicFailed == null) {
                break missingId;
            }

            id = R.id.linear_dynamic_illegal;
            LinearLayoutCompat linearDynamicIllegal = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (linearDynamicIllegal == null) {
                break missingId;
            }

            id = R.id.lottie_failed;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.lottie_load_error;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.recycler_view_frame;
            RecyclerView recyclerViewFrame = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerViewFrame == null) {
                break missingId;
            }

            id = R.id.tv_born_desc;
            TextView tvBornDesc = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvBornDesc == null) {
                break missingId;
            }

            id = R.id.tv_born_video;
            AiBornTextView tvBornVideo = (AiBornTextView) ViewFinder.findChildViewById(id, view);
            if (tvBornVideo == null) {
                break missingId;
            }

            id = R.id.tv_frame_desc;
            TextView tvFrameDesc = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvFrameDesc == null) {
                break missingId;
            }

            id = R.id.tv_frame_desc_tag;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.tv_illegal_type;
            TextView tvIllegalType = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvIllegalType == null) {
                break missingId;
            }

            id = R.id.tv_load_error;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_upload_frame;
            TextView tvUploadFrame = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvUploadFrame == null) {
                break missingId;
            }

            id = R.id.view_bottom_bg;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            id = R.id.view_line;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }

            ConstraintLayout rootView = (ConstraintLayout) view;
            binding = new TrailerBoardBinding(rootView, aiBoxBgmVoiceSelect, aiBoxTopBar, aiBoxVideoView,
                    containerData, containerEmpty, frameShow, imgStaticFrame,
                    linearDynamicBorn, linearDynamicFailed, linearDynamicIllegal, recyclerViewFrame, tvBornDesc,
                    tvBornVideo, tvFrameDesc, tvIllegalType, tvOk, tvRetry,
                    tvUploadFrame);
            return rootView;
        }

        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view, such as one ending in "id/tv_ok".
        String message = "Missing required view with ID: "
                .concat(view.getResources().getResourceName(id));
        // Throwing here aborts content creation, so no later method ever sees a partly filled
        // binding.
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {

        trailerId = getIntent().getStringExtra("KEY_BUNDLE_DATA");

        // The frame list is loaded only from the detail callback, so the storyboard request always
        // follows a non-null detail response.
        AiTrailerManager.fetchTrailerDetail(trailerId, this);
    }

    @Override
    public final void releaseResources() {

        // Clearing the static listener stops the manager from calling back into a finished
        // activity; onResume sets it again.
        TrailerManage.boardPageListener = null;
    }

    @Override
    public final void initData() {

        // Posts run on the main thread; onActivityResult uses this handler to delay starting the
        // task.
        handler = new Handler(Looper.getMainLooper());

        AiBoxTopBarView topBar = binding.aiBoxTopBar;

        videoView = binding.aiBoxVideoView;
        staticFrameView = binding.imgStaticFrame;
        bgmVoiceSelect = binding.aiBoxBgmVoiceSelect;

        // The activity is the single click listener, and onClick tells the buttons apart by view
        // identity.
        binding.tvOk.setOnClickListener(this);
        binding.tvUploadFrame.setOnClickListener(this);
        binding.tvRetry.setOnClickListener(this);
        bgmVoiceSelect.setOnBgmVoiceSelectListener(this);
        binding.btnGenerate.setOnClickListener(this);

        frameAdapter = new BoardFrameAdapter(this);
        frameAdapter.itemViewClickListener = this;

        recyclerView = binding.recyclerViewFrame;
        FragmentHelper.setLinearLayoutManager(DEFAULT_FLAG, recyclerView);
        recyclerView.setAdapter(frameAdapter);
    }

    @Override
    public final void onTrailerDetailResult(int type, HttpResult<AiTrailerDetailEntity> bean) {
        // A null response is ignored, so neither the detail nor the frame list is loaded.
        if (bean == null) {
            return;
        }

        trailerDetail = bean.result;

        runOnUiThread(new AiChangeTrailerActionRunnable(this, 0));

        loadFrameList();
    }

    @Override
    public final void onItemViewClick(BaseViewHolder holder, View v, Object item, int position) {

        TrailerFrameEntity frame = (TrailerFrameEntity) item;

        // Only taps on the view_click_check child select a frame; other child views of the row are
        // ignored.
        if (v == holder.getView(R.id.view_click_check)) {

            // For a non-null frame, showFrame calls hideLoading on every path except a successful
            // video frame.
            showLoading();

            selectedFrame = frame;

            BoardFrameAdapter adapter = frameAdapter;
            // The adapter index must be updated before showFrame, because showFrame picks the
            // frame used for sizing from storyboardList at this index.
            adapter.selectedIndex = position;
            adapter.refreshOnMain();

            showFrame(frame);

        }
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult result, String msg) {

        // The result and message are not used; the callback only shows the loading state.
        showLoading();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 188 are handled; cancelled results and other
        // codes fall through to the super call alone.
        if (resultCode == RESULT_OK && requestCode == 188) {

            Objects.toString(data);

            if (data == null) {
                return;
            }

            ArrayList<LocalMedia> list;
            // From API 33 the typed overload is used; older versions need the untyped, deprecated
            // one.
            if (Build.VERSION.SDK_INT >= 33) {
                list = data.getParcelableArrayListExtra("extra_result_media", LocalMedia.class);
            } else {
                list = data.getParcelableArrayListExtra("extra_result_media");
            }

            Objects.toString(list);

            if (list == null) {
                return;
            }

            // The picked media are converted using the trailer's videoSize, which requires
            // trailerDetail to be loaded.
            List<AiTrailerSelectEntity> mediaList = AiTrailerManager.toTrailerEntities(trailerDetail.videoSize, list);

            LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
            setEntity.setTrailerSelectList(mediaList);

            // The new selection is stored as the last trailer set before the task starts.
            UserManage.saveLastTrailerSet(setEntity);

            runOnUiThread(this::showLoading);

            // The task start is delayed by 1000 ms on the main handler, after the loading state
            // has been posted.
            handler.postDelayed(() -> TrailerManage.startTrailerTask(mediaList), 1000L);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Ok closes the page; the upload and retry buttons both lead to the same selector flow.
        if (v == binding.tvOk) {

            finish();

        } else if (v == binding.tvUploadFrame) {

            openPictureSelector();

        } else if (v == binding.tvRetry) {

            openPictureSelector();

        } else if (v == binding.btnGenerate) {

            // 生成

            // 正在上传
            if (checkUploadInProgress()) {
                return;
            }

            // A true result from AiFuncGuard.consumeOrRoute stops generation here.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_TRAILER.id)) {
                return;
            }

            // Frames are scanned in list order, and the first illegal one stops the scan and
            // blocks generation.
            TrailerFrameEntity illegalFrame = null;
            BoardFrameAdapter adapter = frameAdapter;
            for (int i = 0; i < adapter.items.size(); i++) {
                TrailerFrameEntity temp = (TrailerFrameEntity) adapter.items.get(i);
                if (temp.getIsIllegal()) {
                    illegalFrame = temp;
                    break;
                }
            }

            if (illegalFrame == null) {

                // The button is disabled before the fast-click check, re-enabled only when the
                // click counts as a repeat, and left disabled while the request is in flight.
                binding.btnGenerate.setEnabled(false);

                // 防止连续点击
                if (ViewFinder.isFastClick(binding.btnGenerate)) {
                    binding.btnGenerate.setEnabled(true);
                    return;
                }

                // 开始生成
                String emotion = trailerDetail.speechEmotion;
                String pitch = trailerDetail.speechPitch;
                String speed = trailerDetail.speechSpeed;
                int timberId = CommonUtils.toInt(trailerDetail.timbreId);

                if (selectedVoice != null) {
                    timberId = selectedVoice.id;
                    emotion = selectedVoice.speechEmotion;
                    pitch = selectedVoice.speechPitch;
                    speed = selectedVoice.speechSpeed;
                }

                // The BGM id defaults to the detail's backgroundSoundId, converted with
                // CommonUtils.toInt, unless the user picked one.
                int bgmId = CommonUtils.toInt(trailerDetail.backgroundSoundId);
                if (selectedBgm != null) {
                    bgmId = selectedBgm.id;
                }

                String taskId = trailerId;
                TrailerCompositeCallback callback = new TrailerCompositeCallback(this);

                // The form carries acsparam, appCode, taskId, bgmId and the three speech fields,
                // and addIntAndBuild appends timberId as an int. The response goes to
                // CompositeVideoCallback, which wraps this activity's TrailerCompositeCallback
                // together with the task id.
                DataService.postEnqueue("https://api.host.example/papp/promo_video/storyboard_restart",
                        FragmentHelper.addIntAndBuild(timberId,
                                FragmentHelper.newFormBuilder("acsparam", AttributionManager.encryptedCommonInfo(), "appCode", "YOUR_APP_CODE")
                                        .add("taskId", taskId).add("bgmId", String.valueOf(bgmId)).add("speechEmotion", emotion)
                                        .add("speechPitch", pitch).add("speechSpeed", speed), "timberId"),
                        new CompositeVideoCallback(callback, taskId));

            } else {

                // sort is treated as 1-based: sort 3 scrolls to adapter position 2, and the toast
                // names scene 3 as the one to upload again.
                int sort = illegalFrame.sort;

                recyclerView.scrollToPosition(sort - 1);

                Toast.makeText(this
                        , String.format(Locale.getDefault(), "第%s幕素材违规，请重新上传", sort)
                        , Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onAiTrailerFrameListResult(int status, AiTrailerFrameListEntity bean, String info) {

        // The loading state ends on both success and failure.
        hideLoading();

        // Status 1 means success: the data container is shown and the entity is dispatched under
        // action 16. Any other status passes the info text to TaskRunnable2 under action 21.
        if (status == 1) {

            binding.containerData.setVisibility(View.VISIBLE);
            binding.containerEmpty.setVisibility(View.GONE);

            runOnUiThread(new DispatchRunnable(this, 16, bean));
        }
        else {
            runOnUiThread(new TaskRunnable2(this, 21, info));
        }
    }

    public final void loadFrameList() {

        // 拉取 故事板
        if(CommonUtils.checkNetworkAndNotify()) {
            return;
        }

        showLoading();

        TrailerFrameListPresenter presenter = (TrailerFrameListPresenter) getPresenter();
        String taskId = trailerId;
        // The presenter's view is read once and passed to the observer in both argument slots.
        Contact.AiTrailerFrameListDataView view = presenter.view;
        AppSetup.init();
        String acsParam = AttributionManager.encryptedCommonInfo();
        ApiService service = DataService.getInstance();
        CommonUtils.getChannel().equals("moying");
        // The request is subscribed through the presenter, using the encrypted common info and the
        // trailer id as the task id.
        presenter.subscribe(service.getTrailerFrameList(acsParam, "YOUR_APP_CODE", taskId),
                new TrailerFrameListObserver(presenter.view, view));
    }

    public final void onBornResult(HttpResult<TrailerFrameEntity> bean, String info) {
        // hideLoading is posted first, so the loading state ends even when the response is null.
        runOnUiThread(this::hideLoading);

        if (bean == null) {
            return;
        }

        // On code 1 the returned frame is applied under action 1 and the list is fetched again.
        // Other codes pass the info text to DispatchRunnable under action 17.
        if (bean.code == 1) {

            TrailerFrameEntity result = bean.result;

            runOnUiThread(new TrailerFrameActionRunnable(this, result, 1));

            // 要重新拉取列表
            loadFrameList();

        } else {

            runOnUiThread(new DispatchRunnable(this, 17, info));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The listener is registered on every resume, so it stays current after returning from the
        // picker.
        TrailerManage.boardPageListener = this;


        // With an adapter present, the selected frame is shown again; an empty list passes null,
        // which showFrame ignores.
        if (frameAdapter != null) {

            TrailerFrameEntity frameEntity = null;

            if (!frameAdapter.items.isEmpty()) {

                BoardFrameAdapter adapter = frameAdapter;
                // This relies on adapter.selectedIndex being a valid position whenever the list is
                // non-empty.
                frameEntity = (TrailerFrameEntity) adapter.items.get(adapter.selectedIndex);
            }

            showFrame(frameEntity);
        }
    }

    /**
     * Sizes the preview, then shows the image, video, placeholder or violation state for the
     * frame, depending on its status flags.
     */
    public final void showFrame(TrailerFrameEntity frame) {

        if (frame == null) {
            return;
        }

        AiTrailerFrameListEntity list = frameList;

        // The list's width and height are the default aspect, used for image frames and when no
        // thumbnail is available.
        int w = list.width;
        int h = list.height;

        List<TrailerFrameEntity> entities = list.storyboardList;
        // The frame used for sizing comes from storyboardList at the adapter index, while the
        // display below uses the frame argument.
        TrailerFrameEntity shownFrame = entities.get(frameAdapter.selectedIndex);

        if (shownFrame.getIsVideoType()) {

            String url = shownFrame.url;

            VideoManager manager = VideoManager.getInstance();
            // For video frames the thumbnail's size wins when it loads: a 1080×1920 thumbnail sets
            // w=1080 and h=1920, whatever the list says.
            Bitmap bitmap = manager.loadThumbnail(url);
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }

            AiBoxVideoView boxVideoView = videoView;
            FrameLayout frameContainer = binding.frameShow;
            ViewSizeUtils.adjustViewAspect(frameContainer, boxVideoView, w, h, false);
        } else {
            ViewSizeUtils.adjustViewAspect(binding.frameShow, staticFrameView, w, h, false);
        }

        // 展示图片或视频
        if (frame.getIsSuccess()) {

            if (frame.getIsImageType()) {
                hideLoading();

                runOnUiThread(new AiChangeTrailerActionRunnable(this, 1));

                // 静态 且已经生成
                ImageLoader.loadImage(this, staticFrameView, frame.url, true);

            } else {

                // 动态 且已经生成

                runOnUiThread(new TrailerFrameActionRunnable(this, frame, 0));
            }

            return;
        }

        hideLoading();

        // 是否是调整生成
        boolean born = frame.getIsBorn();
        // born takes priority: illegal is checked only for frames that are not born, and a frame
        // that is neither only hides the loading state.
        boolean illegal = frame.getIsIllegal();

        if (born) {

            int fileType = frame.fileType;

            BoardFrameAdapter adapter = frameAdapter;
            TrailerFrameEntity frameEntity;
            // This uses the activity's copy of the index, set in openPictureSelector, not the
            // adapter's; -1 skips both the update and the placeholder.
            int selectedIndex1 = selectedIndex;
            if (selectedIndex1 == -1) {
                frameEntity = null;
            } else {
                frameEntity = (TrailerFrameEntity) adapter.items.get(selectedIndex1);
            }

            if (frameEntity != null) {
                // The stored frame is updated before the placeholder layout is shown and the
                // video, static, violation and hint views are hidden.
                TrailerPictureManage.updateTrailerFrame(frameEntity, trailerId);

                runOnUiThread(() -> {
                    binding.placeholderLayout.setVisibility(View.VISIBLE);
                    binding.violationLayout.setVisibility(View.GONE);
                    binding.hintLayout.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    staticFrameView.setVisibility(View.GONE);
                });
            }

        } else {

            if (illegal) {

                // 显示 图片非法
                int fileType = frame.fileType;

                // The illegal-content view is chosen by the frame's fileType.
                runOnUiThread(new UiActionRunnable(fileType, this, 0));
            }
        }
    }

    /**
     * Returns true when the network check fails, or when the saved upload frame has status 1 and
     * its videoTaskId matches a frame in the list. In that case it shows a toast saying an upload
     * is in progress.
     */
    public final boolean checkUploadInProgress() {

        if (CommonUtils.checkNetworkAndNotify()) {
            return true;
        } else {

            TrailerFrameEntity frame = TrailerPictureManage.loadTrailerFrame();

            String frameJson = UserManage.getUserBean().bornFrameJson;

            if (frame == null) {
                return false;
            }

            // Only status 1 is examined; any other status, or no saved frame, returns false.
            if (frame.status == 1) {

                BoardFrameAdapter adapter = frameAdapter;

                String remoteId = frame.videoTaskId;

                TrailerFrameEntity uploadFrame = null;

                for (int i = 0; i < adapter.items.size(); i++) {

                    TrailerFrameEntity item = (TrailerFrameEntity) adapter.items.get(i);

                    // Frames are matched by videoTaskId, and the first match is used.
                    if (remoteId.equals(item.videoTaskId)) {
                        uploadFrame = item;
                        break;
                    }
                }

                // The stored JSON is set to the matched frame, or cleared when nothing matches, so
                // the saved state follows the current list.
                UserManage.getUserBean().trailerBornFrameJson = uploadFrame == null ? null : UserManage.jsonHelper.toJson(uploadFrame);
                UserManage.saveUserBean();

                if (uploadFrame == null) {
                    return false;
                } else {
                    Toast.makeText(this, "有正在上传的图片或视频，请完成后重试", Toast.LENGTH_SHORT).show();

                    return true;
                }

            }
        }

        return false;
    }

    public final void openPictureSelector() {

        // 正在上传
        if (checkUploadInProgress()) {
            return;
        }

        LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();

        // The previous selection is cleared and saved before the picker opens, so onActivityResult
        // stores a fresh list.
        setEntity.resetSelectList();

        UserManage.saveLastTrailerSet(setEntity);

        BoardFrameAdapter adapter = frameAdapter;
        // The adapter's index is copied here so that showFrame's born branch later updates the
        // frame being replaced.
        selectedIndex = adapter.selectedIndex;

        TrailerFrameEntity frameEntity = null;

        if (!adapter.items.isEmpty()) {
            frameEntity = (TrailerFrameEntity) adapter.items.get(adapter.selectedIndex);
        }

        List<TrailerFrameEntity> list = frameAdapter.items;

        // Counts the video frames already in the storyboard.
        int sum = 0;

        if (list.size() > 0) {

            for (TrailerFrameEntity frame : list) {
                if (frame.getIsVideoType()) {
                    sum++;
                }
            }
        }

        int selectMode;
        // Video picks are blocked only when an image frame is being replaced and the video count
        // has reached UserManage.maxVideoCount. For example, with a maximum of 2, two video frames
        // and an image selected, selectMode is 0.
        if (frameEntity != null && frameEntity.getIsImageType() && sum == UserManage.maxVideoCount) {
            selectMode = 0;
        } else {
            selectMode = 1;
        }

        ImageDownloadCallback loader = new ImageDownloadCallback(this, null);
        SelectionModel selection = new SelectionModel(loader, 0);
        SelectorImageEngine imageEngine = SelectorImageEngine.Holder.instance;

        SelectorConfig config = (SelectorConfig) selection.config;
        config.imageEngine = imageEngine;
        config.compressEngine = null;
        config.fileEngine = new GuideHostFragment.FileEngine();
        config.displayCamera = false;
        config.previewImage = true;
        config.previewZoomEffect = false;
        config.extraEngine = new SelectorEngine();
        selection.setSelectionMode(1);

        config = (SelectorConfig) selection.config;
        config.requestedOrientation = -1;
        config.previewFullScreen = true;
        config.showGif = false;
        config.previewVideo = true;
        config.maxSelectEnabledMask = true;
        config.singleDirectReturn = false;
        // withVideoImage is true only when chooseMode is 0.
        config.withVideoImage = config.chooseMode == 0;
        config.compress = false;
        config.crop = false;
        config.cropCircle = false;
        config.originalControl = true;
        selection.setFastSelect(true);

        config = (SelectorConfig) selection.config;
        int minSelectNum = config.minSelectNum;
        // Exactly one item may be picked, matching the single frame being replaced.
        config.maxSelectNum = 1;
        // chooseMode 2 forces a video limit of 0; otherwise selectMode decides whether one video
        // may be picked.
        config.maxVideoSelectNum = config.chooseMode != 2 ? selectMode : 0;
        GuideHostFragment.start(selection);
    }

    /**
     * Disables generation and shows either the scene whose video is still being checked, as found
     * by findBornFrame, or a prompt to adjust the picture, music and voice.
     */
    public final void refreshGenerateButton() {
        binding.btnGenerate.setEnabled(false);

        TrailerFrameEntity frameEntity = frameAdapter.findBornFrame();
        if (frameEntity == null) {
            binding.btnGenerate.setBornContent("请调整画面、背景音乐、配音");
        } else {
            String content = String.format("第%s幕视频画面正在检测中", frameEntity.sort);
            binding.btnGenerate.setBornContent(content);
        }

        binding.btnGenerate.setPointsShow(false);
    }

    /**
     * A new background sound or voice was chosen: the trailer can be made again with it.
     */
    public final void refreshBgmVoice() {
        showAdjustDone();
    }

    /**
     * Enables generation, shows the "adjusted, go generate" text and turns the points display on.
     */
    public final void showAdjustDone() {
        binding.btnGenerate.setEnabled(true);
        binding.btnGenerate.setBornContent("调整完毕，去生成");
        binding.btnGenerate.setPointsShow(true);
    }
}
