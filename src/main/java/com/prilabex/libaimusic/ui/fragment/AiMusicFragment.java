/*
 * Drives the AI music input page: the user types text or picks an inspiration, and the text is
 * audited, checked against usage gates and then sent down one of several creation routes. A
 * built-in inspiration list is shown at once, and onMusicInspirationResult replaces it with the
 * server list; a long click on an item fills presetContent. A click on the action button runs
 * network, gate, login and length checks, then either calls checkAndSend or picks an inspiration.
 * checkAndSend audits edited text and calls submitInput, which opens the script answer page,
 * submits through the shared ViewModel or asks the presenter. AI idea chunks reach
 * onMusicWordsResult and are typed out by the input's printer, and printFinished blocks
 * inspiration long clicks while that runs.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import sytevo.ChatRole;
import sytevo.CreationSourceType;
import sytevo.HomeTab;
import sytevo.MusicCreationMode;
import sytevo.ResultCode;
import sytevo.VideoMakeAction;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.binding.MusicEditBinding;
import app.activity.AppBootstrap;
import app.anim.base.WarnCheckDispatcher;
import app.drm.DrmUtils;
import app.user.JsonParser;
import views.ViewFinder;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.AiMusicChatManager;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.mgr.MusicTaskCodes;
import com.prilabex.libaimusic.pop.PopNotInputWordsReminder;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import com.prilabex.libaimusic.presenters.InspirationCallback;
import com.prilabex.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaimusic.widgets.AiMusicEditWidget;
import com.prilabex.libaimusic.widgets.AiMusicIdeaBaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;

import razerdp.basepopup.BasePopupWindow;

/**
 * The fragment is its own presenter view for inspiration, produce, style and user-info results,
 * and it also listens for mode selection, inspiration long clicks, the not-input reminder and the
 * printer's start and finish.
 */
