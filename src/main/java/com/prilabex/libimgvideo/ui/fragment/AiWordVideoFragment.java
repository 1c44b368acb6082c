/*
 * Runs the text-to-video screen. The user types a prompt or streams a random inspiration into the
 * printer edit box, and submits it as a videoType 4 task through AiImgVideoBViewModel. Before
 * submitting, it checks whether a job is already in progress by loading history through
 * ImgVideoHistoryPresenter and handling the answer in onImgVideoHistoryResult. A horizontal list
 * of inspiration videos plays only while it is laid out and visible, and is released or paused
 * when the screen is hidden, started or paused. The binding built in createView and the adapters
 * and view models built in initListener are shared by every other method, so both must run before
 * the lifecycle and click callbacks.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.ObservableNestedScrollView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.entities.MakeVideoBtnBean;
import com.prilabex.libimgvideo.pop.PopDSMode;
import com.prilabex.libimgvideo.pop.PopMaterialHeng16Video;
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;
import com.prilabex.libimgvideo.widgets.CustomHorizontalScrollView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import sytevo.HomeTab;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.ChatChunkCallback;
import app.base.BaseBindFragment;
import app.binding.FragmentDrawingBinding;
import app.callback.PageListener;
import app.drm.DrmUtils;
import app.listeners.PrinterTextAutoScroll;
import views.ViewFinder;
import imgvideo.adapters.InspirationVideoAdapter;
import imgvideo.adapters.TextAdapter;

/**
 * 文字生成视频页面（videoType = 4）
 */
public class AiWordVideoFragment extends BaseBindFragment<BasePresenter> implements TextAdapter.TextClickListener, InspirationVideoAdapter.VideoClickListener, PageListener, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.RemindDialogListener, PopDSMode.ModeListener, ChatChunkCallback {


    /**
     * Set only by onGuruModeChanged and shown in PopDSMode. It feeds the make-button bean and,
     * when the hailuo switch is on, the isGuru flag of a submitted task.
     */
    public boolean guruMode;

    public TextAdapter textAdapter;


    public InspirationVideoAdapter videoAdapter;


    public AppSetup appSetup;

    public MakeVideoViewModel makeVideoViewModel;

    public AiImgVideoBViewModel aiViewModel;

    public ImgToVideoConfigResultEntity imgToVideoConfig;

    public ImgVideoHistoryPresenter historyPresenter;

    public FragmentDrawingBinding binding;

