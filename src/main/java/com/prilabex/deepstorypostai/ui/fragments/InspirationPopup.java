/*
 * Shows a full-width bottom dialog where the user writes a story summary or picks a ready
 * inspiration, and turns that text into an AI script task. Picking an inspiration builds a prompt
 * from an incantation template, starts a streamed chat through the AiScriptFunctionManage
 * singleton, whose dataView points here so chunks reach onScriptBoardResult, and polls the
 * printing input until it finishes. Submitting validates the text, risk-checks it unless it
 * matches the streamed text or lastTheme, and reports a task; onReportTaskResult saves the task
 * and, for a submit, hands it to taskListener. onCreate must run first, since it builds the
 * binding, handler and view fields the other methods use.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.utils.AppSetup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.PopupCallback;
import app.anim.base.WarnCheckDispatcher;
import app.base.BaseDialog;
import app.binding.InspirationPopupBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.StartupHelper;
import app.camera.DispatchRunnable;
import app.drm.DrmUtils;
import json.JsonParser;
import app.camera2.TaskRunnable;
import views.ViewFinder;
import sytevo.ChatRole;
import sytevo.ChatTaskType;
import sytevo.CreationSourceType;
import sytevo.MusicCreationMode;
import sytevo.ResultCode;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.InspirationBean;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.InspirationManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.ui.ResultObserver;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.IdeaFragmentAdapter;
import com.prilabex.deepstorypostai.adapters.InspirationAdapter;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerTypingCallback;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.utils.AiChatUtils;
import com.prilabex.deepstorypostai.widgets.AiBoxIdeaBaseWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class InspirationPopup extends BaseDialog implements Contact.AiVideoScriptDataView, Contact.InspirationListDataView, Contact.ReportTaskDataView, View.OnFocusChangeListener, PopupCallback, Contact.IdeaHintScrollCallBack, InspirationManager.InspirationCallback, View.OnClickListener, app.anim.base.AdCallback {
    public static final int DEFAULT_ID;
    /**
     * Created lazily by showNetworkRemind and reused afterwards; dismissNetworkRemind closes it
     * when a later result is not a network error.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * Reset to false whenever showNetworkRemind is called and set by the first retry, so one
     * reminder fires at most one retry of the failed request.
     */
    public boolean remindHandled;
    public InspirationPopupBinding binding;
    /**
     * Its bean field holds the inspiration passed to startGeneration; requestScript and
     * onReportTaskResult read its id and use 0 when no inspiration was picked.
     */
    public InspirationAdapter ideaAdapter;
    public PrinterCallback printerCallback;
    public AiBoxPrinterEditText inputEditText;
    /**
     * Main-looper handler made in onCreate; it runs the print-wait poll, the delayed refresh
     * action and the first-input check, so dismiss and startGeneration need onCreate to have run.
     */
    public Handler mainHandler;
    /**
     * Reposted by startGeneration; it checks the printer field every 100 ms and clears isPrinting
     * once printing is done.
     */
    public PrintWaitRunnable printWaitRunnable;
    /**
     * True from startGeneration until the print-wait poll sees the field finish; while it is true,
     * generateScript ignores new picks, so one generation prints at a time.
     */
    public boolean isPrinting;
    public ImageView expandArrow;
    /**
     * Flipped by toggleIdeaPanel; true means the idea widget is hidden and the expand label is
     * shown. onClick sets it to false before a random pick so the toggle inside generateScript
     * hides the panel.
     */
    public boolean expanded;
    public AiBoxIdeaBaseWidget ideaWidget;
    /**
     * Searched by selectInspiration for the chosen item; while it is null the random button does
     * nothing.
     */
    public List<InspirationBean> inspirations;
    public View refreshButton;
    /**
     * Created in onCreate and given to the text risk check when a submitted summary is neither the
     * streamed text nor lastTheme.
     */
    public WarnCheckCallback riskCheckListener;
    /**
     * A submission equal to this text skips the risk check and goes straight to requestScript.
     */
    public String lastTheme;
    public TextView randomButton;
    public TextView expandLabel;
    /**
     * Decides what the refresh button does: when true it hides the keyboard and posts an action
     * 200 ms later, otherwise it only toggles the idea panel.
     */
    public boolean refreshReady;
    /**
     * Receives the saved task after a successful report tagged toNext; onReportTaskResult casts it
     * to AiVideoAnswerActivity.InspirationTaskListener and drives that listener's activity. When
     * it is null the popup just closes.
     */
    public ScriptTaskListener taskListener;
    public LoadingPopView loadingPopup;
    public ImageView closeButton;
    /**
     * Cleared by firstInputRunnable if the input is still empty when it runs; dismiss removes that
     * runnable from the handler so a pending one does not run after closing.
     */
    public boolean firstInput = true;
    public String placeholderText = "";
    /**
     * Collects every chunk text from onScriptBoardResult and is reset by startGeneration; onClick
     * compares it with the submitted text, so an unedited generated summary skips the risk check.
     */
    public StringBuilder streamedText = new StringBuilder();
    /**
     * The final prompt text from buildMessages, sent along with the task parameters in
     * requestScript.
     */
    public String lastIncantation = "";
    public final Runnable firstInputRunnable = new Runnable() {
        @Override
        public final void run() {
            InspirationPopup inspirationPopup = InspirationPopup.this;
            if (inspirationPopup.firstInput && TextUtils.isEmpty(inspirationPopup.binding.scriptInput.getText().toString())) {
                inspirationPopup.firstInput = false;
            }
        }
    };
    /**
     * Set from the taskId field of a successful report and used to look the task up again before
     * the next chat starts.
     */
    public String taskId = "";
    /**
     * Taken once, at construction, from the activity AppBootstrap reports as current; the popup's
     * own UI-thread posts, toasts and activity starts go through it.
     */
    public final BaseBindActivity<?> activity = (BaseBindActivity) AppBootstrap.getCurrentActivity();
    /**
     * Built with this popup as its view; used to fetch incantations in onCreate and for a 热门 pick
     * in generateScript.
     */
    public final BasePresenter presenter = new BasePresenter(this);

    /**
     * Has no methods; onReportTaskResult casts the stored listener to
     * AiVideoAnswerActivity.InspirationTaskListener to use it.
     */
    public interface ScriptTaskListener {
    }

    @Override
    public final int getLayoutId() {
        // Returns 0 because onCreate inflates the layout and sets the content view itself.
        return 0;
    }

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Only stores the context; the binding, handler and view fields stay null until onCreate runs.
     */
    public InspirationPopup(Context context) {
        super(context);
    }

    /**
     * Puts the popup into printing state before a chat starts: disables the submit label, resets
     * the printer field, restarts the print-wait poll, records the chosen inspiration, clears
     * streamedText, shows loading and points the chat manager's dataView back here so stream
     * results come to this popup.
     */
    public final void startGeneration(InspirationBean inspirationBean) {
        this.binding.tvEndUnderLineExpand.setEnabled(false);
        this.isPrinting = true;
        this.inputEditText.resetPrinter();
        this.inputEditText.printFinished = false;
        // Removing before posting keeps a single poll loop even when an earlier one is still
        // queued.
        this.mainHandler.removeCallbacks(this.printWaitRunnable);
        this.mainHandler.post(this.printWaitRunnable);
        this.ideaAdapter.bean = inspirationBean;
        this.streamedText = new StringBuilder();
        showLoading();
        AiScriptFunctionManage.getInstance().dataView = this;
    }

    /**
     * Builds a one-message user conversation from an incantation template. A topic containing 热门
     * uses the template unchanged; any other topic fills its format slot, e.g. template "Write
     * about %s" with topic "sea" gives "Write about sea". A template with more slots than the one
     * argument makes String.format throw. The text is kept in lastIncantation for requestScript.
     */
    public final ArrayList<AiBaiduChatMessage> buildMessages(String str, IncantationBean incantationBean) {
        ArrayList<AiBaiduChatMessage> arrayList = new ArrayList<>();
        AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
        aiBaiduChatMessage.role = ChatRole.User.role;
        String format;
        if (str.contains("热门")) {
            format = incantationBean.getIncantation();
        } else {
            format = String.format(incantationBean.getIncantation(), str);
        }
        this.lastIncantation = format;
        aiBaiduChatMessage.content = format;
        arrayList.add(aiBaiduChatMessage);
        return arrayList;
    }

    /**
     * Closes the dialog, then clears this popup from the InspirationManager listener and
     * UserManage.adCallback slots only where they still point at it, so a registration made by
     * another popup is kept; last it cancels the pending first-input check.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (InspirationManager.instance != null && InspirationManager.instance.listener == this) {
            InspirationManager.instance.listener = null;
        }
        if (UserManage.adCallback == this) {
            UserManage.adCallback = null;
        }
        this.mainHandler.removeCallbacks(this.firstInputRunnable);
        AiBoxPrinterEditText aiBoxPrinterEditText = this.inputEditText;
        if (this.isPrinting && aiBoxPrinterEditText.printFinished) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Closes the network reminder if it is showing; the dismiss goes through runOnUiThread, so
     * result callbacks on any thread can call this.
     */
    public final void dismissNetworkRemind() {
        PopNetworkRemind popNetworkRemind = this.networkRemindPopup;
        if (popNetworkRemind != null && popNetworkRemind.isShowing()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    InspirationPopup.this.networkRemindPopup.dismiss();
                }
            });
        }
    }

    /**
     * Flips expanded and swaps the idea widget with the expand label. Hiding the panel also hides
     * the scroll hint animation; showing it turns the arrow to 180 degrees and shows the hint
     * again unless hideScrollHintImg is set, which onScroll does after the user's first scroll.
     */
    public final void toggleIdeaPanel() {
        boolean z = !this.expanded;
        this.expanded = z;
        if (z) {
            this.ideaWidget.setVisibility(View.GONE);
            this.expandLabel.setVisibility(View.VISIBLE);
            this.expandArrow.setRotation(0.0f);
            this.binding.svNextHint.setVisibility(View.GONE);
            return;
        }
        this.ideaWidget.setVisibility(View.VISIBLE);
        this.expandLabel.setVisibility(View.GONE);
        this.expandArrow.setRotation(180.0f);
        if (UserManage.getUserBean().hideScrollHintImg) {
            return;
        }
        this.binding.svNextHint.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores fast repeat clicks. The random button picks the first inspiration whose content
     * contains 热门; any other view picks the first whose content equals str exactly. With no match
     * nothing happens.
     */
    public final void selectInspiration(View view, String str) {
        if (ViewFinder.isFastClick(view)) {
            return;
        }
        if (view == this.randomButton) {
            if (this.inspirations == null) {
                return;
            }
            for (int i = 0; i < this.inspirations.size(); i++) {
                InspirationBean inspirationBean = this.inspirations.get(i);
                if (inspirationBean.getContent().contains("热门")) {
                    generateScript(inspirationBean);
                    return;
                }
            }
            return;
        }
        for (int i2 = 0; i2 < this.inspirations.size(); i2++) {
            InspirationBean inspirationBean2 = this.inspirations.get(i2);
            if (inspirationBean2.getContent().equals(str)) {
                generateScript(inspirationBean2);
                return;
            }
        }
    }

    @Override
    public final Context getViewContext() {
        return this.activity;
    }

    /**
     * Does nothing while a generation is printing or when AiFuncGuard.consumeOrRoute returns true
     * for the tool function id. Otherwise it toggles the idea panel and starts a chat: an ordinary
     * topic uses incantation 19 from UserManage and starts at once, while a 热门 topic first fetches
     * incantation 18 through the presenter and starts from its callback.
     */
    public final void generateScript(final InspirationBean inspirationBean) {
        if (this.isPrinting) {
            return;
        }
        WeakReference<BaseBindActivity<?>> weakReference = new WeakReference<>(this.activity);
        Context context = (Context) weakReference.get();
        if (AiFuncGuard.consumeOrRoute(UserManage.funcIdTool)) {
            return;
        }
        toggleIdeaPanel();
        inspirationBean.getContent();
        if (!inspirationBean.getContent().contains("热门")) {
            startGeneration(inspirationBean);
            IncantationBean incantation = UserManage.getIncantation(19);
            AiScriptFunctionManage manage = AiScriptFunctionManage.getInstance();
            String systemContent = incantation.getSystemContent();
            ArrayList<AiBaiduChatMessage> buildMessages = buildMessages(inspirationBean.getContent(), incantation);
            manage.startInspirationChat(systemContent, buildMessages);
            return;
        }
        BasePresenter basePresenter = this.presenter;
        String valueOf = String.valueOf(18);
        basePresenter.getIncantations(valueOf, new Contact.IncantationCallback() {
            @Override
            public final void onIncantationCallback(List<IncantationBean> list) {
                // startGeneration touches views, so it is posted to the UI thread whatever thread
                // delivers the list; the chat is then started from the first returned entry with
                // id 18.
                InspirationPopup.this.activity.runOnUiThread(() -> InspirationPopup.this.startGeneration(inspirationBean));
                for (int i = 0; i < list.size(); i++) {
                    IncantationBean incantationBean = list.get(i);
                    if (incantationBean.getId() == 18) {
                        AiScriptFunctionManage manage2 = AiScriptFunctionManage.getInstance();
                        ArrayList<AiBaiduChatMessage> buildMessages2 = InspirationPopup.this.buildMessages(inspirationBean.getContent(), incantationBean);
                        manage2.startInspirationChat(incantationBean.getSystemContent(), buildMessages2);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public final void showLoading() {
        // Goes through runOnUiThread so result callbacks can call it from any thread; hideLoading
        // does the same with UiActionRunnable.
        this.activity.runOnUiThread(new ActionRunnable2(5, this));
    }

    @Override
    public final void hideLoading() {
        this.activity.runOnUiThread(new UiActionRunnable(5, this));
    }

    /**
     * Builds audit parameters from the given values, the last prompt and the chosen inspiration
     * id, and reports the task with str3 as its tag; onClick calls it with toNext when a summary
     * is submitted, which onReportTaskResult checks before handing the task on.
     */
    public final void requestScript(String str, String str2, int i, String str3) {
        InspirationBean inspirationBean = this.ideaAdapter.bean;
        int id = inspirationBean != null ? inspirationBean.getId() : 0;
        String buildAuditParams = AttributionManager.buildScriptParams(str, str2, i, 1, this.lastIncantation, "", FragmentHelper.formatId(id, ""), 0);
        BasePresenter.reportTask(this, str3, buildAuditParams);
    }

    /**
     * Shows one reminder at a time: while it is showing, further calls are dropped. The popup
     * object is created once, and each call that shows it replaces the retry callback, so a retry
     * uses that call's arguments. Retry dispatches on the task type: the chat type restarts the
     * chat with incantation 1's system text and obj as the message list, ReportTask re-sends the
     * report with obj2 as tag and obj as parameters, and RiskCheck repeats the text check with obj
     * as text and obj2 as the dispatcher.
     */
    public final void showNetworkRemind(final ChatTaskType chatTaskType, final Object obj, final Object obj2) {
        this.remindHandled = false;
        PopNetworkRemind popNetworkRemind = this.networkRemindPopup;
        if (popNetworkRemind != null && popNetworkRemind.isShowing()) {
            return;
        }
        if (this.networkRemindPopup == null) {
            this.networkRemindPopup = new PopNetworkRemind(this);
        }
        this.networkRemindPopup.retryCallback = new PopNetworkRemind.RetryCallback() {
            @Override
            public final void onRetry() {
                String obj4;
                InspirationPopup inspirationPopup = InspirationPopup.this;
                if (inspirationPopup.remindHandled) {
                    return;
                }
                inspirationPopup.remindHandled = true;
                ChatTaskType chatTaskType2 = ChatTaskType.BaiduChat;
                int i2 = chatTaskType.id;
                if (i2 == chatTaskType2.id) {
                    inspirationPopup.inputEditText.printFinished = false;
                    IncantationBean incantation = UserManage.getIncantation(1);
                    AiScriptFunctionManage manage = AiScriptFunctionManage.getInstance();
                    String systemContent = incantation.getSystemContent();
                    List<AiBaiduChatMessage> list = (List) obj;
                    manage.startInspirationChat(systemContent, list);
                }
                if (chatTaskType.id == ChatTaskType.ReportTask.id) {
                    BasePresenter.reportTask(InspirationPopup.this, obj2.toString(), obj.toString());
                }
                if (chatTaskType.id == ChatTaskType.RiskCheck.id) {
                    if (TextUtils.isEmpty(obj.toString())) {
                        // An empty text is sent as 无, the same value onClick sends for empty text.
                        obj4 = "无";
                    } else {
                        obj4 = obj.toString();
                    }
                    // obj2 must be the WarnCheckDispatcher passed by the caller that hit the
                    // network error.
                    WarnCheckDispatcher warnCheckDispatcher = (WarnCheckDispatcher) obj2;
                    AliOssWarnCheckPresenter.checkTextLegacy(CreationSourceType.Inspiration.id, warnCheckDispatcher, obj4);
                }
            }

            @Override
            public final void onClose() {
            }
        };
        this.networkRemindPopup.showPopupWindow();
    }

    /**
     * Runs on the idea-hint scroll callback: hides the hint animation, moves the current theme
     * page's list on by one item, and saves hideScrollHintImg so later popups start with the hint
     * hidden.
     */
    @Override
    public final void onScroll() {
        this.binding.svNextHint.setVisibility(View.GONE);

        AiBoxIdeaBaseWidget ideaBaseWidget = this.binding.ideaWidget;
        int i = ideaBaseWidget.viewPager.getCurrentItem();

        IdeaFragmentAdapter ideaFragmentAdapter = ideaBaseWidget.adapter;

        List<IdeaThemeFragment> list = ideaFragmentAdapter.fragments;
        IdeaThemeFragment ideaThemeFragment;
        // The adapter's fragment list may be null or shorter than the current page index; then no
        // list is scrolled, but the hint flag is still saved.
        if (list != null && list.size() > i) {
            ideaThemeFragment = ideaFragmentAdapter.fragments.get(i);
        } else {
            ideaThemeFragment = null;
        }
        RecyclerView recyclerView = ideaThemeFragment != null ? ideaThemeFragment.recyclerView : null;
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int iV0 = linearLayoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition gives -1 when nothing is visible, which iV0 >= 0
                // skips. E.g. with 10 items iC is 9, so a last visible position of 4 scrolls to 5,
                // while 9 leaves the list as is.
                int iC = ideaThemeFragment.recyclerView.getAdapter().getItemCount() - 1;
                // Move the list on by one item unless it already shows the last one.
                if (iV0 >= 0 && iV0 < iC) {
                    ideaThemeFragment.recyclerView.scrollToPosition(iV0 + 1);
                }
            }
        }

        UserManage.getUserBean().hideScrollHintImg = true;
        UserManage.saveUserBean();
    }

    /**
     * A network error posts a TaskRunnable with the parameters and tag, leaving any open reminder;
     * failure only closes the reminder. Success parses taskId from str and saves a TaskEntity
     * holding the input as theme, the inspiration id (0 if none) and the incantation 2 template
     * filled with the input as main keywords. Only a toNext tag then hands the task to
     * taskListener and closes the popup; other tags just save.
     */
    @Override
    public final void onReportTaskResult(int i, String str, String str2, String str3) {
        hideLoading();
        ResultCode resultCode = ResultCode.NetworkError;
        int i2 = resultCode.code;
        if (i == i2) {
            this.activity.runOnUiThread(new TaskRunnable(this, str3, str2, 9));
            return;
        }
        // Any result other than a network error closes an open reminder, success included.
        dismissNetworkRemind();
        if (i == ResultCode.Failure.code) {
            return;
        }
        if (i == ResultCode.Success.code) {
            String strR = JsonParser.parseObject(str).getString("taskId");
            this.taskId = strR;
            IncantationBean incantation = UserManage.getIncantation(2);
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskID(strR);
            // Theme and keywords both use the input text as it stands when the report answers.
            taskEntity.setScriptTheme(this.binding.scriptInput.getText().toString());
            InspirationBean inspirationBean = this.ideaAdapter.bean;
            int id = 0;
            if (inspirationBean != null) {
                id = inspirationBean.getId();
            }
            taskEntity.setVideoTypeId(id);
            taskEntity.setScriptMainKeywords(String.format(incantation.getIncantation(), this.binding.scriptInput.getText().toString()));
            // The DAO session is created on first use and kept in the static field for later
            // inserts and updates.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
            if (str2.equals("toNext")) {
                // Posted to the UI thread because it changes views and starts the next step in the
                // listener's activity.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        InspirationPopup popup = InspirationPopup.this;
                        // Hides tvEndUnderLineWithInputExpand and moves the cursor to the end of
                        // the text before the hand-off.
                        popup.binding.tvEndUnderLineWithInputExpand.setVisibility(View.GONE);
                        AiBoxPrinterEditText aiBoxPrinterEditText = popup.binding.scriptInput;
                        String obj = aiBoxPrinterEditText.getText().toString();
                        aiBoxPrinterEditText.setSelection(obj.length());
                        // Detaching dataView stops later chat results from reaching this popup;
                        // the listener's activity takes the slot over below when it starts its
                        // script chat.
                        AiScriptFunctionManage.getInstance().dataView = null;
                        String currentTaskId = popup.taskId;
                        ScriptTaskListener scriptTaskListener = popup.taskListener;
                        if (scriptTaskListener != null) {
                            AiVideoAnswerActivity.InspirationTaskListener listener = (AiVideoAnswerActivity.InspirationTaskListener) scriptTaskListener;
                            // When isMytiaoshiChannel is true, the listener's activity prints the
                            // saved aiVideoFuncTestScript with printTotalTime 3000 instead of
                            // starting a chat; otherwise the saved task is loaded and a script
                            // chat starts.
                            if (UserManage.isMytiaoshiChannel()) {
                                listener.activity.bgmVoiceWidget.setVisibility(View.GONE);
                                listener.activity.binding.tvMakeVideo.setEnabled(true);
                                String str5 = UserManage.getUserBean().aiVideoFuncTestScript;
                                listener.activity.scriptInput.setTextNeedPrint(str5);
                                listener.activity.scriptInput.printTotalTime = 3000;
                                listener.activity.scriptInput.setOnPrintCallback(new AiVideoAnswerTypingCallback(listener));
                                listener.activity.scriptInput.startPrint();
                            } else {
                                AiVideoAnswerActivity aiVideoAnswerActivity = listener.activity;
                                MusicCreationMode autoMode = MusicCreationMode.Auto;
                                // These flags put the activity in Auto mode, which decides the
                                // prompt branch below.
                                aiVideoAnswerActivity.fromType = autoMode.id;
                                aiVideoAnswerActivity.ownScript = false;
                                aiVideoAnswerActivity.simpleScript = false;
                                // The task is read back by the id saved moments before; if it is
                                // not found, only a toast is shown, and the popup still closes.
                                aiVideoAnswerActivity.currentTask = UserManage.findTaskById(currentTaskId);
                                AiVideoAnswerActivity aiVideoAnswerActivity2 = listener.activity;
                                TaskEntity currentTask = aiVideoAnswerActivity2.currentTask;
                                if (currentTask == null) {
                                    Toast.makeText(aiVideoAnswerActivity2, "获取任务失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The stored theme is replaced by the current input and the
                                    // row updated, so the prompt below uses the text as submitted.
                                    currentTask.scriptTheme = obj;
                                    if (DbMigrationHelper.daoSession == null) {
                                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                                    }
                                    DbMigrationHelper.daoSession.taskEntityDao.update(currentTask);
                                    IncantationBean scriptIncantation = UserManage.getIncantation(2);
                                    listener.activity.showLoading();
                                    AiScriptFunctionManage.getInstance().dataView = listener.activity;
                                    AiScriptFunctionManage manage = AiScriptFunctionManage.getInstance();
                                    AiVideoAnswerActivity aiVideoAnswerActivity3 = listener.activity;
                                    IncantationBean incantation2 = UserManage.getIncantation(2);
                                    ArrayList<AiBaiduChatMessage> arrayList = new ArrayList<>();
                                    // fromType was just set to the Auto id, so the first branch
                                    // runs and the prompt is the incantation 2 template filled
                                    // with the task theme.
                                    if (aiVideoAnswerActivity3.fromType == autoMode.id) {
                                        AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
                                        aiBaiduChatMessage.role = ChatRole.User.role;
                                        aiBaiduChatMessage.content = String.format(incantation2.getIncantation(), aiVideoAnswerActivity3.currentTask.scriptTheme);
                                        arrayList.add(aiBaiduChatMessage);
                                    } else {
                                        AiBaiduChatMessage aiBaiduChatMessage2 = new AiBaiduChatMessage();
                                        aiBaiduChatMessage2.role = ChatRole.User.role;
                                        aiBaiduChatMessage2.content = "生成一段随机小说";
                                        arrayList.add(aiBaiduChatMessage2);
                                    }
                                    manage.startScriptChat(scriptIncantation.getSystemContent(), arrayList);
                                    UserManage.recordFuncUse(UserManage.funcIdSpecialA);
                                }
                            }
                        }
                        // Dismiss runs in every case here, including a null taskListener or a task
                        // that was not found.
                        popup.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Handles each streamed chat chunk. A network error opens the retry reminder with the message
     * list, so a chat retry can resend it; failure stops; any other code appends the chunk text
     * str to streamedText and passes the stream result to DispatchRunnable on the UI thread.
     */
    @Override
    public final void onScriptBoardResult(int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
        hideLoading();
        if (i == ResultCode.NetworkError.code) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    InspirationPopup.this.showNetworkRemind(ChatTaskType.BaiduChat, list, "");
                }
            });
            return;
        }
        dismissNetworkRemind();
        if (i == ResultCode.Failure.code) {
            return;
        }
        this.streamedText.append(str);
        this.activity.runOnUiThread(new DispatchRunnable(this, 28, aiBaiduChatStreamResult));
    }

    @Override
    public final void onScriptBoardDoubaoResult(int i, AiDoubaoChatApiStreamResult aiDoubaoChatApiStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
    }

    @Override
    public final void onInspirationListResult(int i, String str, String str2) {
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
    }

    /**
     * Routes clicks for each view wired in onCreate. Close dismisses. Random sends users for whom
     * shouldShowVipEntry is true to LoginActivity, otherwise confirms before replacing typed text
     * and picks the 热门 inspiration. The submit label validates and submits the summary. Tapping
     * the input hides an open idea panel, clear empties the field, and refresh and the expand
     * label toggle the panel.
     */
    @Override
    public final void onClick(final View view) {
        if (view == this.closeButton) {
            dismiss();
            return;
        }
        if (view == this.randomButton) {
            if (UserManage.shouldShowVipEntry()) {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                intent.putExtra("isHwGetAiAnswer", true);
                this.activity.startActivity(intent);
                return;
            } else {
                // Typed text would be replaced by the generated one, so the user is asked first
                // and only a yes continues.
                if (!TextUtils.isEmpty(this.inputEditText.getText().toString())) {
                    RemindDialogs.showReminder(this.activity, "将要为您生成随机灵感，输入框中的内容将会消失。是否继续？", "是", "否", false, new RemindDialogs.ResultCallback() {
                        @Override
                        public final void onResult(boolean z) {
                            if (z) {
                                InspirationPopup inspirationPopup = InspirationPopup.this;
                                // expanded is forced to false so the toggle inside generateScript
                                // hides the panel.
                                inspirationPopup.expanded = false;
                                inspirationPopup.selectInspiration(view, inspirationPopup.randomButton.getText().toString());
                            }
                        }
                    });
                    return;
                }
                this.expanded = false;
                selectInspiration(view, this.randomButton.getText().toString());
                return;
            }
        }
        if (view == this.binding.tvEndUnderLineExpand) {
            if (!ViewFinder.isFastClick(view)) {
                // The limit counts characters after removing newlines and spaces: with pageSize
                // 500, 500 letters plus 20 line breaks pass, while 501 letters show the limit
                // toast and stop.
                if (this.inputEditText.getText().toString().replaceAll("\n", "").replaceAll(" ", "").length() > UserManage.pageSize) {
                    Toast.makeText(this.activity, DrmUtils.toStringBuilder("字数不能超过").append(UserManage.pageSize).append("字哦").toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonUtils.hideSoftInput(this.binding.scriptInput);
                String obj = this.binding.scriptInput.getText().toString();
                boolean zIsEmpty = true;

                // The check above ignores whitespace, so the raw text can still be longer than the
                // limit. It is cut to its first pageSize characters and written back to the
                // field.
                if (!TextUtils.isEmpty(obj) && obj.length() > UserManage.pageSize) {
                    String strSubstring = obj.substring(0, UserManage.pageSize);
                    obj = strSubstring;
                    this.binding.scriptInput.setText(strSubstring);
                }
                // Blank or whitespace-only text shows a prompt toast, focuses the field and sets
                // zIsEmpty to false, so nothing more happens.
                if (obj.trim().isEmpty()) {
                    Toast.makeText(this.activity, "请输入故事概要", Toast.LENGTH_SHORT).show();
                    this.binding.scriptInput.requestFocus();
                    zIsEmpty = false;
                }
                if (zIsEmpty) {
                    WeakReference<BaseBindActivity<?>> weakReference = new WeakReference<>(this.activity);
                    Context context = (Context) weakReference.get();
                    // The click ends when AiFuncGuard.consumeOrRoute returns true for
                    // funcIdSpecialA; users for whom shouldShowVipEntry is true are sent to
                    // LoginActivity instead of submitting.
                    if (!AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialA)) {
                        if (!UserManage.shouldShowVipEntry()) {
                            // Text matched by AiChatUtils.containsPaperKeyword or containing 论文
                            // directly is rejected with the same toast.
                            if (AiChatUtils.containsPaperKeyword(obj)) {
                                Toast.makeText(this.activity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (obj.contains("论文")) {
                                Toast.makeText(this.activity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Loading is shown before both the risk check and the report;
                            // onReportTaskResult hides it when the report answers.
                            showLoading();
                            // Text that was just generated or already checked goes straight to the task; anything else is risk-checked first.
                            if ((TextUtils.isEmpty(this.streamedText.toString()) || !this.streamedText.toString().equals(obj)) && !obj.equals(this.lastTheme)) {
                                // E.g. a summary printed by the chat and sent unedited equals
                                // streamedText and goes to requestScript; changing one character
                                // sends it here, and riskCheckListener gets the verdict.
                                AliOssWarnCheckPresenter.checkTextLegacy(CreationSourceType.Inspiration.id, this.riskCheckListener, obj.isEmpty() ? "无" : obj);
                            } else {
                                // The toNext tag makes onReportTaskResult hand the saved task on
                                // and close the popup.
                                requestScript("", obj, 1, "toNext");
                            }
                        } else {
                            Intent intent2 = new Intent(this.activity, LoginActivity.class);
                            intent2.putExtra("isHwGetAiAnswer", true);
                            this.activity.startActivity(intent2);
                        }
                    }
                }
            }
        } else if (view == this.inputEditText) {
            // Only a visible panel is toggled, so tapping the field never opens the panel.
            if (this.ideaWidget.getVisibility() == View.VISIBLE) {
                toggleIdeaPanel();
            }
        } else if (view == this.binding.tvClear) {
            // Also re-enables the field, which PrinterCallback disables when printing starts.
            this.inputEditText.setText("");
            this.inputEditText.setEnabled(true);
        } else if (view == this.refreshButton) {
            if (this.refreshReady) {
                CommonUtils.hideSoftInput(this.binding.scriptInput);
                this.mainHandler.postDelayed(new app.listeners.UiActionRunnable(15, this), 200L);
            } else {
                toggleIdeaPanel();
            }
        } else if (view == this.binding.tvExpandButton) {
            CommonUtils.hideSoftInput(this.binding.scriptInput);
            toggleIdeaPanel();
        }
    }

    /**
     * Inflates the layout, checks that each required child view exists and builds the binding,
     * then sizes the window, wires listeners and shared callbacks, loads inspirations and requests
     * incantations. If a required view is absent, the NullPointerException at the end names the id
     * last tried.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View viewInflate = LayoutInflater.from(getContext()).inflate(2131558612, null, false);
        // i is set to each id just before it is looked up, so the exception after the nested
        // checks can name the view that was absent.
        int i = R.id.ideaWidget;
        AiBoxIdeaBaseWidget aiBoxIdeaBaseWidget = (AiBoxIdeaBaseWidget) ViewFinder.findChildViewById(R.id.ideaWidget, viewInflate);
        if (aiBoxIdeaBaseWidget != null) {
            i = R.id.idea_root;
            if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.idea_root, viewInflate)) != null) {
                i = R.id.idea_wrapper;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.idea_wrapper, viewInflate);
                if (constraintLayout != null) {
                    i = R.id.ll_inspiration_aiBoxEmptyStateView;
                    if (((LinearLayout) ViewFinder.findChildViewById(R.id.ll_inspiration_aiBoxEmptyStateView, viewInflate)) != null) {
                        i = R.id.rl;
                        if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.rl, viewInflate)) != null) {
                            i = R.id.scriptInput;
                            AiBoxPrinterEditText aiBoxPrinterEditText = (AiBoxPrinterEditText) ViewFinder.findChildViewById(R.id.scriptInput, viewInflate);
                            if (aiBoxPrinterEditText != null) {
                                i = R.id.scriptInputArrowDown;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.scriptInputArrowDown, viewInflate);
                                if (imageView != null) {
                                    i = R.id.scriptInputCloseIv;
                                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.scriptInputCloseIv, viewInflate);
                                    if (imageView2 != null) {
                                        i = R.id.sv_next_hint;
                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.sv_next_hint, viewInflate);
                                        if (lottieAnimationView != null) {
                                            i = R.id.tvClear;
                                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.tvClear, viewInflate);
                                            if (linearLayout != null) {
                                                i = R.id.tvEndUnderLine;
                                                if (((TextView) ViewFinder.findChildViewById(R.id.tvEndUnderLine, viewInflate)) != null) {
                                                    i = R.id.tvEndUnderLineExpand;
                                                    TextView textView = (TextView) ViewFinder.findChildViewById(R.id.tvEndUnderLineExpand, viewInflate);
                                                    if (textView != null) {
                                                        i = R.id.tvEndUnderLineWithInput;
                                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.tvEndUnderLineWithInput, viewInflate);
                                                        if (textView2 != null) {
                                                            i = R.id.tvEndUnderLineWithInputExpand;
                                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.tvEndUnderLineWithInputExpand, viewInflate);
                                                            if (textView3 != null) {
                                                                i = R.id.tvExpandButton;
                                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(R.id.tvExpandButton, viewInflate);
                                                                if (textView4 != null) {
                                                                    i = R.id.tvRandom;
                                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(R.id.tvRandom, viewInflate);
                                                                    if (textView5 != null) {
                                                                        i = R.id.tvRandomPlaceholder;
                                                                        if (((TextView) ViewFinder.findChildViewById(R.id.tvRandomPlaceholder, viewInflate)) != null) {
                                                                            i = R.id.u_m_refresh;
                                                                            View viewV2 = ViewFinder.findChildViewById(R.id.u_m_refresh, viewInflate);
                                                                            if (viewV2 != null) {
                                                                                i = R.id.vBottom;
                                                                                View viewV3 = ViewFinder.findChildViewById(R.id.vBottom, viewInflate);
                                                                                if (viewV3 != null) {
                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) viewInflate;
                                                                                    // Some checked views, such as idea_root and
                                                                                    // tvRandomPlaceholder, are only tested for presence
                                                                                    // and not kept in the binding.
                                                                                    this.binding = new InspirationPopupBinding(constraintLayout2, aiBoxIdeaBaseWidget, constraintLayout, aiBoxPrinterEditText, imageView, imageView2, lottieAnimationView, linearLayout, textView, textView2, textView3, textView4, textView5, viewV2, viewV3);
                                                                                    setContentView(constraintLayout2);
                                                                                    Window window = getWindow();
                                                                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                                                                    // -1 is MATCH_PARENT and gravity 80 is
                                                                                    // Gravity.BOTTOM, so the dialog spans the screen
                                                                                    // width, is 630 dp tall and sits at the bottom.
                                                                                    attributes.width = -1;
                                                                                    attributes.height = ViewSizeUtils.dpToPx(630);
                                                                                    attributes.gravity = 80;
                                                                                    window.setAttributes(attributes);

                                                                                    this.loadingPopup = new LoadingPopView(this);

                                                                                    this.closeButton = this.binding.scriptInputCloseIv;
                                                                                    this.expandArrow = this.binding.scriptInputArrowDown;
                                                                                    this.refreshButton = this.binding.uMRefresh;
                                                                                    this.ideaWidget = this.binding.ideaWidget;
                                                                                    // These fields alias binding views so onClick can
                                                                                    // compare the clicked view with them.
                                                                                    this.inputEditText = this.binding.scriptInput;
                                                                                    this.expandLabel = this.binding.tvExpandButton;
                                                                                    this.randomButton = this.binding.tvRandom;
                                                                                    this.closeButton.setOnClickListener(this);
                                                                                    this.expandLabel.setOnClickListener(this);

                                                                                    this.mainHandler = new Handler(Looper.getMainLooper());
                                                                                    AppSetup.init();

                                                                                    this.ideaAdapter = new InspirationAdapter(this.activity);
                                                                                    // The current activity's fragment manager and
                                                                                    // lifecycle are given to the idea widget, whose
                                                                                    // adapter holds the theme fragments that onScroll
                                                                                    // reads.
                                                                                    BaseBindActivity<?> baseBindActivity = (BaseBindActivity) AppBootstrap.getCurrentActivity();

                                                                                    FragmentManager fragmentManager = baseBindActivity.getSupportFragmentManager();
                                                                                    Lifecycle lifecycle = baseBindActivity.getLifecycle();
                                                                                    this.ideaWidget.fragmentManager = fragmentManager;
                                                                                    this.ideaWidget.lifecycleOwner = lifecycle;

                                                                                    // The shared InspirationManager is created on first
                                                                                    // use and this popup becomes its listener, which
                                                                                    // dismiss clears again.
                                                                                    if (InspirationManager.instance == null) {
                                                                                        InspirationManager.instance = new InspirationManager();
                                                                                    }
                                                                                    InspirationManager inspirationManager = InspirationManager.instance;
                                                                                    inspirationManager.listener = this;
                                                                                    if (inspirationManager == null) {
                                                                                        InspirationManager.instance = new InspirationManager();
                                                                                    }
                                                                                    InspirationManager inspirationManager2 = InspirationManager.instance;
                                                                                    // The cached inspiration file is reused for a day, then downloaded again.
                                                                                    String string = AppPrefs.getPreferences().getString("inspiration_txt_path", "");
                                                                                    if (!TextUtils.isEmpty(string) && FileUtils.exists(string)) {
                                                                                        // The name must split into exactly two parts at
                                                                                        // underscores, the second a yyyyMMddHHmmss stamp
                                                                                        // before .txt, such as a prefix, an underscore and
                                                                                        // 14 digits; any other shape, such as three parts,
                                                                                        // forces a new download.
                                                                                        String strX = FileUtils.getFileName(string);
                                                                                        String[] strArrSplit = strX.split("_");
                                                                                        if (strArrSplit.length == 2) {
                                                                                            long dateToMillis = CommonUtils.parseDateToMillis(strArrSplit[1].replace(".txt", ""), "yyyyMMddHHmmss");
                                                                                            if (System.currentTimeMillis() - dateToMillis >= 86400000L) {
                                                                                                inspirationManager2.download();
                                                                                            } else {
                                                                                                inspirationManager2.loadEntity(string);
                                                                                            }
                                                                                        } else {
                                                                                            inspirationManager2.download();
                                                                                        }
                                                                                    } else {
                                                                                        inspirationManager2.download();
                                                                                    }
                                                                                    DisplayMetrics displayMetrics = AppBootstrap.app.getResources().getDisplayMetrics();
                                                                                    int i2 = displayMetrics.widthPixels;
                                                                                    int i3 = displayMetrics.heightPixels;
                                                                                    // Small screens get a shorter idea panel.
                                                                                    if (i2 <= 1080 && i3 <= 1920) {
                                                                                        // The cap is dp_260; e.g. 720 by 1280 pixels is
                                                                                        // capped, while 1080 by 2340 fails the height test
                                                                                        // and keeps the layout's height.
                                                                                        this.binding.ideaWrapper.setMaxHeight((int) baseBindActivity.getResources().getDimension(R.dimen.dp_260));
                                                                                    }
                                                                                    // Follows the saved hideScrollHintImg flag that
                                                                                    // onScroll sets.
                                                                                    if (UserManage.getUserBean().hideScrollHintImg) {
                                                                                        this.binding.svNextHint.setVisibility(View.GONE);
                                                                                    } else {
                                                                                        this.binding.svNextHint.setVisibility(View.VISIBLE);
                                                                                    }
                                                                                    new BasePresenter(this);

                                                                                    // The input is made editable and focusable, and item
                                                                                    // clicks in the adapter go to
                                                                                    // InspirationClickListener.
                                                                                    this.inputEditText.setEnabled(true);
                                                                                    this.inputEditText.setFocusable(true);
                                                                                    this.inputEditText.setFocusableInTouchMode(true);
                                                                                    this.ideaAdapter.itemClickListener = new InspirationClickListener(this);

                                                                                    // Requests incantations with these ids and no
                                                                                    // callback; among them are 19 and 2, which
                                                                                    // generateScript and onReportTaskResult read through
                                                                                    // UserManage.getIncantation.
                                                                                    this.presenter.getIncantations("19,2,34,41,42,43,46,48,49,57,58,68,131", null);

                                                                                    this.randomButton.setOnClickListener(this);
                                                                                    this.refreshButton.setOnClickListener(this);
                                                                                    this.inputEditText.setOnClickListener(this);
                                                                                    this.inputEditText.setOnFocusChangeListener(this);
                                                                                    this.binding.tvEndUnderLineExpand.setOnClickListener(this);
                                                                                    this.binding.tvClear.setOnClickListener(this);

                                                                                    ActionRecorder.getInstance();
                                                                                    // From here on chat stream results are sent to this
                                                                                    // popup until the toNext hand-off clears dataView.
                                                                                    AiScriptFunctionManage.getInstance().dataView = this;
                                                                                    // The counter starts as 0 over pageSize, e.g. 0/500;
                                                                                    // InputTextWatcher is attached to the field next.
                                                                                    this.binding.tvEndUnderLineWithInput.setText(String.valueOf(0).concat("/").concat(String.valueOf(UserManage.pageSize)));

                                                                                    InputTextWatcher inputTextWatcher = new InputTextWatcher(this);
                                                                                    this.binding.scriptInput.addTextChangedListener(inputTextWatcher);

                                                                                    this.riskCheckListener = new WarnCheckCallback(this);

                                                                                    ConstraintLayout constraintLayout3 = this.binding.root;
                                                                                    View view = this.binding.vBottom;
                                                                                    constraintLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, constraintLayout3, view));

                                                                                    this.streamedText = new StringBuilder();
                                                                                    // Registers this popup as UserManage.adCallback;
                                                                                    // dismiss resets the slot only while it still holds
                                                                                    // this popup.
                                                                                    UserManage.adCallback = new WeakReference<>(this).get();
                                                                                    return;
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
        // Reached only when a required view is absent; i holds its id, turned into a resource name
        // for the message.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