public class AiMusicFragment extends BaseBindFragment<BasePresenter> implements
        AiMusicEditWidget.OnMusicBornModeSelectListener, Contact.AiMusicInspirationDataView, BaseViewHolder.OnItemLongClickListener,
        AiBoxPrinterEditText.PrintCallback, PopNotInputWordsReminder.NotInputWordsListener, Contact.AiMusicProduceDataView,
        Contact.AiMusicStyleDataView, Contact.UserInfoDataView {

    /**
     * The view fields below are set in initListener from binding, so they are null until it runs;
     * binding itself is set in createView.
     */
    public AiMusicIdeaBaseWidget ideaBaseWidget;
    public AiMusicEditWidget editWidget;
    public TextView actionButton;
    public AiBoxPrinterEditText inputText;
    public MusicEditBinding binding;
    public PrinterScrollListener printerListener;

    /**
     * Set by the global layout listener in initListener; switchMode reads it so idea mode keeps
     * the idea panel hidden while the keyboard is up.
     */
    public boolean keyboardVisible;
    /**
     * Holds the built-in list first, then whatever the server returns; the Continue click in idea
     * mode picks from it at random.
     */
    public List<AiMusicInspirationEntity> inspirations;

    /**
     * Main-looper handler created in initListener and shared with PrinterScrollListener and the
     * ready poller.
     */
    public Handler handler;
    /**
     * Self-reposting auto-scroll task, built lazily by PrinterScrollListener and kept here so
     * finishing a print can remove it.
     */
    public Runnable scrollRunnable;

    /**
     * Posted on the first idea chunk and never cleared in this class.
     */
    public WidgetReadyPoller readyPoller;

    /**
     * Text last put in by applyInspiration; checkAndSend skips the audit only while the input
     * equals it exactly, and while it is null the audit always runs.
     */
    public String presetContent;
    /**
     * Input size checked by onClick; a value of 0 passes the song-words minimum check.
     */
    public int wordCount;
    /**
     * Created on first need and reused by later Continue clicks in song-words mode.
     */
    public PopNotInputWordsReminder notInputReminder;
    /**
     * Activity-scoped ViewModel through which submitInput sends pure-music tasks when isTgSwitchOn
     * holds.
     */
    public AiMusicTaskViewModel viewModel;
    /**
     * Starts true so inspirations can be applied before any text has been printed.
     */
    public boolean printFinished = true;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onPrintFinished() {
        // Printing has ended, so inspiration long clicks and widget expanding are allowed again
        // before the UI action is posted.
        printFinished = true;
        editWidget.expandEnabled = true;
        fragmentActivity.runOnUiThread(new UiActionRunnable(18, this));
    }

    @Override
    public final void onPrintStart() {
        // Mirror of onPrintFinished: both flags are turned off for as long as text is being typed
        // out.
        printFinished = false;
        editWidget.expandEnabled = false;
        fragmentActivity.runOnUiThread(new ActionRunnable(23, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is built with this fragment as its view.
        return new AiMusicPresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_ai_music, group, false);
        // Each lookup sets id before its null check, so if a view is missing the exception names
        // the first one absent, in the order edit, idea base, tips, next step, bottom background.
        int id = R.id.ai_music_edit;
        AiMusicEditWidget musicEdit = (AiMusicEditWidget) ViewFinder.findView(id, view);
        if (musicEdit != null) {
            id = R.id.ai_music_idea_base;
            AiMusicIdeaBaseWidget ideaBase = (AiMusicIdeaBaseWidget) ViewFinder.findView(id, view);
            if (ideaBase != null) {
                id = R.id.tv_ai_tips;
                TextView aiTips = (TextView) ViewFinder.findView(id, view);
                if (aiTips != null) {
                    id = R.id.tv_next_step;
                    TextView nextStep = (TextView) ViewFinder.findView(id, view);
                    if (nextStep != null) {
                        id = R.id.view_bottom_bg;
                        View bottomBg = ViewFinder.findView(id, view);
                        if (bottomBg != null) {
                            // binding is set only when all five views exist, and initListener
                            // depends on it.
                            return (binding = new MusicEditBinding((ConstraintLayout) view, musicEdit, ideaBase, aiTips,
                                    nextStep, bottomBg)).rootView;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Registers this fragment on the chat manager singleton as its data view.
        AiMusicChatManager.getInstance().dataView = this;
    }

    @Override
    public final void initData() {
        // Cancel any chat requests still running
        OkHttpClient client = AiMusicChatManager.getInstance().okHttpClient;
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    @Override
    public final void initListener() {
        // Created first, before anything here can post to it through showIdeaChunk or
        // PrinterScrollListener.
        handler = new Handler(Looper.getMainLooper());

        MusicEditBinding viewBinding = binding;
        // The casts show that topRight holds the idea base widget, topLeft the edit widget and
        // bottomLeft the action button.
        ideaBaseWidget = (AiMusicIdeaBaseWidget) viewBinding.topRight;
        AiMusicEditWidget musicEdit = (AiMusicEditWidget) viewBinding.topLeft;
        editWidget = musicEdit;
        actionButton = (TextView) viewBinding.bottomLeft;
        // The edit widget's own text field, so the fragment and the widget read the same text.
        inputText = musicEdit.editText;
        musicEdit.setOnMusicBornModeSelectListener(this);
        // Clicks on the button are handled in onClick, which compares the view against
        // actionButton.
        actionButton.setOnClickListener(this);

        // Runs after ideaBaseWidget is set, because it shows the built-in song-words list there at
        // once.
        loadInspirations(true);

        ConstraintLayout parentLayout = binding.rootView;
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Created once and reused on every later layout pass.
            public Rect visibleFrame;

            @Override
            public final void onGlobalLayout() {
                if (visibleFrame == null) {
                    visibleFrame = new Rect();
                }

                parentLayout.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // Example: a 2000 px screen whose visible frame ends at 1300 px gives 700, which
                // is above the 400 px cutoff, so the keyboard counts as shown.
                int keypadHeight = screenHeight - visibleFrame.bottom;

                // Treat a covered area above 20% of the screen as the soft keyboard being shown
                if (keypadHeight > screenHeight * 0.2) {
                    keyboardVisible = true;
                    ideaBaseWidget.setVisibility(View.GONE);
                } else {
                    // When the keyboard is closed the input loses focus; in song-words mode the
                    // idea panel stays hidden.
                    inputText.clearFocus();
                    keyboardVisible = false;
                    if (editWidget.getIsSongWordsMode()) return;
                    ideaBaseWidget.setVisibility(View.VISIBLE);
                }
            }
        });

        FragmentActivity activity = fragmentActivity;
        // The ViewModel is scoped to the activity, and the observer is tied to this fragment's
        // lifecycle.
        viewModel = new ViewModelProvider(activity, new ReflectiveViewModelFactory()).get(AiMusicTaskViewModel.class);
        // Results of viewModel.submitTask, called from submitInput, come back to MusicTaskObserver
        // for this page.
        viewModel.resultLiveData.observe(this, new MusicTaskObserver(this));
    }

    /**
     * Runs the content check unless the text is still the unchanged inspiration, then submits.
     */
    public final void checkAndSend() {
        // The mode is read before the async check so the audit source type matches the mode at the
        // moment of sending.
        final boolean songWords = editWidget.getIsSongWordsMode();
        final String content = inputText.getText().toString();
        // An exact match with the applied inspiration sends with no audit; any edit, even one
        // space, sends the text through the audit first.
        if (content.equals(presetContent)) {
            submitInput();
        } else {
            // Loading stays on until the audit callback hides it, which it does first on every
            // outcome.
            showLoading();
            WarnCheckDispatcher warnCheckDispatcher = new ContentAuditCallback(this) {
                @Override
                public final void onWarnUpdate(String fileUrl, String userId, boolean hasRisk, int level) {
                    hideLoading();
                    if (fileUrl == null) {
                        fragmentActivity.runOnUiThread(new ViewActionRunnable(13, this));
                        return;
                    }
                    // Risk words are joined with no separator, skipping empty ones, shown as one
                    // text, and nothing is sent; for example a, an empty string and b show as ab.
                    if (hasRisk) {
                        WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().fromJson(fileUrl, new WarnCheckToken().getType());
                        StringBuilder risk = new StringBuilder();
                        List<String> riskWords = entity.result.riskWords;
                        if (riskWords != null && riskWords.size() > 0) {
                            for (String item : entity.result.riskWords) {
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                risk.append(item);
                            }
                        }
                        RemindDialogs.showTextOnUi(risk.toString());
                    } else {
                        // Passing text goes to submitInput, which still applies the usage gate.
                        submitInput();
                    }
                }
            };
            // Song-words text and idea text are audited under different creation source IDs.
            if (songWords) {
                AliOssWarnCheckPresenter.checkTextAsync(CreationSourceType.AiMusicWords.id, warnCheckDispatcher, content);
            } else {
                AliOssWarnCheckPresenter.checkTextAsync(CreationSourceType.AiMusicIdea.id, warnCheckDispatcher, content);
            }
        }
    }

    /**
     * Shows the built-in list for the requested mode at once, then subscribes a server request for
     * that mode through the presenter, with flag 1 for song words and 0 otherwise.
     */
    public final void loadInspirations(boolean songWords) {
        JsonParser gson = new JsonParser();
        String json;
        // Built-in inspirations shown until the server list arrives
        if (songWords) {
            json = "[{\n\t\"labelName\": \"\u6765\u9996\u60c5\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u8981\u4e3a\u6211\u7684\u3010\u5973\u670b\u53cb\u3011\u5199\u4e00\u9996\u60c5\u6b4c\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"TA\u53eb\u3010\u97e9\u6885\u6885\u3011\",\n\t\t\"must\": 0\n\t}],\n\t\"defaultContent\": \"\u6211\u8981\u5199\u4e00\u9996\u60c5\u6b4c\"\n}, {\n\t\"labelName\": \"\u5199\u4e00\u9996\u8282\u65e5\u795d\u798f\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u8981\u5e86\u795d\u3010\u7ed3\u5a5a\u7eaa\u5ff5\u65e5\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u628a\u8fd9\u9996\u6b4c\u9001\u7ed9\u3010\u59bb\u5b50\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"Ta\u53eb\u3010\u97e9\u6885\u6885\u3011\",\n\t\t\"must\": 0\n\t}],\n\t\"defaultContent\": \"\u6211\u60f3\u8981\u5e86\u795d\u4e00\u4e2a\u7eaa\u5ff5\u65e5\"\n}, {\n\t\"labelName\": \"\u6211\u8981\u5410\u69fd\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u5410\u69fd\u3010\u697c\u4e0a\u7684\u90bb\u5c45\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u56e0\u4e3a\u3010\u697c\u4e0a\u5929\u5929\u534a\u591c\u7838\u5730\u677f\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u8ba9\u6211\u3010\u665a\u4e0a\u7761\u4e0d\u597d\u89c9\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u6211\u8981\u5410\u69fd\"\n}, {\n\t\"labelName\": \"\u7ed9\u5bb6\u4eba\u5199\u9996\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u7ed9\u6211\u7684\u3010\u5988\u5988\u3011\u5199\u4e00\u9996\u6b4c\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u5979\u53eb\u3010\u9a6c\u51ac\u6885\u3011\",\n\t\t\"must\": 0\n\t}, {\n\t\t\"labelContent\": \"\u6211\u548c\u5979\u5728\u4e00\u8d77\u6700\u5e78\u798f\u7684\u4e8b\u60c5\u662f\u3010\u548c\u5979\u4e00\u8d77\u559d\u8336\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u6211\u60f3\u7ed9\u6211\u7684\u5bb6\u4eba\u5199\u4e00\u9996\u6b4c\"\n}, {\n\t\"labelName\": \"\u6709\u70b9emo\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u73b0\u5728\u3010\u56e0\u4e3a\u4e0b\u96e8\u5929\u3011\u611f\u89c9\u5f88\u90c1\u95f7\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u8fd9\u4e2a\u65f6\u5019\u6211\u5e38\u5e38\u4f1a\u60f3\u8d77\u3010\u5927\u5b66\u91cc\u7684\u90a3\u4e2a\u5979\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u6211\u73b0\u5728\u611f\u89c9\u5f88\u90c1\u95f7\"\n}, {\n\t\"labelName\": \"\u4eca\u5929\u5fc3\u60c5\u4e0d\u9519\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u4eca\u5929\u6211\u975e\u5e38\u5f00\u5fc3\uff0c\u56e0\u4e3a\u3010\u522e\u5f69\u7968\u4e2d\u5956\u4e86\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u4eca\u5929\u6211\u975e\u5e38\u5f00\u5fc3\"\n}, {\n\t\"labelName\": \"\u611f\u53f9\u4e00\u4e0b\u4eba\u751f\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u611f\u53f9\u3010\u65f6\u95f4\u8fc7\u7684\u5f88\u5feb\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u6211\u60f3\u611f\u53f9\u4e00\u4e0b\u4eba\u751f\"\n}, {\n\t\"labelName\": \"\u7ed9\u6211\u7684\u5ba0\u7269\u505a\u9996\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u7684\u5ba0\u7269\u53eb\u3010\u5c4e\u86cb\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u5b83\u662f\u4e00\u53ea\u3010\u5c0f\u55b5\u54aa\u3011\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u5b83\u603b\u80fd\u7ed9\u6211\u5e26\u6765\u6b22\u4e50\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u6211\u6709\u4e00\u53ea\u53ef\u7231\u7684\u5ba0\u7269\"\n}, {\n\t\"labelName\": \"\u6709\u6bb5\u56de\u5fc6\u503c\u5f97\u6b4c\u9882\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u8fd9\u6bb5\u56de\u5fc6\u6211\u59cb\u7ec8\u8bb0\u5fc6\u72b9\u65b0\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"\u56de\u5fc6\u4e2d\u7684\u753b\u9762\u662f\u8fd9\u6837\u7684\u3010\u6211\u7ad9\u9633\u53f0\u7a97\u524d\uff0c\u6b63\u597d\u80fd\u770b\u89c1\u9e1f\u5de2\u5965\u8fd0\u4f1a\u5f00\u5e55\u71c3\u653e\u7684\u70df\u82b1\u3002\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\u8fd9\u6bb5\u56de\u5fc6\u6211\u59cb\u7ec8\u8bb0\u5fc6\u72b9\u65b0\"\n}]";
        } else {
            json = "[{\n\t\"labelName\": \"\u4e50\u66f2\u72ec\u594f\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u3010\u5409\u4ed6\u3011\u72ec\u594f\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u6839\u636e\u5fc3\u60c5\u6765\u9996\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u73b0\u5728\u7684\u5fc3\u60c5\u5f88\u3010\u5f00\u5fc3\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u63cf\u7ed8\u4e00\u4e2a\u81ea\u7136\u98ce\u666f\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u521b\u4f5c\u4e00\u9996\u5173\u4e8e\u3010\u6ce2\u6f9c\u58ee\u9614\u7684\u5927\u6d77\u3011\u7684\u97f3\u4e50\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u4ee5\u56db\u5b63\u4e3a\u4e3b\u9898\u5199\u4e00\u9996\u7eaf\u97f3\u4e50\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u521b\u4f5c\u4e00\u9996\u5173\u4e8e\u3010\u79cb\u9ad8\u6c14\u723d\u3011\u7684\u97f3\u4e50\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u8425\u9020\u5916\u592a\u7a7a\u7684\u5947\u5e7b\u666f\u8c61\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u7528\u97f3\u4e50\u63cf\u7ed8\u4e00\u4e0b\u5b87\u5b99\u7684\u795e\u79d8\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u7528\u97f3\u4e50\u523b\u753b\u5929\u6c14\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u523b\u753b\u4e00\u9996\u5929\u6c14\u4e3a\u3010\u6674\u5929\u3011\u7684\u97f3\u4e50\u3002\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"\u5199\u4e00\u9996\u5373\u65e5\u795d\u798f\u6b4c\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"\u6211\u60f3\u8981\u5e86\u795d\u3010\u70ed\u95f9\u7684\u6625\u8282\u3011\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}]";
        }
        // The parsed list is stored in inspirations before any server answer, so the Continue pick
        // has data to draw from even before the server replies.
        List list = inspirations = (List) gson.fromJson(json, new InspirationListToken().getType());
        ideaBaseWidget.showInspirations(list, this);
        // The loading started here is hidden in onMusicInspirationResult.
        showLoading();
        AiMusicPresenter presenter = (AiMusicPresenter) getPresenter();
        presenter.subscribe(DataService.getInstance().getMusicInspiration(songWords ? 1 : 0),
                new InspirationCallback(presenter, this, songWords, this));
    }

    /**
     * Puts each label on its own line and drops the final newline: labels A and B give A, newline,
     * B, newline, which becomes A, newline, B. inspirationList must hold at least one item, since
     * for an empty list substring gets an end index of -1 and throws. A UI-thread action is posted
     * afterwards.
     */
    public final void applyInspiration(AiMusicInspirationEntity entity) {
        List<AiMusicInspirationEntity.InspirationListDTO> inspirationItems = entity.inspirationList;
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < inspirationItems.size(); i++) {
            content.append(inspirationItems.get(i).labelContent);
            content.append("\n");
        }
        presetContent = content.toString();
        String text = presetContent;
        presetContent = text.substring(0, text.length() - 1);
        fragmentActivity.runOnUiThread(new ActionRunnable2(16, this));
    }

    /**
     * Returns true when a usage gate stops the send. Outside music-with-words mode the AI music
     * tab gate is tried first, and the special gate only when that one lets the send through; in
     * music-with-words mode only the special gate is asked.
     */
    public final boolean shouldBlockSend() {
        Context context = (Context) DrmUtils.getActivity(fragmentActivity);
        if (!editWidget.getIsMusicWithWordsMode() && AiFuncGuard.consumeOrRoute(HomeTab.AI_MUSIC.id)) {
            return true;
        }
        return AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialB);
    }

    @Override
    public final void onItemLongClick(BaseViewHolder holder, Object item, int position) {
        AiMusicInspirationEntity entity = (AiMusicInspirationEntity) item;
        // Inspirations are only applied while no text is being printed
        if (printFinished) {
            applyInspiration(entity);
        }
    }

    /**
     * The music-with-words switch changed. Without words the words tab is gone, so the idea tab is
     * selected (its check change runs switchMode); otherwise the tab shown starts over.
     */
    public final void switchWithWordsMode(boolean withWords) {
        if (!withWords && !editWidget.ideaModeCheckBox.isChecked()) {
            editWidget.ideaModeCheckBox.setChecked(true);
        } else {
            switchMode(editWidget.getIsSongWordsMode() ? 1 : 0);
        }
    }

    /**
     * An argument of 0 means idea mode: the idea button style, with the idea panel shown unless
     * the keyboard is up. Any other value means song-words mode, with the words style and the
     * panel hidden. In both cases the input is emptied and the printer reset, so switching modes
     * discards typed or printing text.
     */
    public final void switchMode(int songWords) {
        if (songWords == 0) {
            actionButton.setBackgroundResource(R.drawable.selector_idea_btn_enabled);
            if (keyboardVisible) {
                ideaBaseWidget.setVisibility(View.GONE);
            } else {
                ideaBaseWidget.setVisibility(View.VISIBLE);
            }
        } else {
            actionButton.setBackgroundResource(R.drawable.selector_words_btn_enabled);
            ideaBaseWidget.setVisibility(View.GONE);
        }
        inputText.setTextNow("");
        inputText.resetPrinter();
    }

    /**
     * After the usage gate, the text goes down one route. Song-words mode opens the script answer
     * page with it. Music-with-words mode opens the same page with the Auto and AIWordMusic
     * extras. Pure music submits through the ViewModel when isTgSwitchOn holds, and otherwise asks
     * the presenter for song words.
     */
    public final void submitInput() {
        if (shouldBlockSend()) return;

        // The text is read here, after the gate, so it is the input as it stands at the time of
        // sending.
        final String content = inputText.getText().toString();
        final boolean isAuto = editWidget.getIsMusicWithWordsMode();
        if (editWidget.getIsSongWordsMode()) {
            AiMusicScriptAnswerActivity.launch(fragmentActivity, content);
        } else {
            if (isAuto) {
                Activity activity = fragmentActivity;
                Intent createIntent = new Intent(activity, AiMusicScriptAnswerActivity.class);
                createIntent.putExtra("fromType", MusicCreationMode.Auto.id);
                createIntent.putExtra("musicNoWord", MusicCreationMode.AIWordMusic.id);
                createIntent.putExtra("KEY_BUNDLE_DATA", content);
                activity.startActivity(createIntent);
                fragmentActivity.runOnUiThread(new ViewActionRunnable(12, this));
            } else {
                if (UserManage.isTgSwitchOn()) {
                    showLoading();
                    // Loading is shown before submitting; the result is delivered to the
                    // MusicTaskObserver registered in initListener.
                    viewModel.submitTask(content);
                } else {
                    ((AiMusicPresenter) getPresenter()).requestSongWords(true, "",
                            1, content, "", "");
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the action button is handled. In song-words mode every press runs the network,
        // gate, login and length checks before it either shows the reminder or audits. In idea
        // mode, text over 100 is refused first; then Continue fills a random inspiration with no
        // other checks, and any other label runs the network, gate and login checks before
        // auditing.
        if (v == actionButton) {
            boolean isSongWordsMode = editWidget.getIsSongWordsMode();
            String tip = actionButton.getText().toString();
            UserManage.getFuncUseCount(HomeTab.AI_MUSIC.id);

            if (isSongWordsMode) {
                if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
                    Toast.makeText(fragmentActivity,
                            "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (shouldBlockSend()) return;
                editWidget.getIsMusicWithWordsMode();

                // When shouldShowVipEntry holds, the login route opens with isHwGetAiAnswer set
                // and nothing is sent.
                if (UserManage.shouldShowVipEntry()) {
                    ActionRecorder recorder = ActionRecorder.getInstance();
                    Intent intent = new Intent();
                    intent.putExtra("isHwGetAiAnswer", true);
                    ActionRecorder.FeatureGateHandler delegate = recorder.handler;
                    FragmentActivity activity = fragmentActivity;
                    delegate.openLogin(activity, intent);
                    return;
                }
                // A count of 0 passes the minimum, 1 up to statusCodeA minus 1 is too short, and
                // the maximum is statusCodeC when isTgSwitchOn holds, else statusCodeB.
                int count = wordCount;
                if (count > 0 && count < MusicTaskCodes.statusCodeA) {
                    Toast.makeText(fragmentActivity, "\u6b4c\u8bcd\u5b57\u6570\u8f83\u5c11\uff0c\u8bf7\u591a\u8f93\u5165\u4e00\u4e9b",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (count > (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB)) {
                    Toast.makeText(fragmentActivity, "\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u8d85\u51fa\u9650\u5236",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button label chooses the branch: when it equals VideoMakeAction.Continue's
                // name, the reminder popup is shown with this fragment as its listener.
                if (tip.equals(VideoMakeAction.Continue.name)) {
                    if (notInputReminder == null) {
                        notInputReminder = new PopNotInputWordsReminder(fragmentActivity);
                    }
                    PopNotInputWordsReminder reminder = notInputReminder;
                    reminder.listener = this;
                    reminder.showPopupWindow();
                } else {
                    checkAndSend();
                }
            } else {
                // Idea text above 100 is refused before anything else, the Continue pick included.
                if (wordCount > 100) {
                    Toast.makeText(fragmentActivity, "\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u8d85\u51fa\u9650\u5236",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tip.equals(VideoMakeAction.Continue.name)) {
                    Random random = new Random();
                    // The pick is uniform over the shown inspirations; the list must not be empty,
                    // or nextInt throws.
                    int i = random.nextInt(inspirations.size());
                    AiMusicInspirationEntity entity = inspirations.get(i);
                    applyInspiration(entity);
                } else {
                    if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
                        Toast.makeText(fragmentActivity,
                                "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (shouldBlockSend()) return;
                    editWidget.getIsMusicWithWordsMode();

                    if (UserManage.shouldShowVipEntry()) {
                        ActionRecorder recorder = ActionRecorder.getInstance();
                        Intent intent = new Intent();
                        intent.putExtra("isHwGetAiAnswer", true);
                        ActionRecorder.FeatureGateHandler delegate = recorder.handler;
                        FragmentActivity activity = fragmentActivity;
                        delegate.openLogin(activity, intent);
                        return;
                    }
                    checkAndSend();
                }
            }
        }
    }

    /**
     * Replaces the stored and the shown inspirations with the server data without checking code,
     * and ends the loading begun in loadInspirations.
     */
    @Override
    public final void onMusicInspirationResult(int code, List<AiMusicInspirationEntity> data, String msg) {
        hideLoading();
        inspirations = data;
        ideaBaseWidget.showInspirations(data, this);
    }

    /**
     * Recommended styles are not used on this page.
     */
    @Override
    public final void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity entity, String msg) {

    }

    @Override
    public final void onMusicReportOnResult(int code, AiMusicScriptReportEntity entity, String msg, boolean isOn, int currentStatus) {
        // For code 1 the first task's ID from the report starts the task through the presenter. An
        // empty or null task list throws inside the try, and the catch only hides loading. Other
        // codes are ignored.
        if (code == 1) {
            try {
                String taskId = entity.getTaskList().get(0).getTaskId();
                ((AiMusicPresenter) getPresenter()).startTask(fragmentActivity, "0", "", "0", "", "", "", taskId, "", "", "");
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity entity, String msg) {
        // Loading ends here for every code; codes other than 1 and 0 do nothing more.
        hideLoading();
        if (code == 1) {
            // The input is read here, before the clear below is posted, so the saved tasks keep
            // the submitted text.
            MusicProgressManage.saveScriptTasks(entity, "", "", "",
                    "", "", "", 0, inputText.getText().toString());
            ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
            fragmentActivity.runOnUiThread(() -> inputText.setTextNow(""));
            return;
        }
        if (code == 0) {
            // A task that is still being made is reported and only reminded about
            if (!TextUtils.isEmpty(msg) && msg.equals("\u5f53\u524d\u5b58\u5728\u8fdb\u884c\u4e2d\u7684\u4efb\u52a1")) {
                // The logged query URL-encodes msg and marks haveMaking=1, for example
                // &error=<encoded msg>&code=0&haveMaking=1.
                UserManage.logEvent(AppBootstrap.app, "music_start_task",
                        new StringBuilder("&error=").append(CommonUtils.urlEncode(msg)).append("&code=")
                                .append(code).append("&haveMaking=1").toString());
                RemindDialogs.showAudioBornRemind();
                return;
            }
            fragmentActivity.runOnUiThread(() -> Toast.makeText(fragmentActivity, msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public final void onMusicWordsResult(int status, AiBaiduChatStreamResult data, String msg, String id, List<AiBaiduChatMessage> messages) {
        // Any status other than 0 or a network error first dismisses the shared tip popup. Failure
        // then stops, and every other status passes the chunk to showIdeaChunk on the UI thread.
        if (status != 0 && status != ResultCode.NetworkError.code) {
            BasePopupWindow networkRemindPopup = RemindDialogs.popPublicTip;
            if (networkRemindPopup != null) {
                networkRemindPopup.dismiss();
            }

            if (status == ResultCode.Failure.code) return;
            fragmentActivity.runOnUiThread(() -> showIdeaChunk(data));
            return;
        }
        // Status 0 and network errors both re-enable the action button.
        fragmentActivity.runOnUiThread(() -> actionButton.setEnabled(true));
        if (status == ResultCode.NetworkError.code) {
            PopNetworkRemind.RetryCallback callback = new PopNetworkRemind.RetryCallback() {
                @Override
                public final void onRetry() {
                    if (!RemindDialogs.canClickUserInfo) {
                        showLoading();
                        RemindDialogs.canClickUserInfo = true;
                        // Resend the request with the stored prompt
                        AiMusicChatManager chatManager = AiMusicChatManager.getInstance();
                        // The resend is a fresh one-message history: a single user-role message
                        // holding the stored incantation.
                        IncantationBean incantation = UserManage.getIncantation(43);
                        List<AiBaiduChatMessage> chatMessages = new ArrayList<>();
                        AiBaiduChatMessage item = new AiBaiduChatMessage();
                        item.role = ChatRole.User.role;
                        item.content = incantation.getIncantation();
                        chatMessages.add(item);
                        chatManager.sendChatMessage("", chatMessages);

                        // The button stays disabled until a later status 0 or network error result
                        // re-enables it.
                        fragmentActivity.runOnUiThread(() -> actionButton.setEnabled(false));
                    }
                }

                @Override
                public final void onClose() {

                }
            };
            // canClickUserInfo acts as a one-shot latch: it is cleared at each network error and
            // set again by the first onRetry, so one resend at most happens per error.
            RemindDialogs.canClickUserInfo = false;
            BasePopupWindow networkRemindPopup = RemindDialogs.popPublicTip;
            // A new popup is built only when none is showing, so further errors leave a visible
            // popup in place with the callback it was created with.
            if (networkRemindPopup == null || !networkRemindPopup.isShowing()) {
                Activity activity = AppBootstrap.getCurrentActivity();
                PopNetworkRemind remind = new PopNetworkRemind(activity);
                RemindDialogs.popPublicTip = remind;
                remind.retryCallback = callback;
                remind.showPopupWindow();
            }
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity data, String msg, int code, int requestCode) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume points the presenter's view back at this fragment.
        getPresenter().view = this;
    }

    /**
     * A chunk of the AI idea arrived: it is added to the text typed out, printing goes on, and the
     * ready poller (once) waits for the end to keep the typed text as presetContent.
     */
    public final void showIdeaChunk(AiBaiduChatStreamResult chunk) {
        hideLoading();
        // The scroll listener is set on the input once, on the first chunk.
        if (printerListener == null) {
            printerListener = new PrinterScrollListener(this);
            inputText.setOnPrintCallback(printerListener);
        }
        // A null chunk or null result adds no text, but printing is still started again.
        if (chunk != null && chunk.result != null) {
            inputText.fullText.append(chunk.result);
        }
        inputText.startPrint();
        // readyPoller is never reset in this class, so only the first chunk in the fragment's life
        // posts it.
        if (readyPoller == null) {
            readyPoller = new WidgetReadyPoller(this);
            handler.post(readyPoller);
        }
    }

    /** The content check of checkAndSend; outer is the page (ViewActionRunnable case 13 toasts a failed check on it). */
    public abstract static class ContentAuditCallback extends WarnCheckDispatcher {
        public final AiMusicFragment outer;

        public ContentAuditCallback(AiMusicFragment outer) {
            this.outer = outer;
        }
    }
}
