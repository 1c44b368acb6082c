/*
 * Runs the screen where a user writes a trailer script or has AI write one, picks a video aspect
 * ratio, a caption style and background music/voice, and then submits. Each choice is saved at
 * once into the user's stored last-trailer settings through UserManage, so initData can restore it
 * the next time the screen opens. AI writing goes through the shared AiChatManager: startAiScript
 * sends the prompt, onStreamChunk stores each streamed chunk, and pollStreamState, driven by
 * streamHandler, follows the printing editor to ask for continuations or to finish. Submitting
 * runs length checks and a cached remote text check before it hands off to the trailer start
 * handler.
 */
package com.tormetra.libaitrailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OptionSelectAdapter;

import sytevo.CaptionStyle;
import sytevo.ChatRole;
import sytevo.HomeTab;
import sytevo.ResultCode;

import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.base.RecommendBgmObserver;
import app.anim.base.WarnCheckDispatcher;

import callback.ChatStreamCallback;
import callback.TrailerDetailCallback;

import com.tormetra.libaitrailer.mgr.AiChatManager;
import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.pop.PopCaptionConfig;
import com.prilabex.libselector.entity.LocalMedia;

import app.activity.AppBootstrap;
import com.google.android.material.internal.TextWatcherAdapter;

import databinding.ActivityAiTrailerMakeBinding;

import dialog.CaptionInputDialog;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import events.StickyEvent;

import aimake.ReportAiVideoListener;
import dispatch.DispatchRunnable;

import views.ViewFinder;

/**
 * The activity is its own listener for four sources: taps in the aspect-ratio grid, the trailer
 * detail request, the recommended BGM/voice request and the chat stream. Results from each of them
 * update the same stored trailer settings.
 */
public class AiTrailerMakeActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.OnItemClickListener, TrailerDetailCallback, Contact.RecommendBgmVoiceCallback, ChatStreamCallback {
    public ImageView backButton;
    public ImageView aiTrailerButton;
    public TextView addTextButton;
    public TextView captionButton;
    public AiTrailerBgmVoiceSelectWidget bgmVoiceWidget;
    public AiBoxPrinterEditText inputEditText;
    public ImageView clearButton;
    public TextView countText;
    public RecyclerView recyclerView;
    public OptionSelectAdapter sizeAdapter;
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public ActivityAiTrailerMakeBinding binding;
    public CaptionInputDialog captionDialog;
    public PopLessUseAiBorn lessUseDialog;
    public EditorScrollListener editorScrollListener;

    /**
     * The last script sent to the remote text check. Together with hasPendingSubmit and
     * pendingScript it caches that check's result, so resubmitting unchanged text does not run the
     * check again.
     */
    public String lastScript;