    /**
     * Main-looper handler with a single message code, which re-runs checkFocusAndHide. The code is
     * removed before each re-send and in onDestroy, so at most one such message is pending.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12251134) {
                checkFocusAndHide();
            }
        }
    };

    /**
     * 等列表有子 View 后再播放可见视频，否则每 300ms 重试一次。
     */
    public final void playVisibleWhenReady() {
        // A child count of zero means the list has no laid-out rows yet. The method re-posts
        // itself every 300 ms, with no retry limit, until rows exist, and then starts playback
        // once.
        if (binding.peopleLingganRv.getChildCount() > 0) {
            videoAdapter.playVisibleVideos(binding.peopleLingganRv);
        } else {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVisibleWhenReady();
                }
            }, 300);
        }
    }

    /** 灵感词库选中条目，生成视频时使用 */
    public InspirationListDTO inspirationDto;

    /** 输入框打字机输出结束回调 */
    public AiBoxPrinterEditText.PrintCallback printCallback;
    /** 灵感流式生成进行中 */
    public boolean generating = false;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent; the root is later cast to ConstraintLayout for the binding,
        // so the layout's root must be of that type.
        View view = inflater.inflate(R.layout.fragment_ai_word_video_outer, null, false);
        // id always holds the ID of the last lookup, so when a lookup returns null the error built
        // after the nested checks names exactly that view.
        int id = R.id.ai_box_printer;

        AiBoxPrinterEditText aiBoxPrinter = (AiBoxPrinterEditText) ViewFinder.findChildViewById(id, view);
        if (aiBoxPrinter != null) {
            id = R.id.c_ds_mode_view;

            ConstraintLayout cDsModeView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cDsModeView != null) {
                id = R.id.c_linggan_view;

                ConstraintLayout cLingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (cLingganView != null) {
                    id = R.id.c_single_edit_view;

                    ConstraintLayout cSingleEditView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                    if (cSingleEditView != null) {
                        id = R.id.clear_edit;

                        ConstraintLayout clearEdit = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                        if (clearEdit != null) {
                            id = R.id.img_clear;

                            ImageView imgClear = (ImageView) ViewFinder.findChildViewById(id, view);
                            if (imgClear != null) {
                                id = R.id.img_people_linggan_icon;

                                ImageView imgPeopleLingganIcon = (ImageView) ViewFinder.findChildViewById(id, view);
                                if (imgPeopleLingganIcon != null) {
                                    id = R.id.img_set_ds_door;

                                    ImageView imgSetDsDoor = (ImageView) ViewFinder.findChildViewById(id, view);
                                    if (imgSetDsDoor != null) {
                                        id = R.id.img_video_scrollview;

                                        ObservableNestedScrollView imgVideoScrollview = (ObservableNestedScrollView) ViewFinder.findChildViewById(id, view);
                                        if (imgVideoScrollview != null) {
                                            id = R.id.l_show_view;

                                            LinearLayout lShowView = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                            if (lShowView != null) {
                                                id = R.id.linggan_eidt_view;

                                                ConstraintLayout lingganEidtView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                                if (lingganEidtView != null) {
                                                    id = R.id.linggan_mgr;

                                                    ConstraintLayout lingganMgr = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                                    if (lingganMgr != null) {
                                                        id = R.id.linggan_rv;

                                                        RecyclerView lingganRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                                        if (lingganRv != null) {
                                                            id = R.id.linggan_view;

                                                            ConstraintLayout lingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                                            if (lingganView != null) {
                                                                id = R.id.people_linggan_rv;

                                                                RecyclerView peopleLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                                                if (peopleLingganRv != null) {
                                                                    id = R.id.people_linggan_view;

                                                                    ConstraintLayout peopleLingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                                                    if (peopleLingganView != null) {
                                                                        id = R.id.r_linggan;

                                                                        RelativeLayout rLinggan = (RelativeLayout) ViewFinder.findChildViewById(id, view);
                                                                        if (rLinggan != null) {
                                                                            id = R.id.sv_linggan;

                                                                            CustomHorizontalScrollView svLinggan = (CustomHorizontalScrollView) ViewFinder.findChildViewById(id, view);
                                                                            if (svLinggan != null) {
                                                                                id = R.id.tv_ai_des;

                                                                                TextView tvAiDes = (TextView) ViewFinder.findChildViewById(id, view);
                                                                                if (tvAiDes != null) {
                                                                                    id = R.id.tv_clear;

                                                                                    // tv_clear and tv_linggan_title are only required to
                                                                                    // exist; neither is passed into the binding.
                                                                                    if (ViewFinder.findChildViewById(id, view) != null) {
                                                                                        id = R.id.tv_linggan_title;

                                                                                        if (ViewFinder.findChildViewById(id, view) != null) {
                                                                                            id = R.id.tv_people_linggan_title;

                                                                                            TextView tvPeopleLingganTitle = (TextView) ViewFinder.findChildViewById(id, view);
                                                                                            if (tvPeopleLingganTitle != null) {
                                                                                                id = R.id.tv_words;

                                                                                                TextView tvWords = (TextView) ViewFinder.findChildViewById(id, view);
                                                                                                if (tvWords != null) {
                                                                                                    id = R.id.v_ms_bg;

                                                                                                    View vMsBg = ViewFinder.findChildViewById(id, view);
                                                                                                    if (vMsBg != null) {
                                                                                                        // Reached only when every required view was found;
                                                                                                        // the binding then holds the typed views that every
                                                                                                        // other method reads.
                                                                                                        binding = new FragmentDrawingBinding((ConstraintLayout) view, aiBoxPrinter, cDsModeView, cLingganView, cSingleEditView, clearEdit, imgClear, imgPeopleLingganIcon, imgSetDsDoor, imgVideoScrollview, lShowView, lingganEidtView, lingganMgr, lingganRv, lingganView, peopleLingganRv, peopleLingganView, rLinggan, svLinggan, tvAiDes, tvPeopleLingganTitle, tvWords, vMsBg);
                                                                                                        return view;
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
            }
        }
        // Reached when any lookup fails. For example, if img_clear is missing, id still equals
        // R.id.img_clear and the exception names that resource.
        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initView() {

    }


    @Override
    public final void initData() {

    }

    /**
     * 刷新「生成视频」按钮状态，参数未使用。
     */
    public final void refreshMakeButton(boolean hasInput) {
        // Always builds the bean with true, the current guruMode and type 4, whatever hasInput is.
        // The bean is posted to the activity-scoped view model so that the shared make button
        // updates.
        MakeVideoBtnBean makeBtnBean = new MakeVideoBtnBean(true, guruMode, 4);
        makeVideoViewModel.makeVideoBtn.setValue(makeBtnBean);
    }
    /**
     * Receives the stream started by the inspiration click in onClick. Every call hides the
     * loading view. A null result ends generation without printing anything, while an end chunk
     * clears generating but is still printed.
     */
    @Override
    public final void onChatChunk(AiDoubaoChatStreamResult result) {
        hideLoading();
        if (result == null) {
            generating = false;
            return;
        }
        if (result.isEnd) {
            generating = false;
        }
        // All view changes for the chunk are posted to the UI thread through the activity.
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The print callback is created on the first printed chunk and reused afterwards,
                // so the printer gets a listener only once.
                if (printCallback == null) {
                    printCallback = new AiBoxPrinterEditText.PrintCallback() {
                        @Override public void onPrintStart() {

                        }
                        // When printing finishes, an auto-scroll is posted, the caret moves to the
                        // end of the text and the box is disabled, so streamed text is not edited
                        // by hand.
                        @Override public void onPrintFinished() {
                            AiBoxPrinterEditText printer = binding.aiBoxPrinter;
                            printer.post(new PrinterTextAutoScroll(printer));
                            binding.aiBoxPrinter.setSelection(binding.aiBoxPrinter.getText().toString().length());
                            binding.aiBoxPrinter.setEnabled(false);

                        }
                    };
                    binding.aiBoxPrinter.setOnPrintCallback(printCallback);
                }
                // Each chunk is appended and printing is restarted, so text arrives in the order
                // the chunks come in.
                binding.aiBoxPrinter.appendChunk(result);
                binding.aiBoxPrinter.startPrint();
                checkFocusAndHide();

            }
        });
    }
    /**
     * If the keyboard is showing, focus is cleared and the keyboard hidden. Otherwise a check is
     * scheduled after 1000 ms, and handleMessage runs this method again. The result is a
     * once-a-second poll that lasts until the keyboard appears and is then closed.
     */
    public final void checkFocusAndHide() {
        AiBoxPrinterEditText printer = binding.aiBoxPrinter;
        if (printer.keyboardVisible) {
            printer.clearFocus();
            if (printer.keyboardVisible) printer.hideKeyboard();
            else printer.hideKeyboard();
        } else {
            messageHandler.removeMessages(12251134);
            messageHandler.sendEmptyMessageDelayed(12251134, 1000);
        }
    }

    /**
     * Length is counted after removing newlines and spaces. For example, 305 characters that
     * include 10 spaces count as 295 and pass the limit.
     */
    public final void checkInputAndSubmit() {
        String content = getPromptText();
        content = content.replaceAll("\n", "").replaceAll(" ", "");
        int len = content.length();
        if (len > 300) {
            Toast.makeText(fragmentActivity, "字数不能超过300字哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // A stored id above zero means a job may still be running, so history is fetched first and
        // submission waits for onImgVideoHistoryResult; otherwise the task is submitted at once.
        int autoId = UserManage.getImgVideoBornInlineId();
        if (autoId > 0) {
            historyPresenter.loadImgVideoHistory(0, autoId);
        } else {
            submitRequest();
        }

    }

    /** 输入为空时填入一条示例提示词，否则提交生成视频任务 */
    public final void submitRequest() {
        // An empty prompt is not submitted; it is filled with a sample and the user must tap
        // again.
        String content = getPromptText();
        if (TextUtils.isEmpty(content)) {
            // The sample is picked at random from the config's text list when that list is loaded
            // and non-empty; otherwise a fixed sample text is used.
            if (imgToVideoConfig != null && imgToVideoConfig.text.size() > 0) {
                Random random=new Random();
                int nextInt = random.nextInt(imgToVideoConfig.text.size());
                ImgToVideoConfigResultEntity.Text text = imgToVideoConfig.text.get(nextInt);
                binding.aiBoxPrinter.setText(text.content);
                binding.imgVideoScrollview.fullScroll(33);
            }else {
                binding.aiBoxPrinter.setText("生成一张开在雪山的玫瑰");
                binding.imgVideoScrollview.fullScroll(33);

            }
        } else {
            // A fresh parameter object is built on each submission, so nothing carries over from
            // an earlier task.
            imageToVideoParam=new ImageToVideoPatam();
            imageToVideoParam.aspectRatio = "";
            // With the hailuo switch off, isGuru is forced to 1. With it on, isGuru follows
            // guruMode: 1 when on, 0 when off.
            imageToVideoParam.isGuru = UserManage.isHailuoSwitchOn() ? (guruMode ? 1 : 0) : 1;
            // Computes 100 / 100 at scale 1 with HALF_UP rounding, which gives 1.0, so cfg is sent
            // as "1.0".
            java.math.BigDecimal cfg = CommonUtils.toBigDecimal("100").divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP);
            // The prompt is stripped of newlines and spaces in the same way as the length check in
            // checkInputAndSubmit.
            String replaceSpecialChart = getPromptText().replaceAll("\n", "").replaceAll(" ", "");
            imageToVideoParam.videoType = 4;
            imageToVideoParam.isHD = 0;
            imageToVideoParam.cfg=cfg.toString();
            imageToVideoParam.prompt=replaceSpecialChart;
            imageToVideoParam.videoMode=1;
            imageToVideoParam.newImgFlag="";
            // A type 4 history item makes this a same-style submission: sameId is set and the task
            // is sent without a recommendId.
            if (historyItem != null && historyItem.videoType == 4) {
                imageToVideoParam.sameId = historyItem.id;
                aiViewModel.submitVideoTask(imageToVideoParam);
                return;
            }
            // recommendId stays 0 when no inspiration has been chosen.
            int recommendId = 0;
            if (inspirationDto != null) {
                recommendId = inspirationDto.id;
            }
            imageToVideoParam.recommendId = recommendId;
            aiViewModel.submitVideoTask(imageToVideoParam);

        }

    }

    @Override
    public final void onInspirationSelected(InspirationListDTO item) {
        // Kept so that a later submission sends the chosen inspiration's id as recommendId.
        inspirationDto = item;
        binding.aiBoxPrinter.setText(item.inspirationWords);
        binding.imgVideoScrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public final void initListener() {
        // Does all the wiring the other methods depend on: adapters, view models, observers, the
        // history presenter and click targets.
        appSetup = AppSetup.getInstance();

        textAdapter = new TextAdapter(fragmentActivity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.lingganRv.setAdapter(textAdapter);
        binding.lingganRv.setLayoutManager(layoutManager);

        videoAdapter = new InspirationVideoAdapter(fragmentActivity, this);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.peopleLingganRv.setLayoutManager(videoLayoutManager);
        binding.peopleLingganRv.setAdapter(videoAdapter);
        // The horizontal scroll view reports scrolling back to this fragment through
        // HorizontalScrollListener.
        binding.svLinggan.setOnScrollListener(new HorizontalScrollListener(this));





        // makeVideoViewModel comes from the activity scope and is observed with the activity as
        // owner, so its state is shared across the activity. aiViewModel is scoped to this
        // fragment and observed with the fragment's lifecycle.
        ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());

        aiViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiImgVideoBViewModel.class);

        makeVideoViewModel = activityProvider.get(MakeVideoViewModel.class);
        makeVideoViewModel.buttonText.observe(fragmentActivity, new ImgToVideoConfigObserver(this));

        makeVideoViewModel.musicName.observe(fragmentActivity, new AiImgVideoClickObserver(this));

        makeVideoViewModel.transitionText.observe(fragmentActivity, new HistoryPromptObserver(this));

        makeVideoViewModel.errorText.observe(fragmentActivity, new PromptHeightObserver(this));

        makeVideoViewModel.successFlag.observe(fragmentActivity, new VisibilityObserverC(this));

        aiViewModel.loadingState.observe(this, new ImgVideoLoadingObserver(this));

        aiViewModel.resultData.observe(this, new SubmitResultObserver(this));
        aiViewModel.responseData.observe(this, new PrinterTextObserver(this));

        // The presenter reports back to this fragment through the history callbacks below.
        historyPresenter = new ImgVideoHistoryPresenter(this);


        // The printer is given the outer scroll view so that it can scroll that container as text
        // grows.
        binding.aiBoxPrinter.attachScrollView(binding.imgVideoScrollview);
        binding.aiBoxPrinter.addTextChangedListener(new PromptTextWatcher(this));
        binding.aiBoxPrinter.setWidgetEditable(true);



        // All three clicks are dispatched in onClick.
        binding.clearEdit.setOnClickListener(this);
        binding.imgSetDsDoor.setOnClickListener(this);
        binding.cLingganView.setOnClickListener(this);
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // When shown, playback resumes only if the list has items, and the make button is
        // refreshed. When hidden, all video players in the list are released.
        if (!z) {
            if (videoAdapter.items.size() > 0) {
                playVisibleWhenReady();
            }
            refreshMakeButton(!TextUtils.isEmpty(getPromptText()));
        } else {
            videoAdapter.releaseAllVideos(binding.peopleLingganRv);
        }
    }

    public PopVideoMakingRemind makingRemindPopup;
    public PopMaterialVideoV2 materialPopup;
    public PopMaterialHeng16Video materialHengPopup;

    public ImageToVideoPatam imageToVideoParam;

    /** 非空且 videoType 为 4 时按同款提交 */
    public AiImgVideoHistoryEntity.ListDTO historyItem;


    /** 取当前输入框的提示词文本 */
    public final String getPromptText() {
        // Returns the raw text with spaces and newlines kept; callers strip them where needed.
        return binding.aiBoxPrinter.getText().toString();
    }

    @Override
    public final void onDeleteResult(int resultCode, String videoUrl) {

    }

    @Override
    public final void onRetryResult(int videoId, int resultCode, String videoUrl) {
    }

    @Override
    public final void onImgVideoHistoryResult(int resultCode, AiImgVideoHistoryEntity historyData, int totalCount, String message) {
        // A result code of 0 hands control to UiActionRunnable with action 6 on the UI thread, and
        // no task is submitted here.
        if (resultCode == 0) {
            fragmentActivity.runOnUiThread(new UiActionRunnable(6, this));
        } else {
            // Otherwise the stored id is reset, then set to the first history entry that is inline
            // or born. A match shows the reminder popup, which is created once and reused; no
            // match submits the task.
            UserManage.setImgVideoBornInlineId(0);
            for (AiImgVideoHistoryEntity.ListDTO video : historyData.list) {
                if (video.getIsInline() || video.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(video.id);
                    break;
                }
            }
            if (UserManage.getImgVideoBornInlineId() > 0) {
                if (makingRemindPopup == null) makingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
                makingRemindPopup.listener = this;
                makingRemindPopup.showPopupWindow();
            } else {
                submitRequest();
            }
        }
    }

    /** PopVideoMakingRemind 确认回调 */
    @Override
    public final void onConfirm() {
        // Confirming the reminder only records the action; it does not submit.
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * PopDSMode 模式切换回调
     */
    @Override
    public final void onGuruModeChanged(boolean useGuruModel) {
        // The new mode is stored so that the button and the next submission's isGuru use it.
        guruMode = useGuruModel;
        refreshMakeButton(!TextUtils.isEmpty(getPromptText()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Guarded because the adapter is created in initListener; any players still held are
        // released before the screen resumes.
        if (videoAdapter != null) {
            videoAdapter.releaseAllVideos(binding.peopleLingganRv);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshMakeButton(!TextUtils.isEmpty(getPromptText()));
        // videoAdapter is read here without a null check, so initListener must have run before
        // onResume.
        if (videoAdapter.items.size() > 0) {
            playVisibleWhenReady();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoAdapter != null) {
            // Only laid-out rows are checked, and each one whose video is playing is paused.
            RecyclerView rv = binding.peopleLingganRv;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                InspirationVideoAdapter.VideoViewHolder holder =
                        (InspirationVideoAdapter.VideoViewHolder) rv.getChildViewHolder(child);
                if (holder != null) {
                    boolean playing = holder.videoView != null && holder.videoView.isPlaying();
                    if (playing) {
                        if (holder.videoView != null && holder.videoView.isPlaying()) {
                            Objects.toString(holder.titleView.getText());
                            holder.videoView.pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the pending keyboard check so that it does not run after the fragment is
        // destroyed.
        messageHandler.removeMessages(12251134);
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        FragmentDrawingBinding binding = this.binding;
        // Clearing empties only the text; inspirationDto is kept and is still sent as recommendId
        // on the next submission.
        if (view == binding.clearEdit) {
            binding.aiBoxPrinter.setText("");
            return;
        }
        if (view == binding.imgSetDsDoor) {

            // The popup opens with the switch set to the current mode; a change comes back through
            // onGuruModeChanged.
            PopDSMode popDsMode = new PopDSMode(this.fragmentActivity, this);
            boolean useCheck = this.guruMode;
            popDsMode.guruSwitch.setChecked(useCheck);
            popDsMode.showPopupWindow();

        } else if (view == binding.cLingganView) {
            Context activity = (Context) DrmUtils.getActivity(this.fragmentActivity);

            // Continues only when consumeOrRoute returns false. If shouldShowVipEntry then returns
            // true, the login screen opens instead of generating.
            if (!AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialE)) {
                if (!UserManage.shouldShowVipEntry()) {

                    // The generating flag keeps streams from overlapping. The box is cleared first
                    // because the streamed chunks are appended to whatever text is already there.
                    // Use is recorded and loading is shown before the stream starts, and its
                    // chunks arrive in onChatChunk.
                    if (!generating) {
                        binding.aiBoxPrinter.hideKeyboard();
                        binding.aiBoxPrinter.setText("");
                        generating = true;
                        UserManage.recordFuncUse(UserManage.funcIdSpecialE);
                        showLoading();
                        aiViewModel.streamRandomInspiration(4, new ArrayList(), this);
                    }
                } else {

                    Intent intent = new Intent();
                    ((IApplication) ActionRecorder.getInstance().handler).openLogin(requireContext(), intent);
                }
            }
        }


    }
}