    public AppSetup pageTracker;
    public PictureSizeEntity selectedSize;
    public TextView submitButton;
    /**
     * Latest chunk result and request messages from onStreamChunk. pollStreamState reads them, so
     * they are only meaningful after at least one chunk has arrived.
     */
    public AiBaiduChatStreamResult streamResult;
    public List<AiBaiduChatMessage> chatMessages;
    /**
     * Raw chunk bodies appended by onStreamChunk. startAiScript empties it before each new
     * request.
     */
    public final StringBuilder responseBuffer = new StringBuilder();
    public String pendingScript;
    /**
     * True when the cached check for lastScript failed. pendingScript then holds the message to
     * show again.
     */
    public boolean hasPendingSubmit;
    /**
     * Default caption style. It is kept when no stored style id matches an entry in
     * CaptionStyle.captionStyleList.
     */
    public CaptionStyle captionStyle = CaptionStyle.FONT_WB;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout and builds the binding by hand. Each lookup sets id before it searches,
     * so if a view is absent the labeled break leaves the block and the exception names that first
     * absent resource. A few lookups are only null-checked, which still makes inflation fail early
     * when those views are absent.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_trailer_make, null, false);
        int id;
        missingId:
        {
            id = R.id.ai_box_bgm_voice;
            AiTrailerBgmVoiceSelectWidget aiBoxBgmVoice = (AiTrailerBgmVoiceSelectWidget) ViewFinder.find(id, view);
            if (aiBoxBgmVoice == null) break missingId;
            id = R.id.ai_printer;
            AiBoxPrinterEditText aiPrinter = (AiBoxPrinterEditText) ViewFinder.find(id, view);
            if (aiPrinter == null) break missingId;
            id = R.id.canshu_line;
            View canshuLine = ViewFinder.find(id, view);
            if (canshuLine == null) break missingId;
            id = R.id.constraint_param_title;
            ConstraintLayout constraintParamTitle = (ConstraintLayout) ViewFinder.find(id, view);
            if (constraintParamTitle == null) break missingId;
            id = R.id.constraint_subtitle_site_style;
            if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;
            id = R.id.constraint_video_ratio;
            ConstraintLayout constraintVideoRatio = (ConstraintLayout) ViewFinder.find(id, view);
            if (constraintVideoRatio == null) break missingId;
            id = R.id.container_control;
            if ((LinearLayout) ViewFinder.find(id, view) == null) break missingId;
            id = R.id.img_clear_content;
            ImageView imgClearContent = (ImageView) ViewFinder.find(id, view);
            if (imgClearContent == null) break missingId;
            id = R.id.img_history;
            ImageView imgHistory = (ImageView) ViewFinder.find(id, view);
            if (imgHistory == null) break missingId;
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.find(id, view);
            if (imgPageClose == null) break missingId;
            id = R.id.recycler_view_size;
            RecyclerView recyclerViewSize = (RecyclerView) ViewFinder.find(id, view);
            if (recyclerViewSize == null) break missingId;
            id = R.id.scroll_input_view;
            NestedScrollView scrollInputView = (NestedScrollView) ViewFinder.find(id, view);
            if (scrollInputView == null) break missingId;
            id = R.id.tv_ai_born;
            TextView tvAiBorn = (TextView) ViewFinder.find(id, view);
            if (tvAiBorn == null) break missingId;
            id = R.id.tv_illegal_remind;
            if ((TextView) ViewFinder.find(id, view) == null) break missingId;
            id = R.id.tv_input_limit;
            TextView tvInputLimit = (TextView) ViewFinder.find(id, view);
            if (tvInputLimit == null) break missingId;
            id = R.id.tv_remind;
            TextView tvRemind = (TextView) ViewFinder.find(id, view);
            if (tvRemind == null) break missingId;
            id = R.id.tv_site_tag;
            TextView tvSiteTag = (TextView) ViewFinder.find(id, view);
            if (tvSiteTag == null) break missingId;
            id = R.id.tv_subtitle_site;
            TextView tvSubtitleSite = (TextView) ViewFinder.find(id, view);
            if (tvSubtitleSite == null) break missingId;
            id = R.id.tv_upload;
            TextView tvUpload = (TextView) ViewFinder.find(id, view);
            if (tvUpload == null) break missingId;
            id = R.id.tv_video_ratio;
            if ((TextView) ViewFinder.find(id, view) == null) break missingId;
            id = R.id.view_status_bar;
            View viewStatusBar = ViewFinder.find(id, view);
            if (viewStatusBar == null) break missingId;
            id = R.id.view_top_bar;
            View viewTopBar = ViewFinder.find(id, view);
            if (viewTopBar == null) break missingId;
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityAiTrailerMakeBinding(root, aiBoxBgmVoice, aiPrinter, canshuLine,
                    constraintParamTitle, constraintVideoRatio, imgClearContent, imgHistory, imgPageClose,
                    recyclerViewSize, scrollInputView, tvAiBorn, tvInputLimit, tvRemind,
                    tvSiteTag, tvSubtitleSite, tvUpload, viewStatusBar, viewTopBar);
            return root;
        }
        // Reached only through a break, so id holds the resource that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Makes sure a StickyEvent is registered under the BaseBindFragment key. onActivityResult and
     * the submit path later fetch it from the same key. When none exists, an activity-scoped
     * ViewModel supplies it, so the same instance survives configuration changes.
     */
    @Override
    public final void initView() {
        EventBus registry = EventBus.getInstance();
        StickyEvent event = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
        if (event == null)
            event = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(StickyEvent.class);
        registry.postEvent(BaseBindFragment.class, event);
    }

    /**
     * Detaches this screen from the shared chat manager and cancels every queued or running OkHttp
     * call on its client, so streamed chunks stop arriving after teardown. The manager is created
     * lazily here too, so this never dereferences a null instance.
     */
    @Override
    public final void releaseResources() {
        if (AiChatManager.instance == null) {
            AiChatManager.instance = new AiChatManager();
        }
        AiChatManager manager = AiChatManager.instance;
        manager.chatService = null;
        OkHttpClient httpClient = manager.httpClient;
        if (httpClient != null)
            httpClient.dispatcher().cancelAll();
    }

    /**
     * Relies on binding having been built by createContentView. Submit starts disabled and is
     * enabled only by the text watcher or by handleChatContent once the text is non-blank.
     */
    @Override
    public final void initData() {
        pageTracker = AppSetup.getInstance();
        backButton = binding.imgPageClose;
        aiTrailerButton = binding.imgHistory;
        addTextButton = binding.tvAiBorn;
        inputEditText = binding.aiPrinter;
        clearButton = binding.imgClearContent;
        countText = binding.tvInputLimit;
        captionButton = binding.tvSubtitleSite;
        bgmVoiceWidget = binding.aiBoxBgmVoice;
        recyclerView = binding.recyclerViewSize;
        submitButton = binding.tvUpload;
        submitButton.setEnabled(false);
        inputEditText.setWidgetEditable(true);
        backButton.setOnClickListener(this);
        aiTrailerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        captionButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 设置字幕样式
        String text;
        // Restores the caption summary text and style from the stored settings. With nothing
        // stored, it writes a default entry built from captionStyle (position 0, size 18) so later
        // reads of the settings find an object.
        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        if (entity != null) {
            text = entity.captionConfigContent;
            // An empty saved summary falls back to the default description and resets position to
            // 0 and size to 18 on the loaded object.
            if (TextUtils.isEmpty(text)) {
                entity.setSubtitlePosition(0);
                entity.setSubtitleSize(18);
                text = "白字黑边/18号字/位置底部";
            }
            // Linear search by styleId. The first match wins, and with no match captionStyle stays
            // FONT_WB.
            for (int i = 0; i < CaptionStyle.captionStyleList.size(); i++) {
                CaptionStyle style = CaptionStyle.captionStyleList.get(i);
                if (style.styleId == entity.captionStyleId) {
                    captionStyle = style;
                    break;
                }
            }
        } else {
            text = "白字黑边/18号字/位置底部";
            entity = new LastTrailerSetEntity();
            entity.captionStyleId = captionStyle.styleId;
            entity.captionConfigContent = text;
            entity.fontColor = captionStyle.innerColor;
            entity.borderColor = captionStyle.outColor;
            entity.setSubtitlePosition(0);
            entity.setSubtitleSize(18);
            UserManage.saveLastTrailerSet(entity);
        }
        binding.tvSubtitleSite.setText(text);

        // Keeps the counter, the clear button and the submit button in step with the trimmed text
        // length.
        inputEditText.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                int len = UserManage.getTrimmedLength(s.toString());
                if (len == 0) {
                    clearButton.setVisibility(View.GONE);
                    submitButton.setEnabled(false);
                    countText.setText(String.format(Locale.CHINA, "%s/%s", len, UserManage.limit1000));
                } else {
                    // While the AI text is still printing, printFinished is false, so
                    // typing-driven updates never enable submit or clear mid-stream.
                    // handleChatContent does that once printing ends.
                    if (inputEditText.printFinished) {
                        submitButton.setEnabled(true);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    countText.setText(String.format(Locale.CHINA, "%s/%s", len, UserManage.limit1000));
                    // Only the count part is colored. The format puts the count first, so for a
                    // length of 1200 the text reads "1200/" plus the limit, indexOf finds "1200"
                    // at 0, and characters 0 to 4 turn red.
                    if (len > UserManage.limit1000) {
                        // 超出限制时将字数标红
                        String countString = countText.getText().toString();
                        SpannableString spannable = new SpannableString(countString);
                        String lenText = String.valueOf(len);
                        TextView targetView = countText;
                        ForegroundColorSpan span = new ForegroundColorSpan(getColor(com.prilabex.baselib.R.color.color_E63535));
                        int start = countString.indexOf(lenText);
                        if (start != -1) {
                            spannable.setSpan(span, start, start + lenText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (targetView == null) {
                            throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                        }
                        targetView.setText(spannable);
                    }
                }
            }
        });
        // Three fixed aspect options with ids 1 (9:16), 2 (16:9) and 3 (1:1), shown in a 3-column
        // grid, so they form a single row.
        ArrayList<PictureSizeEntity> sizes = new ArrayList<>();
        sizes.add(new PictureSizeEntity(1, 9, 16));
        sizes.add(new PictureSizeEntity(2, 16, 9));
        sizes.add(new PictureSizeEntity(3, 1, 1));
        sizeAdapter = new OptionSelectAdapter(this, 0);
        sizeAdapter.itemClickListener = this;
        sizeAdapter.replaceItems(sizes);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(sizeAdapter);
        LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
        int sizeId = trailerSet.getVideoSizeId();
        // Restores the stored size id. For example, a stored id of 2 matches index 1 and selects
        // that cell. An id matching none of the three, or 0, falls back to the first option (id 1,
        // 9:16). The result is written back so the stored id is always one of the listed ones.
        if (sizeId != 0) {
            selectedSize = null;
            for (int i = 0; i < sizeAdapter.items.size(); i++) {
                PictureSizeEntity entity1 = (PictureSizeEntity) sizeAdapter.items.get(i);
                if (sizeId == entity1.videoSizeId) {
                    selectedSize = entity1;
                    sizeAdapter.selectPosition(i);
                    break;
                }
            }
            if (selectedSize == null) selectedSize = sizes.get(0);
        } else {
            selectedSize = sizes.get(0);
        }
        trailerSet.setVideoSizeId(selectedSize.videoSizeId);
        UserManage.saveLastTrailerSet(trailerSet);
        // Without a task id, the BGM/voice comes from the stored settings. A stored pair of 0 and
        // 0 means nothing was chosen, so the widget shows its loading group and a recommendation
        // is requested. The observer is given this activity, which implements the recommendation
        // callback. With a task id, that task's detail is fetched and bound in
        // onTrailerDetailResult.
        String ai_task_id = getIntent().getStringExtra("KEY_TASK_ID");
        if (TextUtils.isEmpty(ai_task_id)) {
            int bgmId = entity.getBgmId();
            int voiceId = entity.getVoiceId();
            if (bgmId == 0 && voiceId == 0) {
                bgmVoiceWidget.selectorGroup.setVisibility(View.GONE);
                bgmVoiceWidget.loadingGroup.setVisibility(View.VISIBLE);
                BasePresenter presenter = getPresenter();
                String commonInfo = AttributionManager.encryptedCommonInfo();
                Observable obs = DataService.Companion.getInstanceDebug()
                        .getRecommendBgmVoice(commonInfo, "deepstory", 1, "");
                presenter.subscribe(obs, new RecommendBgmObserver(this));
            } else {
                // Copies the stored ids and names into a detail entity, because bindDetail is the
                // widget's one entry point for showing a BGM/voice pair.
                AiTrailerDetailEntity detailEntity = new AiTrailerDetailEntity();
                LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
                detailEntity.backgroundSoundId = String.valueOf(trailerSetEntity.getBgmId());
                detailEntity.timbreId = String.valueOf(trailerSetEntity.getVoiceId());
                detailEntity.backgroundSoundName = trailerSetEntity.getBgmName();
                detailEntity.timbreName = trailerSetEntity.getVoiceName();
                bgmVoiceWidget.bindDetail(detailEntity);
            }
            entity.toJavaString();
        } else {
            AiTrailerManager.fetchTrailerDetail(ai_task_id, this);
        }
        inputEditText.setOnFocusChangeListener(new FocusChangeListener());
    }

    /**
     * Handles only OK results with request code 188 that carry a LocalMedia list. The chosen media
     * are turned into trailer entries with the current aspect id, saved into the trailer settings
     * and mirrored into the shared StickyEvent selection.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                if (data == null) return;
                final ArrayList<LocalMedia> localMediaList;
                // From API 33 the typed overload of getParcelableArrayListExtra is used. Older
                // releases only have the untyped one.
                if (Build.VERSION.SDK_INT >= 33) {
                    localMediaList = data.getParcelableArrayListExtra("extra_result_media", LocalMedia.class);
                } else {
                    localMediaList = data.getParcelableArrayListExtra("extra_result_media");
                }
                if (localMediaList == null) return;
                showLoading();
                // selectedSize is normally set in initData. This falls back to the adapter's
                // selected cell if it is still null.
                if (selectedSize == null) {
                    selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedPosition);
                }
                ArrayList trailerEntities = AiTrailerManager.toTrailerEntities(selectedSize.videoSizeId, localMediaList);
                LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
                trailerSetEntity.setTrailerSelectList(trailerEntities);
                UserManage.saveLastTrailerSet(trailerSetEntity);
                hideLoading();
                StickyEvent picks = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
                if (picks != null) picks.saveSelectList(trailerEntities);
            }
        }
    }

    /**
     * Routes every tap. The submit branch does the most work: it records the action, clears the
     * earlier media selection and the upload flags, checks the word count against both limits, and
     * then either reuses a cached text-check result or runs a new check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == aiTrailerButton) {
            ActionRecorder.getInstance().record(HomeTab.AI_TRAILER.id);
        } else if (v == captionButton) {
            // Opens the caption popup for the current aspect id. The popup writes its chosen
            // summary back into captionButton through styleCallback.
            if (selectedSize == null) {
                selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedPosition);
            }
            int selectId = selectedSize.videoSizeId;
            Activity topActivity = AppBootstrap.getCurrentActivity();
            PopCaptionConfig config = new PopCaptionConfig(topActivity);
            config.styleCallback = content -> captionButton.setText(content);
            config.updateCaptionLayout(selectId);
            config.isTrailer = true;
            config.restoreLastSettings();
            config.showPopupWindow();
        } else if (v == addTextButton) {
            showTextDialog("");
        } else if (v == clearButton) {
            inputEditText.setTextNow("");
        } else if (v == submitButton) {
            pageTracker.report(2, AppSetup.trailerMakeKey);
            // A true result stops the submit before any stored state is changed.
            if (CommonUtils.checkNetworkAndNotify()) return;
            // These resets happen before the length checks, so a submit that is later rejected
            // still clears the earlier selection and the upload flags.
            LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
            ((StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class)).selectList.clear();
            trailerSet.setTrailerSelectList(new ArrayList<>());
            UserManage.getUserBean().hasImageCannotUpload = false;
            UserManage.saveUserBean();
            UserManage.getUserBean().hasVideoCannotUpload = false;
            UserManage.saveUserBean();
            UserManage.saveLastTrailerSet(trailerSet);
            int wordCount = UserManage.getTrimmedLength(getInputText());
            // Text below limit100 opens the short-text popup instead of submitting. Its listener,
            // ReportAiVideoListener, is what can lead on to AI writing.
            if (wordCount < UserManage.limit100) {
                if (lessUseDialog == null) lessUseDialog = new PopLessUseAiBorn(this);
                lessUseDialog.bornListener = new ReportAiVideoListener(this);
                lessUseDialog.showPopupWindow();
                return;
            }
            // 超过限制
            if (wordCount > UserManage.limit1000) {
                Toast.makeText(this, "您输入的宣传片内容超出最大限制，请修改", Toast.LENGTH_SHORT).show();
                return;
            }
            // 是否需要重復过敏字检查
            final String content = getInputText();
            // Identical text reuses the earlier outcome. A failed check shows the stored message
            // again, and a passed one saves the script and starts the trailer without another
            // network check.
            if (!TextUtils.isEmpty(lastScript) && lastScript.equals(content)) {
                if (hasPendingSubmit) {
                    RemindDialogs.showTextOnUi(pendingScript);
                } else {
                    LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
                    trailerSetEntity.setTrailerScript(content);
                    UserManage.saveLastTrailerSet(trailerSetEntity);
                    runOnUiThread(() -> ActionRecorder.getInstance().handler.startTrailer(false, this));
                }
                return;
            }
            // 1. 修改文案，执行防呆判定
            showLoading();
            // The check answers through runOnUiThread for every UI change, so the callback may
            // arrive off the main thread. lastScript is set on both outcomes, which is what lets
            // the cache above skip an unchanged resubmit.
            AliOssWarnCheckPresenter.checkLongText(11, new WarnCheckDispatcher() {
                @Override
                public void onWarnFinish(String text, String bucket, boolean hasRisk, int code) {
                    // hasRisk is also set when the check could not be made.
                    boolean passed = !hasRisk;
                    // A null result text is replaced by a generic "check failed, try again later"
                    // message, so the dialog always has something to show.
                    String body = text == null ? "文案检测失败，请稍后重试" : text;
                    lastScript = content;
                    if (!passed) {
                        hasPendingSubmit = true;
                        pendingScript = body;
                        runOnUiThread(() -> {
                            hideLoading();
                            RemindDialogs.showTextOnUi(body);
                        });
                        return;
                    }
                    // Passing clears the pending state, so a later identical submit takes the
                    // start path.
                    hasPendingSubmit = false;
                    pendingScript = "";
                    LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
                    trailerSetEntity.setTrailerScript(lastScript);
                    UserManage.saveLastTrailerSet(trailerSetEntity);
                    runOnUiThread(() -> {
                        hideLoading();
                        ActionRecorder.getInstance().handler.startTrailer(false, AiTrailerMakeActivity.this);
                    });
                }
            }, content);
        }
    }

    /**
     * Users for whom the VIP entry should show are sent to the VIP page instead of the dialog.
     * Otherwise one dialog is created lazily and reused, and only its initial text changes on each
     * call.
     */
    public final void showTextDialog(String text) {
        if (UserManage.shouldShowVipEntry()) {
            ActionRecorder.FeatureGateHandler delegate = ActionRecorder.getInstance().handler;
            Intent intent = new Intent();
            ((IApplication) delegate).openVipPage(this, intent);
            return;
        }
        if (captionDialog == null) {
            captionDialog = new CaptionInputDialog(this);
            captionDialog.submitListener = new CaptionInputDialog.OnCaptionSubmitListener() {
                @Override
                public void onSubmit(String finalContent, boolean saveAsDraft) {
                    // Appends the dialog's text to the editor. For example, "abc" plus "def" gives
                    // "abc\ndef". If the editor is blank after trimming, no newline is added and
                    // its whitespace is kept, so "  " plus "def" gives "  def".
                    String inputText = inputEditText.getText().toString();
                    if (!TextUtils.isEmpty(inputText.trim())) {
                        inputText += "\n" + finalContent;
                    } else {
                        inputText += finalContent;
                    }
                    inputEditText.setTextNow(inputText);
                }
            };
        }
        captionDialog.initialText = text;
        captionDialog.show();
    }

    /**
     * Marks the tapped aspect cell, keeps it as selectedSize and saves its id at once, so captions
     * and media import use the new ratio.
     */
    @Override
    public final void onItemClick(BaseViewHolder viewHolder, Object item, int position) {
        PictureSizeEntity entity = (PictureSizeEntity) item;
        sizeAdapter.selectPosition(position);
        selectedSize = entity;
        LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
        trailerSetEntity.setVideoSizeId(entity.videoSizeId);
        UserManage.saveLastTrailerSet(trailerSetEntity);
    }

    @Override
    public final void onRecommendBgmVoiceResult(int code, List<BgmVoiceEntity> data) {
        // Code 1 means success. Any other code, or no data, clears the selection. Otherwise the
        // first two entries are passed as the BGM/voice pair, with null for a missing second one.
        if (code != 1) {
            bgmVoiceWidget.saveSelection(null, null);
        } else if (data == null || data.isEmpty()) {
            bgmVoiceWidget.saveSelection(null, null);
        } else {
            bgmVoiceWidget.saveSelection(data.get(0), data.size() > 1 ? data.get(1) : null);
        }
    }

    /**
     * A null result is ignored. Code 1 binds the returned BGM/voice detail on the UI thread, and
     * any other code shows the server's message.
     */
    @Override
    public final void onTrailerDetailResult(int code, HttpResult<AiTrailerDetailEntity> obj) {
        if (obj == null) return;
        if (code == 1) {
            AiTrailerDetailEntity detailEntity = obj.result;
            runOnUiThread(() -> bgmVoiceWidget.bindDetail(detailEntity));
        } else {
            Toast.makeText(this, obj.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Main-thread handler that drives the polling loop. Only messages with this what value are
     * handled, and pollStreamState reposts the same message while printing is still under way.
     */
    public final Handler streamHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 7281030) {
                return;
            }
            pollStreamState();
        }
    };

    /**
     * One polling step over the printing editor, with three outcomes. If the printer asks to
     * continue, a truncated answer is sent on. If printing has finished, the text is checked and
     * kept. Otherwise the buttons stay locked and the next step is scheduled one second later.
     */
    public final void pollStreamState() {
        AiBoxPrinterEditText printer = binding.aiPrinter;
        // A continuation is sent only when the answer was truncated with finish reason "length".
        // needContinue is cleared only inside the truncation branch.
        if (printer.needContinue) {
            // 突然被切断文本后
            if (streamResult.is_truncated) {
                if (streamResult.finish_reason.equals("length")) {
                    AiBaiduChatMessage lastMessage;
                    lastMessage = chatMessages.get(chatMessages.size() - 1);
                    String role = lastMessage.role;
                    // The history stays three messages long across repeated continuations. The
                    // first time, [prompt] becomes [prompt, assistant text, user "继续" (continue)].
                    // Later times, the last message is already "继续", so only the assistant entry
                    // before it is replaced with the full printed text.
                    if (lastMessage.content.equals("继续")) {
                        chatMessages.get(chatMessages.size() - 2).content = binding.aiPrinter.getText().toString();
                    } else {
                        AiBaiduChatMessage a = new AiBaiduChatMessage();
                        a.role = ChatRole.Assistant.role;
                        a.content = binding.aiPrinter.getText().toString();

                        AiBaiduChatMessage b = new AiBaiduChatMessage();
                        b.role = ChatRole.User.role;
                        b.content = "继续";
                        chatMessages.add(a);
                        chatMessages.add(b);
                    }
                    if (AiChatManager.instance == null) {
                        AiChatManager.instance = new AiChatManager();
                    }
                    AiChatManager manager = AiChatManager.instance;
                    // Resends the whole history with the same system content used by startAiScript
                    // for incantation 68.
                    manager.sendChatRequest(UserManage.getIncantation(68).getSystemContent(), chatMessages);
                }
                binding.aiPrinter.needContinue = false;
            }
            return;
        }
        if (printer.printFinished) {
            // A violation in the printed text forces need_clear_history. In that case the printed
            // answer is not kept as the script, and the printer is reset.
            if (UserManage.containsViolationText(printer.getText().toString())) {
                if (!streamResult.need_clear_history) {
                    streamResult.need_clear_history = true;
                }
            }
            if (streamResult.need_clear_history) {
                runOnUiThread(new androidx.activity.j_2(14, this));
                binding.aiPrinter.resetPrinter();
                return;
            }
            // Normal finish: the text is saved as the AI script, the printer is reset and the
            // editor becomes editable again.
            runOnUiThread(() -> handleChatContent(true));
            binding.aiPrinter.resetPrinter();
            runOnUiThread(() -> inputEditText.setWidgetEditable(true));
            return;
        }
        // removeMessages before the delayed send ensures at most one pending poll, so overlapping
        // calls don't stack up loops.
        runOnUiThread(() -> handleChatContent(false));
        streamHandler.removeMessages(7281030);
        streamHandler.sendEmptyMessageDelayed(7281030, 1000L);
    }

    /**
     * Chunk entry point for the chat stream. The loading indicator is hidden on every chunk.
     * Network and failure codes stop handling, and a failure is also reported with its error text.
     * Otherwise the chunk and its request history are stored for pollStreamState before a
     * UI-thread runnable is dispatched.
     */
    @Override
    public final void onStreamChunk(int statusCode, AiBaiduChatStreamResult streamResult, String requestBody, String errorMessage, List<AiBaiduChatMessage> requestMessages) {
        hideLoading();
        if (statusCode == ResultCode.NetworkError.code) {
            runOnUiThread(new androidx.activity.d_2(12, this));
            return;
        }
        if (statusCode == ResultCode.Failure.code) {
            runOnUiThread(new app.camera2.ActionRunnable(11, this));
            UserManage.reportRequestError("trailer_ai_born", "&error=" + errorMessage);
            return;
        }
        // The stored fields are overwritten with each chunk, so they always describe the latest
        // one.
        responseBuffer.append(requestBody);
        this.streamResult = streamResult;
        this.chatMessages = requestMessages;

        boolean endOfStream = streamResult.is_end;
        runOnUiThread(new DispatchRunnable(this, 14, streamResult));
    }

    /**
     * Starts the AI script writer on idea: the streamed answer prints into the editor (onStreamChunk
     * and pollStreamState), and the idea goes with the trailer as its inspiration.
     */
    public final void startAiScript(String idea) {
        // The idea is saved first, so it stays with the trailer settings even if the request
        // fails.
        LastTrailerSetEntity set = UserManage.getLastTrailerSet();
        set.setAiIdeaContent(idea);
        UserManage.saveLastTrailerSet(set);
        if (AiChatManager.instance == null) {
            AiChatManager.instance = new AiChatManager();
        }
        AiChatManager manager = AiChatManager.instance;
        // Registering this activity as chatService is what routes the stream back to
        // onStreamChunk. releaseResources clears it again.
        manager.chatService = this;
        // Clears the earlier answer and locks the editor and submit button, so typing can't mix
        // with the streamed text.
        responseBuffer.setLength(0);
        inputEditText.resetPrinter();
        inputEditText.setWidgetEditable(false);
        submitButton.setEnabled(false);
        showLoading();
        List<AiBaiduChatMessage> messages = new ArrayList<>();
        AiBaiduChatMessage message = new AiBaiduChatMessage();
        message.role = ChatRole.User.role;
        String template = UserManage.getIncantation(68).getIncantation();
        // With an empty template the idea is sent as is. Otherwise it fills the template's format
        // placeholder.
        message.content = TextUtils.isEmpty(template) ? idea : String.format(template, idea);
        messages.add(message);
        manager.sendChatRequest(UserManage.getIncantation(68).getSystemContent(), messages);
    }

    /**
     * While the AI answer prints, submit and clear stay off; once it has printed, the text is kept
     * as the trailer's AI-written script and can be edited and submitted.
     */
    public final void handleChatContent(boolean finished) {
        // While printing, only the buttons are locked and nothing is saved.
        if (!finished) {
            submitButton.setEnabled(false);
            clearButton.setVisibility(View.GONE);
            return;
        }
        String script = getInputText();
        LastTrailerSetEntity set = UserManage.getLastTrailerSet();
        set.isAiScript = true;
        set.setTrailerScript(script);
        UserManage.saveLastTrailerSet(set);
        // Submit and clear follow the trimmed length, so an answer that is only whitespace leaves
        // both off.
        submitButton.setEnabled(UserManage.getTrimmedLength(script) > 0);
        clearButton.setVisibility(UserManage.getTrimmedLength(script) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null Editable is read as an empty string, so callers can trim and measure it without null
     * checks.
     */
    public final String getInputText() {
        Editable editable = inputEditText.getText();
        if (editable == null) return "";
        return editable.toString();
    }

    /**
     * Print callback for the editor: when a print starts, it scrolls the input to the bottom,
     * moves the cursor to the end and locks editing so the user can't type into the text being
     * printed.
     */
    public static final class EditorScrollListener implements AiBoxPrinterEditText.PrintCallback {
        private final AiTrailerMakeActivity activity;

        public EditorScrollListener(AiTrailerMakeActivity activity) {
            this.activity = activity;
        }


        @Override
        public final void onPrintStart() {
            activity.binding.scrollInputView.fullScroll(NestedScrollView.FOCUS_DOWN);
            AiBoxPrinterEditText editText = activity.inputEditText;
            editText.setSelection(editText.getText().toString().length());
            activity.inputEditText.setWidgetEditable(false);
        }

        @Override
        public final void onPrintFinished() {

        }
    }

    public static final class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
        }
    }
}
