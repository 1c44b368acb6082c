package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiBoxBornVideoPointsEntity;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.AiMixVideoTypeManager$1;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.CallbackHolder;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.pop.PopAbbreviatedContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.TextSimilarity;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.adapters.PictureSizeAdapter3;
import com.prilabex.deepstorypostai.adapters.VideoStyleAdapter2;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;
import com.prilabex.deepstorypostai.manage.MixVideoScheduleCallback;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PopCaptionConfig;
import com.prilabex.deepstorypostai.pop.PopScriptEdit;
import com.prilabex.deepstorypostai.pop.PopScriptShortRemind;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.viewmodel.BookDetailViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;

import sytevo.ChatRole;
import sytevo.ChatTaskType;
import sytevo.CreationSourceType;
import sytevo.HomeTab;
import sytevo.CaptionStyle;
import sytevo.MusicCreationMode;
import sytevo.ResultCode;
import app.activity.AppBootstrap;
import app.base.BaseViewHolder;
import databinding.ActivityAiVideoAnswerBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import json.JsonParser;
import com.alibaba.fastjson.JSON;
import views.ViewFinder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The activity is the view for script streaming, task reporting, points queries, task detail and
 * music recommendation replies, and the click, item click and checkbox listener for its own views;
 * those callbacks send their UI work through runOnUiThread or uiHandler.
 */
public class AiVideoAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.AiVideoScriptDataView, Contact.ReportTaskDataView, BaseViewHolder.OnItemClickListener, Contact.RecommendBgmVoiceCallback, BaseViewHolder.OnItemViewClickListener, Contact.BornVideoPointsNeedCallback, CompoundButton.OnCheckedChangeListener, VideoManage.TaskDetailListener, AiBoxBgmVoiceSelectWidget.OnUiUpdateCallback {

    /**
     * Default selected index for the normal picture size list, used when no saved size matches;
     * the static block sets it to 0.
     */
    public static final int DEFAULT_INT;

    /**
     * View binding inflated in createContentView; every view this page touches is reached through
     * it, so nothing may use it before that call.
     */
    public ActivityAiVideoAnswerBinding binding;

    public BookDetailViewModel viewModel;

    /**
     * The script editor, which prints streamed text gradually; its printFinished flag gates the
     * clear and edit buttons and tells handleStreamTick when the stream has been fully shown.
     */
    public AiBoxPrinterEditText scriptInput;

    /**
     * Set by the stop button; after that onScriptBoardResult still records each piece but no
     * longer hands it to the UI.
     */
    public boolean generationStopped;

    public PrintCallback printCallback;

    /**
     * Local task record for the script; null until a history task is found or saveTaskRecord
     * inserts one. startScriptTask reads its keywords, id and video type, and the report button
     * sends its id.
     */
    public TaskEntity currentTask;

    /**
     * Event reporter from AppSetup.getInstance(), also kept as pageStateManager; the page sends
     * step events for script, size, voice, caption, make-video and page time through it.
     */
    public AppSetup tracker;

    public PictureSizeAdapter3 sizeAdapter;

    public VideoStyleAdapter2 styleAdapter;

    /**
     * Chosen picture size; it is set whenever a size list is built, so the caption popup and both
     * start paths read its videoSizeId without a null check.
     */
    public PictureSizeEntity selectedPictureSize;

    /**
     * Chosen normal-mode style; null means the first entry of VideoStyleEnum.getVideoStyleList()
     * is used, and every reader repeats that fallback.
     */
    public VideoStyleEnum selectedVideoStyle;

    /**
     * MusicCreationMode id from the intent, or -1 when the extra is absent; it decides whether the
     * script counts as AI-written, which content check runs and whether a book id is sent.
     */
    public int fromType;

    public AiBoxBgmVoiceSelectWidget bgmVoiceWidget;

    /**
     * Once true, refreshBgmVoice returns at once, so a later script change does not replace the
     * recommendation.
     */
    public boolean recommendReceived; //标记推荐音乐是否有结果返回

    /**
     * Recreated in each onResume and posted one second after the script finishes printing; the
     * make-video click removes it before starting a task.
     */
    public ActionRunnable scriptWatchTask;

    /**
     * Point costs by key: KEY_SIMPLE_SCRIPT and KEY_NO_SIMPLE_SCRIPT are filled from server
     * replies, KEY_MIX_SIMPLE and KEY_MIX_NO_SIMPLE by updatePointsCount. It is cleared before
     * each points query, and every reader treats a missing key as 0.
     */
    public HashMap<String, Integer> pointsMap;

    public ImageView promptButton;

    /**
     * Taken from showAbbreviationButton == 1 in the latest points reply.
     */
    public boolean abbreviationAvailable;// 是否允许展示精简上下文入口

    public FrameLayout floatingContainer;

    /**
     * Settings of the last started video, parsed from preferences in initData; they seed the
     * picture size selection and, for long own scripts, the abbreviation checkbox.
     */
    public LastVideoSetEntity lastVideoSettings;

    public PopScriptShortRemind shortScriptRemindPop;

    public PopCaptionConfig captionConfigPop;

    public InspirationPopup textDialog;

    public String captionConfigContent;//字幕设置名称保存

    public BookEntity currentBook;

    /**
     * Latest stream piece; handleStreamTick reads is_truncated, finish_reason and
     * need_clear_history from it, so it must be set before the first tick runs.
     */
    public AiBaiduChatStreamResult lastStreamResult;

    public PopIllegalReport illegalReportPop;

    public PopNetworkRemind networkRemindPop;

    /**
     * Reset to false each time the network reminder is asked to show.
     */
    public boolean networkRetryPending;

    public PopAbbreviatedContextTool abbreviationPop;
    /** Set while a "continue writing" of the script waits for the printer to finish. */
    public boolean continuePending;

    public boolean abbreviationChecked;// 精简上下文开关当前是否勾选

    /**
     * Detail of a task opened from history; when set, the script source follows its AI flag and
     * the content check compares the text against its script.
     */
    public AiVideoTaskDetailEntity taskDetail;

    /**
     * Added to the editor only once; the null check in initData keeps the second initData call
     * from onNewIntent from adding another watcher.
     */
    private AnswerTextWatcher answerTextWatcher;

    /**
     * Handler on the main looper, so handleStreamTick and posted runnables always run on the UI
     * thread; messages with what 4101859 are the stream ticks, and the stop button clears every
     * message and callback here.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4101859) {
                AiVideoAnswerActivity.this.handleStreamTick();
            }
        }
    };

    /**
     * Also sent as captionMode 1 or 0 when a task starts, and saved as isAbbreviated in the
     * last-video settings.
     */
    public boolean simpleScript = true; //精简上下文, 自定义脚本是否精简，默认精简 1
    public boolean ownScript = false; //用户自定义脚本 1=是 0 = 不是

    // 字幕样式
    public CaptionStyle captionStyle = CaptionStyle.FONT_WB;

    /**
     * 0 for a normal video, 1 for a mix video; switchMixMode changes it, and both the start path
     * and the shown cost depend on it.
     */
    public int mixVideoMode = 0;
    /**
     * From the isFromInspiration extra; both branches of the access guard pass the same function
     * id.
     */
    public boolean fromInspiration = false;
    /**
     * Conversation sent when asking the model to continue; each stream result replaces it with its
     * promptMessages.
     */
    public List<AiBaiduChatMessage> chatMessages = new ArrayList<>();
    /**
     * Concatenation of all streamed pieces; the make-video click skips the content check when the
     * script still equals it. initData starts it empty.
     */
    public StringBuilder answerBuilder = new StringBuilder();

    /**
     * These two defaults survive when the saved settings carry no caption summary, because
     * initData writes them into the entity before reading them back.
     */
    public int subtitlePosition = 0; //字幕位置
    public int subtitleSize = 18; //字号

    static {
        DEFAULT_INT = 0;
    }

    /**
     * Starts the page in Custom mode from whatever activity AppBootstrap reports as current, so no
     * caller context is needed.
     */
    public static void launchCustom() {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(currentActivity, AiVideoAnswerActivity.class);
        intent.putExtra("fromType", MusicCreationMode.Custom.id);
        intent.putExtra("isFromInspiration", false);
        currentActivity.startActivity(intent);
    }

    /**
     * Opens a history task; initData reads taskID and either queries the schedule of a mix task or
     * fetches the task's detail.
     */
    public static void launchHistory(Activity activity, String taskID) {
        Intent intent = new Intent(activity, AiVideoAnswerActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("fromType", MusicCreationMode.History.id);
        activity.startActivity(intent);
    }

    /**
     * Runs on uiHandler for each stream tick. With continuePending set it handles a truncated
     * answer; otherwise it waits for the printer to finish and then either stops for a history
     * clear or unlocks the page and refreshes the music and character options.
     */
    public final void handleStreamTick() {
        if (this.continuePending) {
            AiBaiduChatStreamResult result = this.lastStreamResult;

            if (result.is_truncated) {
                String finishReason = result.finish_reason;

                // Only a cut by length sends a continue request, but any truncated result clears
                // continuePending; a result that is not truncated leaves it set.
                if (finishReason.equals("length")) {
                    // getFromEnd with 1 gives the last message and with 2 the one before it, as
                    // the branches below use them.
                    AiBaiduChatMessage lastEnd = (AiBaiduChatMessage) LogHelpers.getFromEnd(this.chatMessages, 1);

                    String role = lastEnd.role;

                    // If the last message is already the "继续" prompt, the assistant turn before it is overwritten
                    // instead of appending another pair. Repeated truncations therefore do not add
                    // two messages each time.
                    if (lastEnd.content.equals("继续")) {
                        // Example: a list ending in [assistant partial text, user "继续"] becomes
                        // [assistant full current script, user "继续"], so its length stays the
                        // same.
                        AiBaiduChatMessage updateEnd = (AiBaiduChatMessage) LogHelpers.getFromEnd(this.chatMessages, 2);
                        updateEnd.content = getScriptText();
                    } else {
                        AiBaiduChatMessage assistantMessage = new AiBaiduChatMessage();
                        assistantMessage.role = ChatRole.Assistant.role;
                        assistantMessage.content = getScriptText();

                        AiBaiduChatMessage userMessage = new AiBaiduChatMessage();
                        userMessage.role = ChatRole.User.role;
                        userMessage.content = "继续";

                        this.chatMessages.add(assistantMessage);
                        this.chatMessages.add(userMessage);
                    }

                    // The whole conversation, ending in the continue prompt, is resent with the
                    // system content of the configured script prompt.
                    IncantationBean scriptPromptConfig = UserManage.getIncantation(2);
                    AiScriptFunctionManage manager = AiScriptFunctionManage.getInstance();
                    List<AiBaiduChatMessage> msgs = this.chatMessages;
                    manager.requestChat(scriptPromptConfig.getSystemContent(), msgs);
                }

                this.continuePending = false;
            }

        } else {

            boolean finished = scriptInput.printFinished;

            // Until the printer catches up, the page keeps its generating state and the tick is
            // rescheduled one second later; removing the pending message first keeps a single tick
            // queued, since onPrintFinished can also send one.
            if (!finished) {
                setGenerating(false);
                uiHandler.removeMessages(4101859);
                uiHandler.sendEmptyMessageDelayed(4101859, 1000L);
            } else {
                // A script over the context limit is treated as if the server had asked to clear
                // history.
                boolean isExceeded = UserManage.isContextExceeded(getScriptText());
                if (isExceeded) {
                    AiBaiduChatStreamResult res = this.lastStreamResult;
                    if (!res.need_clear_history) {
                        res.need_clear_history = true;
                    }
                }

                // In that case the print is closed and the completion steps below are skipped, so
                // no watch task is posted and the music is not refreshed.
                if (this.lastStreamResult.need_clear_history) {
                    runOnUiThread(new androidx.activity.d_2(29, this));
                    scriptInput.finishPrint();
                    return;
                }

                // Completion: editing is enabled again and the stop button offers to regenerate.
                setGenerating(true);
                scriptInput.finishPrint();
                runOnUiThread(new AiVideoAnswerTask(this, 0));
                // The watch task is removed before it is posted again, so repeated ticks leave
                // only one pending copy.
                uiHandler.removeCallbacks(scriptWatchTask);
                uiHandler.postDelayed(scriptWatchTask, 1000L);
                refreshBgmVoice();
                // 角色
                AiBoxPersonSelectWidget widget = binding.personSelect;
                String content = getScriptText();
                // Example: with no style chosen and a first style whose id is 3, desc becomes "3".
                Integer style = selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() : selectedVideoStyle.videoStyle;
                String desc = style + "";

                VideoStyleEnum videoStyleEnum = selectedVideoStyle == null ?
                        VideoStyleEnum.getVideoStyleList().get(0) :
                        selectedVideoStyle;
                // The character picker gets the style's character support flag, the script and the
                // style id as a string, the same three values that onItemViewClick and onItemClick
                // pass.
                widget.updateParams(videoStyleEnum.getSupportSelectCharacter(), content, desc);
            }
        }
    }

    /**
     * Posts through runOnUiThread, so network callbacks may call it as well as the UI thread.
     */
    public final void setGenerating(boolean value) {
        runOnUiThread(() -> {
            // Done (true) offers to generate again; while generating the script cannot be edited.
            binding.tvStopText.setText(value ? "重新生成" : "停止生成");
            scriptInput.setEnabled(value);
        });
    }

    /**
     * Final step of the mix start path: it closes the schedule screen, stores copies of the chosen
     * music and voice, writes the task's mode, resumes progress tracking for it and closes this
     * page. The task must already be in the local database, which startMakeVideo ensures by
     * calling saveTaskRecord just before.
     */
    public static void saveAndFinish(AiVideoAnswerActivity activity, String taskId) {

        ActivityStackManage.getInstance().finishVideoSchedule();
        AbstractDao bgmDao = DbMigrationHelper.getDaoSession().bgmVoiceDao;

        BgmVoiceEntity bgm = activity.bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity voice = activity.bgmVoiceWidget.getVoiceEntity();

        // The widget's own entities are changed: their type marks them as music or voice rows, and
        // clearing _id lets each insert add a new row instead of reusing the old key.
        bgm.type = "bgm";
        voice.type = "voice";

        bgm._id = null;
        voice._id = null;

        bgmDao.insert(bgm);
        bgmDao.insert(voice);

        String payloadTaskId = "";
        TaskEntity task = UserManage.findTaskById(taskId);

        if (!TextUtils.isEmpty(payloadTaskId)) {
            task.setTaskID(payloadTaskId);
            taskId = payloadTaskId;
        }

        // The mode flag is written back so history can reopen the task in the right mode.
        task.isMixVideoStyle = (activity.mixVideoMode == 1);
        DbMigrationHelper.getDaoSession().taskEntityDao.update(task);

        ActionRecorder actionRecorder = ActionRecorder.getInstance();

        // Mode 0 tracks progress through VideoManage and mode 1 through MixVideoTaskManager, and
        // the recorded tab follows the same split.
        if (activity.mixVideoMode == 0) {
            actionRecorder.record(HomeTab.AI_VIDEO.id);
            VideoManage.resumeQuery(task);
        } else {
            actionRecorder.record(HomeTab.AI_MIX_VIDEO.id);
            MixVideoTaskManager.resumeTask(task);
        }

        activity.finish();
    }

    /**
     * Refreshes the counter under the editor as count/limit, counting without spaces and newlines,
     * and tints the count when it exceeds UserManage.maxScriptLength.
     */
    public final void updateWordCount(String content) {
        int wordCount = countChars(content);
        int n = wordCount;

        // The clear button hides for empty text and shows otherwise, except in Auto mode, where
        // its visibility is left as it is.
        if (n == 0) {
            binding.ivClear.setVisibility(View.GONE);
        } else {
            if (fromType != MusicCreationMode.Auto.id) {
                binding.ivClear.setVisibility(View.VISIBLE);
            }
        }

        binding.tvWordCount.setText(String.format(Locale.CHINA, "%s/%s", Integer.valueOf(n), Integer.valueOf(UserManage.maxScriptLength)));

        // Example: with a limit of 5000 and 5012 characters, the text "5012/5000" gets the color
        // on "5012"; indexOf finds the first occurrence, which is the count because it comes
        // first.
        if (n > UserManage.maxScriptLength) {
            new SpannableString("");
            TextView targetView = binding.tvWordCount;
            String text = targetView.getText().toString();
            SpannableString style = new SpannableString(text);
            String target = String.valueOf(n);
            int color = getColor(2131100206);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            int start = text.indexOf(target);

            if (start != -1) {
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                style.setSpan(span, start, target.length() + start, 17);
            }

            if (targetView == null) {
                throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
            }

            targetView.setText(style);
        }
    }

    /**
     * 根据模式判断是否使用AI脚本
     */
    public final boolean shouldUseAiScript() {
        // Auto gives true, Custom and Tweet give false, and History follows the loaded detail's
        // flag, falling back to true before the detail arrives; any other value, including -1 for
        // a missing extra, gives true. startScriptTask derives its scriptSource through the same
        // branches.
        if (this.fromType == MusicCreationMode.Auto.id) {
            return true;
        } else if (this.fromType != MusicCreationMode.Custom.id && this.fromType != MusicCreationMode.Tweet.id) {
            if (this.fromType == MusicCreationMode.History.id) {
                AiVideoTaskDetailEntity detail = this.taskDetail;
                if (detail != null) {
                    return detail.getIsAiScript();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取脚本内容
     */
    public final String getScriptText() {
        // Null text reads as empty, so callers may call length and equals on the result.
        Editable t = scriptInput.getText();
        return t == null ? "" : t.toString();
    }

    /**
     * Makes a short task title from the first 50 characters with newlines then removed, so the
     * title can be shorter than 50; empty or null input gives "". Example: 60 characters with two
     * newlines among the first 50 yield 48.
     */
    public final String truncateTheme(String T2) {
        if (TextUtils.isEmpty(T2)) {
            return "";
        } else {
            String U2 = T2.length() > 50 ? T2.substring(0, 50) : T2;
            String V2 = U2.replaceAll("\n", "");
            return V2;
        }
    }

    /**
     * Counts characters without newlines and spaces; tabs and other whitespace still count.
     * Example: "ab c\nd" counts 4.
     */
    public final int countChars(String input) {
        input = input.replaceAll("\n", "");
        return input.replaceAll(" ", "").length();
    }

    /**
     * Style list click: model is the clicked position and style the item. The selection is stored
     * in the adapter and the field, then the character picker is refreshed with the new style.
     */
    @Override
    public final void onItemViewClick(BaseViewHolder itemHolder, View pos, Object style, int model) {
        VideoStyleEnum enumObj = (VideoStyleEnum) style;
        styleAdapter.selectedPosition = model;
        styleAdapter.refreshOnMain();
        selectedVideoStyle = enumObj;

        AiBoxPersonSelectWidget widget = binding.personSelect;
        String content = getScriptText();
        Integer styleNum = selectedVideoStyle == null ?
                VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() :
                selectedVideoStyle.videoStyle;

        String desc = styleNum + "";
        VideoStyleEnum videoStyleEnum = selectedVideoStyle == null ?
                VideoStyleEnum.getVideoStyleList().get(0) :
                selectedVideoStyle;

        widget.updateParams(videoStyleEnum.getSupportSelectCharacter(), content, desc);
    }

    /**
     * Dismisses on the UI thread; nothing happens when the popup was never made or is already
     * hidden.
     */
    public final void dismissNetworkRemind() {
        BasePopupWindow pop = networkRemindPop;
        if (pop != null && pop.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiVideoAnswerActivity.this.networkRemindPop.dismiss();
                }
            });
        }
    }

    /**
     * Shows the retry popup only once: if it is already showing nothing changes, otherwise the
     * single instance is reused with a listener that carries the failed task type and its
     * arguments. onReportTaskResult passes params and tag, and onScriptBoardResult passes the
     * prompt messages and an empty string.
     */
    public static void showNetworkRemind(AiVideoAnswerActivity activity, ChatTaskType taskType, Object payload, Object params) {
        activity.networkRetryPending = false;

        BasePopupWindow pop = activity.networkRemindPop;
        if (pop == null || !pop.isShowing()) {
            if (activity.networkRemindPop == null) {
                activity.networkRemindPop = new PopNetworkRemind(activity);
            }

            PopNetworkRemind remind = activity.networkRemindPop;
            remind.retryCallback = new NetworkRemindListener(activity, taskType, payload, params);
            remind.showPopupWindow();
        }
    }

    /**
     * The abbreviation switch is offered only to VIP users with their own script of at least 800
     * counted characters whose last points reply allowed it; below 800 the abbreviated choice is
     * also turned off. Without an own script the tip is hidden too.
     */
    public final void updateAbbreviationVisibility() {
        if (UserManage.isVip() && this.ownScript) {
            int length = countChars(getScriptText());

            if (length < 800) {
                this.simpleScript = false;
                this.binding.abbreviationLayout.setVisibility(View.GONE);
            } else if (this.abbreviationAvailable) {
                this.binding.abbreviationLayout.setVisibility(View.VISIBLE);
            } else {
                this.binding.abbreviationLayout.setVisibility(View.GONE);
            }
        } else {
            this.binding.abbreviationLayout.setVisibility(View.GONE);
        }

        if (!this.ownScript) {
            this.binding.tvAbbreviationTip.setVisibility(View.GONE);
        }
    }

    /**
     * Computes mix-mode costs locally from the user's characters-per-point rates after stripping
     * spaces and punctuation, stores both under the mix keys, and shows the matching one in mix
     * mode.
     */
    public final void updatePointsCount() {
        int textNumPerPoints = UserManage.getUserBean().mixVideoTextNumPerPoints;
        int simpleTextNumPerPoints = UserManage.getUserBean().mixVideoSimpleTextNumPerPoints;

        // A zero abbreviated rate falls back to twice the plain rate, which halves the abbreviated
        // cost.
        if (simpleTextNumPerPoints == 0) {
            simpleTextNumPerPoints = textNumPerPoints * 2;
        }

        String scriptContent = getScriptText();

        // 需要从计点文本中剔除的标点符号
        if (CommonUtils.pendingQueue.isEmpty()) {
            int i;
            for (i = 33; i <= 47; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            for (i = 58; i <= 64; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            for (i = 91; i <= 96; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            for (i = 123; i <= 126; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            for (i = 12288; i <= 12351; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            for (i = 65280; i <= 65519; ++i) {
                CommonUtils.pendingQueue.add(String.valueOf((char) i));
            }

            CommonUtils.pendingQueue.add(String.valueOf('\u201c'));
            CommonUtils.pendingQueue.add(String.valueOf('\u201d'));
        }

        scriptContent = scriptContent.replace(" ", "");

        String cleanedContent = scriptContent;
        for (String pending : (ArrayList<String>) CommonUtils.pendingQueue) {
            cleanedContent = cleanedContent.replace(pending, "");
        }

        // Example: plain rate 100, abbreviated rate 0 and so 200, and 450 cleaned characters. The
        // plain rate gives ceil(4.5) = 5, stored as KEY_MIX_NO_SIMPLE, and the doubled rate gives
        // ceil(2.25) = 3, stored as KEY_MIX_SIMPLE; an empty script gives 0 for both.
        double textLen = (double) cleanedContent.length();
        int simplePoints2 = (int) Math.ceil(textLen / (double) textNumPerPoints);
        int nonSimplePoints2 = (int) Math.ceil(textLen / (double) simpleTextNumPerPoints);

        pointsMap.put("KEY_MIX_NO_SIMPLE", simplePoints2);
        pointsMap.put("KEY_MIX_SIMPLE", nonSimplePoints2);

        // Outside mix mode the view keeps the figure from the server.
        if (mixVideoMode == 1) {
            if (simpleScript) {
                binding.pointsView.setPointsCount(nonSimplePoints2);
            } else {
                binding.pointsView.setPointsCount(simplePoints2);
            }
        }
    }

    /**
     * Builds the normal-mode picture size list of five entries in one row (the span count equals
     * the list size, and orientation 1 is vertical) and preselects the size saved from the last
     * video.
     */
    public final void initPictureSizeList() {
        RecyclerView recyclerView = binding.rvPictureSize;
        sizeAdapter = new PictureSizeAdapter3(this);

        ArrayList<PictureSizeEntity> list = new ArrayList<>();
        list.add(new PictureSizeEntity(4, 4, 3));
        list.add(new PictureSizeEntity(2, 16, 9));
        list.add(new PictureSizeEntity(1, 9, 16));
        list.add(new PictureSizeEntity(5, 3, 4));
        list.add(new PictureSizeEntity(3, 1, 1));
        GridLayoutManager layoutManager = new GridLayoutManager(this, list.size(), 1, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sizeAdapter);
        sizeAdapter.replaceItems(list);
        sizeAdapter.itemClickListener = this;

        int selectedIndex = DEFAULT_INT;

        // The saved size is matched by videoSizeId; no match, or no saved settings, keeps index
        // DEFAULT_INT.
        if (lastVideoSettings != null) {
            for (int i = 0; i < list.size(); ++i) {
                PictureSizeEntity item = list.get(i);
                if (item.videoSizeId == lastVideoSettings.getVideoSize()) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        selectedPictureSize = list.get(selectedIndex);
        sizeAdapter.selectedIndex = selectedIndex;
        sizeAdapter.refreshOnMain();
    }

    /**
     * Shows a cost and the abbreviation tip, which appears only for an own script with
     * abbreviation off. Scripts under 800 counted characters drop abbreviation and the tip, and an
     * empty script shows 0 whatever points holds.
     */
    public final void updatePointsDisplay(int points) {
        if (ownScript) {
            if (simpleScript) {
                binding.tvAbbreviationTip.setVisibility(View.GONE);
            } else {
                binding.tvAbbreviationTip.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvAbbreviationTip.setVisibility(View.GONE);
        }

        int length = countChars(getScriptText());
        if (length < 800) {
            simpleScript = false;
            binding.tvAbbreviationTip.setVisibility(View.GONE);
        }

        if (length == 0) {
            binding.pointsView.setPointsCount(0);
        } else {
            binding.pointsView.setPointsCount(points);
        }
    }

    /**
     * Creates and inserts the local record for a new server task id, with progress "0", the AI
     * flag, the mode, and a title from the history script if one is loaded, else from the editor.
     * daoSession is created on first use.
     */
    public final void saveTaskRecord(String taskId) {
        currentTask = new TaskEntity();
        currentTask.schedule = String.valueOf(0);
        currentTask.setTaskID(taskId);
        currentTask.setIsAiScript(shouldUseAiScript());

        String theme;
        if (taskDetail != null) {
            theme = truncateTheme(taskDetail.script);
        } else {
            theme = truncateTheme(getScriptText());
        }

        currentTask.isMixVideoStyle = (mixVideoMode == 1);
        currentTask.setScriptTheme(theme);
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.insert(currentTask);
    }

    /**
     * Switches between the normal (false) and mix (true) layouts; a call for the current mode
     * returns at once. Each switch rebuilds the picture size list for that mode, re-picks the
     * voice for the mode and shows the cost for the mode and abbreviation state.
     */
    public final void switchMixMode(boolean mix) {
        if (mix) {
            if (mixVideoMode == 1) {
                return;
            }
            TransitionManager.beginDelayedTransition(binding.root);
            binding.tvNormalTab.setBackgroundTintList(ColorStateList.valueOf(getColor(2131101055)));
            binding.tvMixTab.setBackgroundTintList(ColorStateList.valueOf(getColor(2131099876)));
            binding.videoStyleLayout.setVisibility(View.GONE);
            binding.mixVideoStyle.setVisibility(View.VISIBLE);
            binding.personSelect.setVisibility(View.GONE);
            mixVideoMode = 1;

            // 混剪模式只提供三种画幅
            RecyclerView recyclerView = binding.rvPictureSize;
            sizeAdapter = new PictureSizeAdapter3(this);
            ArrayList<PictureSizeEntity> list = new ArrayList<>();
            list.add(new PictureSizeEntity(4, 4, 3));
            list.add(new PictureSizeEntity(5, 3, 4));
            list.add(new PictureSizeEntity(3, 1, 1));
            recyclerView.setLayoutManager(new GridLayoutManager(this, list.size(), 1, false));
            recyclerView.setAdapter(sizeAdapter);
            sizeAdapter.replaceItems(list);
            sizeAdapter.itemClickListener = this;

            // Same saved-size lookup as in initPictureSizeList, over the three mix sizes; a saved
            // size that is not among them selects the first.
            int selectedIndex = 0;
            if (lastVideoSettings != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).videoSizeId == lastVideoSettings.getVideoSize()) {
                        selectedIndex = i;
                        break;
                    }
                }
            }

            selectedPictureSize = list.get(selectedIndex);
            sizeAdapter.selectedIndex = selectedIndex;
            sizeAdapter.refreshOnMain();
            binding.root.requestLayout();
        } else {
            if (mixVideoMode == 0) {
                return;
            }
            TransitionManager.beginDelayedTransition(binding.root);
            binding.videoStyleLayout.setVisibility(View.VISIBLE);
            binding.mixVideoStyle.setVisibility(View.GONE);
            binding.tvNormalTab.setBackgroundTintList(ColorStateList.valueOf(getColor(2131099876)));
            binding.tvMixTab.setBackgroundTintList(ColorStateList.valueOf(getColor(2131101055)));
            mixVideoMode = 0;
            binding.personSelect.setVisibility(View.VISIBLE);
            // Back in normal mode the five-size list is rebuilt with its own preselection.
            initPictureSizeList();
            binding.root.requestLayout();
        }

        // The voice widget keeps one voice per mode in voiceList, indexed by mixVideoMode, so
        // index 0 is the normal voice and 1 the mix voice; a null entry leaves the label and mark
        // as they were.
        AiBoxBgmVoiceSelectWidget widget = bgmVoiceWidget;
        int mode = widget.bornType = mixVideoMode;
        new JsonParser().toJson(widget.voiceList);
        BgmVoiceEntity entity = widget.voiceList.get(mode);
        widget.selectedVoice = entity;
        if (entity != null) {
            // A no-voice entry shows the fixed no-dubbing label; otherwise the selected mark and
            // the voice description show.
            if (entity.getIsNoBgmOrVoice()) {
                widget.binding.voiceSelectView.post(new UiActionRunnable(14, widget));
                widget.voiceNameText.setText("不要配音");
            } else {
                widget.binding.voiceSelectView.post(() -> widget.binding.selectedMark.setVisibility(View.VISIBLE));
                widget.voiceNameText.setText(widget.selectedVoice.description);
            }
        }

        binding.toolbar.setBornType(mixVideoMode);
        // Example: in mix mode with abbreviation on, KEY_MIX_SIMPLE is shown; an absent key shows
        // 0.
        Integer points;
        if (mixVideoMode == 0) {
            points = pointsMap.get("KEY_NO_SIMPLE_SCRIPT");
            if (simpleScript) {
                points = pointsMap.get("KEY_SIMPLE_SCRIPT");
            }
        } else {
            points = pointsMap.get("KEY_MIX_NO_SIMPLE");
            if (simpleScript) {
                points = pointsMap.get("KEY_MIX_SIMPLE");
            }
        }
        updatePointsDisplay(points == null ? 0 : points);
    }

    /**
     * Reports a script to the server as a task; the reply returns to onReportTaskResult with the
     * same tag, where "startBornVideo" goes on to start the video.
     */
    public final void startScriptTask(int scriptType, String keywords, String script, String tag) {
        int type = fromType;
        int scriptSource;
        // scriptSource is 2 exactly where shouldUseAiScript is true and 1 where it is false,
        // through the same mode branches.
        if (type != MusicCreationMode.Auto.id) {
            if (type != MusicCreationMode.Custom.id && type != MusicCreationMode.Tweet.id) {
                if (type != MusicCreationMode.History.id) {
                    scriptSource = 2;
                } else {
                    AiVideoTaskDetailEntity detail = this.taskDetail;
                    if (detail == null || detail.getIsAiScript()) {
                        scriptSource = 2;
                    } else {
                        scriptSource = 1;
                    }
                }
            } else {
                scriptSource = 1;
            }
        } else {
            scriptSource = 2;
        }

        TaskEntity task = currentTask;
        // Without a task record the keywords are empty and the video type is "0"; the task id is
        // sent only in Auto mode.
        String mainKeywords = task == null ? "" : task.scriptMainKeywords;
        String autoTaskId = fromType != MusicCreationMode.Auto.id || task == null ? "" : task.taskID;
        String videoTypeId = task == null ? "0" : String.valueOf(currentTask.videoTypeId);

        int isOwnScript = 1;
        // isOwnScript is 1 for Custom and Tweet, the detail's own flag for History once the detail
        // is loaded, and 0 otherwise.
        int mode = fromType;
        if (mode != MusicCreationMode.Auto.id) {
            if (mode != MusicCreationMode.Custom.id && mode != MusicCreationMode.Tweet.id) {
                if (mode != MusicCreationMode.History.id) {
                    isOwnScript = 0;
                } else {
                    AiVideoTaskDetailEntity detail = this.taskDetail;
                    if (detail == null) {
                        isOwnScript = 0;
                    } else {
                        isOwnScript = detail.ownScript;
                    }
                }
            }
        } else {
            isOwnScript = 0;
        }

        String params = AttributionManager.buildScriptParams(keywords, script, scriptType, scriptSource, mainKeywords, autoTaskId, videoTypeId, isOwnScript);
        getPresenter();
        BasePresenter.reportTask(this, tag.toString(), params.toString());
    }

    /**
     * Clears all costs and asks for the cost of the current text; the reply lands in
     * onBornVideoPointsNeeded. The make-video click refuses while pointsView reports that it is
     * calculating.
     */
    public final void queryPoints() {
        pointsMap.clear();
        String script = getScriptText();
        binding.pointsView.startCalculating();
        BasePresenter presenter = getPresenter();
        presenter.queryBornVideoPoints(0, script, 0, this);
    }

    /**
     * Recomputes the own-script state from the text and asks for both costs; an AI script never
     * counts as own or abbreviated. Example: 900 counted characters give ownScript true and
     * restore the saved abbreviated choice, exactly 800 give ownScript false but still restore it,
     * and 500 turn abbreviation off.
     */
    public final void refreshPoints() {
        String script = getScriptText();
        if (shouldUseAiScript()) {
            ownScript = false;
            simpleScript = false;
        } else {
            int length = countChars(script);
            ownScript = length > 800;
            if (length < 800) {
                simpleScript = false;
            } else {
                LastVideoSetEntity entity = lastVideoSettings;
                if (entity != null) {
                    boolean abbreviated = entity.getIsAbbreviated() == 1;
                    simpleScript = abbreviated;
                    binding.cbAbbreviated.setChecked(abbreviated);
                }
            }
        }

        // The two requests differ only in their last argument; onBornVideoPointsNeeded files each
        // reply by its isAbbreviated flag, so their order does not matter.
        pointsMap.clear();
        String simpleContent = getScriptText();
        binding.pointsView.startCalculating();
        BasePresenter presenter = getPresenter();
        presenter.queryBornVideoPoints(1, simpleContent, 1, this);
        String fullContent = getScriptText();
        BasePresenter presenter1 = getPresenter();
        presenter1.queryBornVideoPoints(1, fullContent, 0, this);
    }

    // --------------------------------------------
    // 各种接口回调
    // --------------------------------------------

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; results for request 1001 are handed to the report popup, and
        // only when that popup exists.
        if (resultCode == -1 && requestCode == 1001 && illegalReportPop != null) {
            illegalReportPop.handlePickResult(data);
        }
    }

    /**
     * Files a cost reply under the abbreviated or the plain key, updates the tip and the display,
     * then recomputes the mix costs and the switch visibility. A resultCode of 0 hides the cost
     * view instead.
     */
    @Override
    public final void onBornVideoPointsNeeded(int resultCode, AiBoxBornVideoPointsEntity data, String message) {
        if (resultCode == 0) {
            binding.pointsView.setVisibility(View.GONE);
            return;
        }

        AiBoxBornVideoPointsEntity entity = data;
        boolean isAbbreviated = entity.isAbbreviated;
        abbreviationAvailable = (entity.showAbbreviationButton == 1);

        if (entity.isAbbreviated) {
            pointsMap.put("KEY_SIMPLE_SCRIPT", entity.preConsumerPoints);
        } else {
            pointsMap.put("KEY_NO_SIMPLE_SCRIPT", entity.preConsumerPoints);
            // The tip uses the raw length, spaces and newlines included. Example: 500 characters
            // hide the tip (0 points), 150 or 1000 give 10, 2000 give 15 and 3000 give 20.
            int length = getScriptText().length();
            int tipPoints;
            if (length >= 200 && length <= 800) {
                binding.tvAbbreviationTip.setVisibility(View.GONE);
                tipPoints = 0;
            } else if (length <= 1500) {
                tipPoints = 10;
            } else if (length <= 2500) {
                tipPoints = 15;
            } else {
                tipPoints = 20;
            }

            if (tipPoints == 0) {
                binding.tvAbbreviationTip.setVisibility(View.GONE);
            }

            binding.tvAbbreviationTip.setText(getString(2131951843, new Object[]{Integer.valueOf(tipPoints)}));
        }

        // Only the reply that matches the current abbreviation choice changes the displayed cost.
        if (simpleScript) {
            if (entity.isAbbreviated) {
                binding.pointsView.setPointsCount(entity.preConsumerPoints);
            }
        } else {
            if (!entity.isAbbreviated) {
                binding.pointsView.setPointsCount(entity.preConsumerPoints);
            }
        }

        new JsonParser().toJson(pointsMap);
        updatePointsCount();
        updateAbbreviationVisibility();
    }

    /**
     * Stores the abbreviation choice and shows the matching cost for the current mode, or 0 when
     * that cost has not arrived; setChecked calls on cbAbbreviated elsewhere also land here.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        simpleScript = isChecked;
        int points = 0;
        if (isChecked) {
            Integer simplePoints = pointsMap.get("KEY_SIMPLE_SCRIPT");

            if (mixVideoMode == 1) {
                simplePoints = pointsMap.get("KEY_MIX_SIMPLE");
            }

            if (simplePoints != null) {
                points = simplePoints;
            }
        } else {
            Integer nonSimplePoints = pointsMap.get("KEY_NO_SIMPLE_SCRIPT");

            if (mixVideoMode == 1) {
                nonSimplePoints = pointsMap.get("KEY_MIX_NO_SIMPLE");
            }

            if (nonSimplePoints != null) {
                points = nonSimplePoints;
            }
        }

        updatePointsDisplay(points);
    }

    /**
     * Click dispatcher for every view registered in initData, matched by identity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        ActivityAiVideoAnswerBinding binding = this.binding;
        if (v == binding.tvCaptionConfig) {

            if (captionConfigPop == null) {
                captionConfigPop = new PopCaptionConfig(this);
                captionConfigPop.styleCallback = new VideoAnswerTextCallback(this);
            }

            // The popup lays out its preview for the current picture size and restores the last
            // saved caption settings before it shows.
            int pictureSize = selectedPictureSize.videoSizeId;

            captionConfigPop.updateCaptionLayout(pictureSize);
            captionConfigPop.restoreLastSettings();
            captionConfigPop.showPopupWindow();

        } else if (v == binding.tvNormalTab) {

            switchMixMode(false);

        } else if (v == binding.tvMixTab) {

            switchMixMode(true);

        } else if (v == binding.stopLayout) {

            // On that channel the stop button does nothing.
            if (UserManage.isMytiaoshiChannel()) {
                return;
            }

            AiScriptFunctionManage.getInstance();
            // Stopping ends printing, removes every queued tick and watch task, cancels every call
            // on the shared chat client, unlocks editing and sets generationStopped, so pieces
            // that still arrive are not displayed.
            scriptInput.finishPrint();
            binding.ivStop.setImageResource(2131755244);
            binding.tvStopText.setText("重新生成");
            scriptInput.stopPrint();
            uiHandler.removeCallbacksAndMessages(null);
            OkHttpClient client = AiScriptFunctionManage.getInstance().client;
            if (client != null) {
                client.dispatcher().cancelAll();
            }
            scriptInput.setEnabled(true);
            Toast.makeText(this, "已终止生成剧本", Toast.LENGTH_SHORT).show();
            generationStopped = true;

        } else if (v == promptButton) {

            showTextDialog("");

        } else if (v == binding.ivClose) {

            binding.ivClose.setVisibility(View.GONE);

        } else if (v == binding.ivClear) {

            // Clearing is refused while text is still printing.
            if (!scriptInput.printFinished) {
                Toast.makeText(this, "正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            binding.scriptEdit.setText("");

        } else if (v == binding.tvMakeVideo) {

            // One set of events goes out before the checks, and a second set only after the access
            // guard returns true.
            tracker.report(4, AppSetup.EVENT_SCRIPT);
            tracker.report(4, AppSetup.EVENT_SIZE);
            tracker.report(4, AppSetup.EVENT_VOICE);
            tracker.report(4, AppSetup.EVENT_CAPTION);
            tracker.report(5, AppSetup.EVENT_MAKE_VIDEO);

            // On that channel a test schedule screen opens instead of running any checks.
            if (UserManage.isMytiaoshiChannel()) {
                AppBootstrap.getCurrentActivity().startActivity(new Intent(AppBootstrap.getCurrentActivity(), AiFuncTestVideoScheduleActivity.class));
                return;
            }

            String script = getScriptText();
            int scriptLength = countChars(script);

            // The checks run in this order: minimum length (reminder popup), maximum length,
            // double tap, pending cost calculation, then the access guard.
            if (scriptLength < UserManage.minScriptLength) {
                if (shortScriptRemindPop == null) {
                    shortScriptRemindPop = new PopScriptShortRemind(this);
                }
                PopScriptShortRemind remind = shortScriptRemindPop;
                remind.listener = new VideoAnswerShortScriptListener(this);
                remind.showPopupWindow();
                return;
            }

            if (scriptLength > UserManage.maxScriptLength) {
                Toast.makeText(this, "字数不能超过5000字哦", Toast.LENGTH_SHORT).show();
                return;
            }

            if (CommonUtils.isFastClick()) {
                return;
            }

            if (binding.pointsView.calculating) {
                Toast.makeText(this, "正在计算点数，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            UserManage.isVip();
            tracker.report(3, AppSetup.EVENT_PAGE_TIME);

            boolean guardResult;

            if (fromInspiration) {
                Context context = new WeakReference<Context>(this).get();
                // An inspiration page is guarded as the story video function too.
                guardResult = AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id);
            } else {
                Context context = new WeakReference<Context>(this).get();
                guardResult = AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id);
            }

            // When the guard returns true only the tracking events are sent; the task is started
            // in the last branch, which is reached when it returns false and no VIP entry should
            // show.
            if (guardResult) {

                tracker.report(5, AppSetup.EVENT_SCRIPT);
                tracker.report(5, AppSetup.EVENT_SIZE);
                tracker.report(5, AppSetup.EVENT_VOICE);
                tracker.report(5, AppSetup.EVENT_CAPTION);
                tracker.report(6, AppSetup.EVENT_MAKE_VIDEO);

            } else if (UserManage.shouldShowVipEntry()) {
                // A guard failure with a VIP entry opens login; in Tweet mode the intent carries
                // hideWx = 1.
                if (fromType == MusicCreationMode.Tweet.id) {
                    Intent loginIntent = new Intent();
                    loginIntent.putExtra("hideWx", 1);
                    ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, loginIntent);
                } else {
                    Intent loginIntent = new Intent();
                    ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, loginIntent);
                }
            } else {
                // The watch task is removed so that it does not run once the start begins.
                uiHandler.removeCallbacks(scriptWatchTask);
                String scriptContent = getScriptText();
                if (scriptContent.isEmpty()) {
                    Toast.makeText(this, "请输入剧本内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                String sourceType = scriptContent;
                if (countChars(scriptContent) > UserManage.maxScriptLength) {
                    Toast.makeText(this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Decides whether the text needs a content check first. A history script is
                // checked only when edited, other modes without a detail only when the text
                // differs from the streamed answer, a custom script always, and a tweet unless it
                // still equals the book. A check returns here and its result goes to
                // AiVideoAnswerCallback2; otherwise the start follows at once.
                showLoading();
                AiVideoAnswerCallback2 callback = new AiVideoAnswerCallback2(this);
                if (taskDetail != null) {

                    StringBuilder multiTextBuilder = new StringBuilder();

                    if (!sourceType.equals(taskDetail.script)) {
                        multiTextBuilder.append(sourceType);
                    }

                    if (multiTextBuilder.length() > 0) {
                        String multiTextString = multiTextBuilder.toString();
                        AliOssWarnCheckPresenter.checkLongText(HomeTab.AI_VIDEO.id, callback, multiTextString);
                        return;
                    }
                } else {
                    if (fromType != MusicCreationMode.Custom.id && fromType != MusicCreationMode.Tweet.id) {

                        StringBuilder multiTextBuilder = new StringBuilder();
                        if (!answerBuilder.toString().equals(sourceType)) {
                            multiTextBuilder.append(sourceType);
                        }

                        if (multiTextBuilder.length() > 0) {
                            String t3 = multiTextBuilder.toString();
                            AliOssWarnCheckPresenter.checkLongText(HomeTab.AI_VIDEO.id, callback, t3);
                            return;
                        }
                    } else {
                        if (fromType != MusicCreationMode.Tweet.id) {
                            AliOssWarnCheckPresenter.checkLongText(CreationSourceType.CustomScript.id, callback, sourceType);
                            return;
                        }

                        BookEntity tweet = currentBook;
                        if (tweet == null) {
                            AliOssWarnCheckPresenter.checkLongText(CreationSourceType.CustomScript.id, callback, sourceType);
                            return;
                        }

                        if (!tweet.bookContent.equals(sourceType)) {
                            AliOssWarnCheckPresenter.checkLongText(CreationSourceType.CustomScript.id, callback, sourceType);
                            return;
                        }
                    }
                }
                boolean isMixMode = false;
                if (mixVideoMode == 1) {
                    isMixMode = true;
                }

                // Mix mode starts the video itself; normal mode first reports the script with the
                // tag "startBornVideo".
                if (isMixMode) {
                    startMakeVideo();
                } else {
                    startScriptTask(1, "", sourceType, "startBornVideo");
                }
            }
        } else if (v == binding.wordLimitView) {

            // Only shows a toast; the text is left untouched.
            int scriptLength = countChars(getScriptText());
            if (scriptLength > UserManage.maxScriptLength) {
                Toast.makeText(this, "您输入的剧本内容过长，请修改", Toast.LENGTH_SHORT).show();
            }

        } else if (v == binding.tvCopy) {

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String copyContent = getScriptText();
            // Copies the whole editor text as plain text labeled "answer".
            clipboardManager.setPrimaryClip(ClipData.newPlainText("answer", copyContent));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();

        } else if (v == binding.ivReport) {

            // A new report popup is made for each tap. It targets type 5 with the current task id,
            // or "" before a task exists, and the result of its picker comes back through
            // onActivityResult.
            illegalReportPop = new PopIllegalReport(this);
            String payload = "";
            if (currentTask != null) {
                payload = currentTask.taskID;
            }

            illegalReportPop.setReportTarget(5, payload);
            illegalReportPop.showPopupWindow();

            illegalReportPop.setOnDismissListener(new AnswerPopupDismissListener(this));

        } else if (v == binding.tvAbbreviation) {

            // The popup is made once and reused; before each show it gets the cost map and the
            // mode, and it reads the abbreviated and plain costs for that mode, using 0 when one
            // is absent.
            if (abbreviationPop == null) {
                abbreviationPop = new PopAbbreviatedContextTool(this);
                abbreviationPop.listener = new ContextToolListener(this);
            }

            boolean checked = binding.cbAbbreviated.isChecked();
            abbreviationChecked = checked;

            PopAbbreviatedContextTool pop = abbreviationPop;
            HashMap<String, Integer> map = pointsMap;
            int videoMode = mixVideoMode;

            pop.pointsMap = map;
            pop.bornType = videoMode;
            // 8 and 0 are View.GONE and View.VISIBLE, so only the option that matches the checkbox
            // state shows.
            pop.noSimpleOption.setVisibility(checked ? 8 : 0);
            pop.simpleOption.setVisibility(checked ? 0 : 8);
            if (pop.bornType == 1) {
                Integer p7 = pop.pointsMap.get("KEY_MIX_SIMPLE");
                pop.simplePoints = p7 == null ? 0 : p7;

                p7 = pop.pointsMap.get("KEY_MIX_NO_SIMPLE");
                pop.noSimplePoints = p7 == null ? 0 : p7;

                pop.simplePointsView.setPointsCount(pop.simplePoints);
                pop.noSimplePointsView.setPointsCount(pop.noSimplePoints);
            } else {
                Integer p7 = pop.pointsMap.get("KEY_SIMPLE_SCRIPT");
                pop.simplePoints = p7 == null ? 0 : p7;

                p7 = pop.pointsMap.get("KEY_NO_SIMPLE_SCRIPT");
                pop.noSimplePoints = p7 == null ? 0 : p7;

                pop.simplePointsView.setPointsCount(pop.simplePoints);
                pop.noSimplePointsView.setPointsCount(pop.noSimplePoints);
            }

            abbreviationPop.showPopupWindow(binding.cbAbbreviated);
            abbreviationPop.setOffsetX(0);

        } else if (v == binding.tvEdit) {

            // Editing waits until printing ends; the popup starts from the current text and
            // reports back through VideoAnswerPopListener.
            if (!scriptInput.printFinished) {
                Toast.makeText(this, "正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            String scriptTheme = getScriptText();
            PopScriptEdit editPop = new PopScriptEdit(this, scriptTheme);
            editPop.callback = new VideoAnswerPopListener(this);
            editPop.show();
        }
    }

    /**
     * The new intent replaces the old one and initData runs again, which is why initData guards
     * against a duplicate watcher and duplicate observers.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Log.d("wdc", "script_onNewIntent");
        this.initData();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Marks the recommendation as received so refreshBgmVoice stops. A success with at least two
     * entries uses the first as music and the second as voice; anything else reapplies the current
     * selection to the script.
     */
    @Override
    public final void onRecommendBgmVoiceResult(int resultCode, List<BgmVoiceEntity> data) {
        runOnUiThread(new UiActionTask(2, this));
        recommendReceived = true;

        String script = getScriptText();
        if (resultCode == 1) {
            if (data != null && data.size() > 1) {
                BgmVoiceEntity bgmEntity = data.get(0);
                BgmVoiceEntity voiceEntity = data.get(1);
                bgmVoiceWidget.setBgmVoice(bgmEntity, voiceEntity, script);
            } else {
                AiBoxBgmVoiceSelectWidget widget = bgmVoiceWidget;
                widget.setBgmVoice(widget.selectedBgm, widget.selectedVoice, script);
            }
        } else {
            AiBoxBgmVoiceSelectWidget widget = bgmVoiceWidget;
            widget.setBgmVoice(widget.selectedBgm, widget.selectedVoice, script);
        }
    }

    /**
     * Reply of startScriptTask. A network error shows the retry popup with params and tag. A
     * failure shows the message and, outside Tweet mode, switches fromType to Custom, so from then
     * on the script is treated as the user's own.
     */
    @Override
    public final void onReportTaskResult(int resultCode, String result, String tag, String params) {
        hideLoading();
        if (resultCode == ResultCode.NetworkError.code) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiVideoAnswerActivity.showNetworkRemind(AiVideoAnswerActivity.this, ChatTaskType.ReportTask, params, tag);
                }
            });
            return;
        }

        dismissNetworkRemind();
        if (resultCode == ResultCode.Failure.code) {
            runOnUiThread(new DispatchRunnable(this, 4, result));
            if (fromType != MusicCreationMode.Tweet.id) {
                fromType = MusicCreationMode.Custom.id;
            }

        } else if (resultCode == ResultCode.Success.code) {

            // On success the server task id is read from the JSON, and a record is saved unless
            // currentTask already has that id.
            String taskIdResult = JSON.parseObject(result).getString("taskId");

            TaskEntity task = currentTask;
            Objects.toString(task != null ? Boolean.valueOf(!taskIdResult.equals(task.taskID)) : "");

            if (currentTask == null || !taskIdResult.equals(currentTask.taskID)) {
                saveTaskRecord(taskIdResult);
            }

            // Only the tag "startBornVideo" goes on to start the video; other tags end once the
            // record is saved.
            if (tag.equals("startBornVideo")) {
                String taskId2 = taskIdResult;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        binding.tvStatus.setVisibility(View.GONE);
                        String script = getScriptText();

                        // A record without a title gets one from the editor text and is written
                        // back.
                        if (TextUtils.isEmpty(currentTask.scriptTheme)) {
                            currentTask.setScriptTheme(truncateTheme(script));
                            if (DbMigrationHelper.daoSession == null) {
                                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                            }
                            DbMigrationHelper.daoSession.taskEntityDao.update(currentTask);
                        }

                        // The button is disabled during the checks; a repeated tap re-enables it
                        // and hides the loading state.
                        binding.tvMakeVideo.setEnabled(false);
                        if (ViewFinder.isFastClick(binding.tvMakeVideo)) {
                            hideLoading();
                            binding.tvMakeVideo.setEnabled(true);
                        } else if (UserManage.findTaskById(taskId2) == null) {
                            AppBootstrap.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppBootstrap.getCurrentActivity(), "视频任务不存在，请重新生成", Toast.LENGTH_SHORT).show());
                        } else {
                            String.valueOf(1);
                            String.valueOf(1);
                            BgmVoiceEntity bgmEntity = bgmVoiceWidget.getBgmEntity();
                            BgmVoiceEntity voiceEntity = bgmVoiceWidget.getVoiceEntity();
                            binding.tvMakeVideo.setEnabled(true);
                            if (bgmEntity == null) {
                                hideLoading();
                                Toast.makeText(AiVideoAnswerActivity.this, "请选择背景音", Toast.LENGTH_SHORT).show();
                            } else if (voiceEntity == null) {
                                hideLoading();
                                Toast.makeText(AiVideoAnswerActivity.this, "请选择配音", Toast.LENGTH_SHORT).show();
                            } else {
                                // Same style fallback as elsewhere: no chosen style sends the id
                                // of the first listed style.
                                int videoStyleId = selectedVideoStyle == null ?
                                        VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId().intValue() :
                                        selectedVideoStyle.videoStyle.intValue();

                                int bgmId = bgmEntity.id;
                                int voiceId = voiceEntity.id;
                                String speechEmotion = voiceEntity.speechEmotion; //感情
                                String speechSpeed = voiceEntity.speechSpeed; //语速
                                String speechPitch = voiceEntity.speechPitch; //语调
                                new JsonParser().toJson(voiceEntity);
                                new JsonParser().toJson(bgmEntity);

                                // captionMode is 1 for an abbreviated script and 0 otherwise, and
                                // is both saved and sent.
                                int captionMode = simpleScript ? 1 : 0;

                                // The caption popup's values replace the fields only if it was
                                // opened on this page; otherwise the values from initData are
                                // used.
                                PopCaptionConfig config = captionConfigPop;
                                if (config != null) {
                                    subtitlePosition = config.captionPosition;
                                    subtitleSize = config.captionSize;
                                    captionConfigContent = config.getCaptionSummary();
                                    captionStyle = captionConfigPop.getCurrentStyle();
                                }

                                String localPersonData = binding.personSelect.getLocalPersonData();

                                // The saved settings are updated rather than replaced, so values
                                // this path does not set, such as the other mode's voice, survive.
                                LastVideoSetEntity lastVideoSetEntity = UserManage.getLastVideoSet();
                                if (lastVideoSetEntity == null) {
                                    lastVideoSetEntity = new LastVideoSetEntity();
                                }

                                CaptionStyle style = captionStyle;
                                lastVideoSetEntity.captionStyleId = style.styleId;//字幕
                                lastVideoSetEntity.captionConfigContent = captionConfigContent;
                                lastVideoSetEntity.fontColor = style.innerColor;//字色
                                lastVideoSetEntity.borderColor = style.outColor;//边框色
                                lastVideoSetEntity.setIsAbbreviated(captionMode);//精简上下文
                                lastVideoSetEntity.setSubtitlePosition(subtitlePosition); //字幕位置
                                lastVideoSetEntity.setSubtitleSize(subtitleSize); //字幕大小
                                lastVideoSetEntity.setVideoSize(selectedPictureSize.videoSizeId);//画幅宽高
                                lastVideoSetEntity.setVideoStyle(videoStyleId);//视频风格
                                lastVideoSetEntity.setBgmId(bgmId);//背景音id

                                // A mix task saves its tags and its voice under mixVoiceId, and a
                                // normal task saves its voice under voiceId.
                                if (mixVideoMode == 1) {
                                    String[] mixStyleTagArr = binding.mixVideoStyle.getMixStyleTagArr();
                                    String tag1Str = mixStyleTagArr[0];
                                    String tag2Str = mixStyleTagArr[1];
                                    lastVideoSetEntity.mixTag1 = tag1Str;
                                    lastVideoSetEntity.mixTag2 = tag2Str;
                                    lastVideoSetEntity.mixVoiceId = voiceId;
                                } else {
                                    lastVideoSetEntity.voiceId = voiceId;
                                }

                                // Stored as JSON in preferences; initData reads it back on the
                                // next visit for sizes, captions and abbreviation.
                                AppPrefs.setRecordLastVideoTaskSet(new JsonParser().toJson(lastVideoSetEntity));

                                // This runs after saveLastVideoSet, so the saved settings keep the
                                // user's real subtitle position and size. Only this request
                                // carries 200 and -1. Moving it above the save would store
                                // those values as the user's settings.
                                int requestPosition = subtitlePosition;
                                int requestSize = subtitleSize;
                                if (captionConfigContent.equals(CaptionStyle.NO_CAPTION.styleName)) {
                                    requestPosition = 200;
                                    requestSize = -1;
                                }

                                // A voice without a speed is sent with "1".
                                if (speechSpeed == null) {
                                    speechSpeed = String.valueOf(1);
                                }

                                int bookId;
                                // In Tweet and History modes the book id is sent only if the
                                // script still equals the book text or is at least 0.9 similar to
                                // it; otherwise, and in all other modes, 0 is sent. Example: a
                                // similarity of 0.95 keeps the id, and 0.8 sends 0.
                                if (fromType == MusicCreationMode.Tweet.id) {
                                    if (currentBook != null) {
                                        if (currentBook.bookContent.equals(getScriptText())) {
                                            bookId = currentBook.id;
                                        } else if (TextSimilarity.similarity(currentBook.bookContent, getScriptText()) >= 0.9) {
                                            bookId = currentBook.id;
                                        } else {
                                            bookId = 0;
                                        }
                                    } else {
                                        bookId = 0;
                                    }
                                } else if (fromType == MusicCreationMode.History.id) {
                                    if (currentBook != null) {
                                        if (currentBook.bookContent.equals(getScriptText())) {
                                            bookId = currentBook.id;
                                        } else if (TextSimilarity.similarity(currentBook.bookContent, getScriptText()) >= 0.9) {
                                            bookId = currentBook.id;
                                        } else {
                                            bookId = 0;
                                        }
                                    } else {
                                        bookId = 0;
                                    }
                                } else {
                                    bookId = 0;
                                }

                                // The chosen id is also stored in UserManage before the request.
                                UserManage.currentBookId = bookId;
                                String bgmIdStr = String.valueOf(bgmId);
                                int position = requestPosition;
                                int size = requestSize;
                                CaptionStyle usedStyle = captionStyle;
                                // The start reply goes to StartTaskCallback together with the task
                                // id.
                                DataService.startTask(bookId, bgmIdStr, captionMode, speechEmotion, speechPitch, speechSpeed, position, size,
                                        usedStyle.innerColor, usedStyle.outColor, taskId2, String.valueOf(voiceId),
                                        String.valueOf(selectedPictureSize.videoSizeId),
                                        selectedVideoStyle == null
                                                ? "" + VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId()
                                                : "" + selectedVideoStyle.videoStyle,
                                        localPersonData, new StartTaskCallback(AiVideoAnswerActivity.this, taskId2));
                            }
                        }
                    }
                });
            }
        }

    }

    /** startMakeVideo under the name the delayed send calls (mix mode starts the video directly). */
    public final void executeAiVideoGen() {
        startMakeVideo();
    }

    /**
     * Mix-mode start: it checks for a double tap and for chosen music and voice, saves the
     * settings, closes an open result screen and sends the script for a mix task; on success the
     * task record is saved and the page leaves through saveAndFinish.
     */
    public final void startMakeVideo() {
        binding.tvMakeVideo.setEnabled(false);
        int bookId = 0;

        if (ViewFinder.isFastClick(binding.tvMakeVideo)) {
            binding.tvMakeVideo.setEnabled(true);
            hideLoading();
            return;
        }

        String.valueOf(1);
        String.valueOf(1);

        BgmVoiceEntity bgmEntity = bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity voiceEntity = bgmVoiceWidget.getVoiceEntity();

        binding.tvMakeVideo.setEnabled(true);
        if (bgmEntity == null) {
            hideLoading();
            Toast.makeText(this, "请选择背景音", Toast.LENGTH_SHORT).show();
            return;
        }

        if (voiceEntity == null) {
            hideLoading();
            Toast.makeText(this, "请选择配音", Toast.LENGTH_SHORT).show();
            return;
        }

        int videoStyleId = selectedVideoStyle == null ?
                VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId().intValue() :
                selectedVideoStyle.videoStyle.intValue();

        int bgmId = bgmEntity.id;
        int voiceId = voiceEntity.id;
        String speechEmotion = voiceEntity.speechEmotion; //感情

        String speech_speed = voiceEntity.speechSpeed; //语速
        String speech_pitch = voiceEntity.speechPitch; //语调

        new JsonParser().toJson(voiceEntity);
        new JsonParser().toJson(bgmEntity);

        int captionMode = simpleScript ? 1 : 0;

        PopCaptionConfig config = captionConfigPop;
        if (config != null) {
            subtitlePosition = config.captionPosition;
            subtitleSize = config.captionSize;
            captionConfigContent = config.getCaptionSummary();
            captionStyle = captionConfigPop.getCurrentStyle();
        }

        binding.personSelect.getLocalPersonData();

        LastVideoSetEntity lastVideoSetEntity = UserManage.getLastVideoSet();
        if (lastVideoSetEntity == null) {
            lastVideoSetEntity = new LastVideoSetEntity();
        }

        CaptionStyle style = captionStyle;
        lastVideoSetEntity.captionStyleId = style.styleId;//字幕
        lastVideoSetEntity.captionConfigContent = captionConfigContent;
        lastVideoSetEntity.fontColor = style.innerColor;//字色
        lastVideoSetEntity.borderColor = style.outColor;//边框色

        lastVideoSetEntity.setIsAbbreviated(captionMode);//精简上下文

        lastVideoSetEntity.setSubtitlePosition(subtitlePosition); //字幕位置
        lastVideoSetEntity.setSubtitleSize(subtitleSize); //字幕大小
        lastVideoSetEntity.setVideoSize(selectedPictureSize.videoSizeId);//画幅宽高
        lastVideoSetEntity.setVideoStyle(videoStyleId);//视频风格
        lastVideoSetEntity.setBgmId(bgmId);//背景音id

        // Mix tags and the voice under mixVoiceId are always saved here, since only mix mode
        // reaches this path from the make-video click.
        String[] t5 = binding.mixVideoStyle.getMixStyleTagArr();

        String tag1Str = t5[0];
        String tag2Str = t5[1];

        lastVideoSetEntity.mixTag1 = tag1Str;
        lastVideoSetEntity.mixTag2 = tag2Str;
        lastVideoSetEntity.mixVoiceId = voiceId;

        AppPrefs.setRecordLastVideoTaskSet(new JsonParser().toJson(lastVideoSetEntity));

        // Same order as in the script-task path: settings are saved first, and only then does the
        // no-caption case put 200 and -1 into the position and size sent with the request.
        int requestPosition = subtitlePosition;
        int requestSize = subtitleSize;
        if (captionConfigContent.equals(CaptionStyle.NO_CAPTION.styleName)) {
            requestPosition = 200;
            requestSize = -1;
        }

        String speech_speed1 = speech_speed == null ? String.valueOf(1) : speech_speed;
        ActivityStackManage mgr = ActivityStackManage.getInstance();

        // A result screen left open from an earlier video is closed, so only one exists.
        String key = AiVideoMakeResultActivity.class.getName();
        Activity existActivity = mgr.activityMap.get(key);

        if (existActivity != null) {
            existActivity.finish();
        }

        // Same book id rule as in the script-task path; bookId stays 0 when nothing matches.
        if (fromType == MusicCreationMode.Tweet.id) {
            if (currentBook != null) {
                if (currentBook.bookContent.equals(getScriptText())) {
                    bookId = currentBook.id;
                } else if (TextSimilarity.similarity(currentBook.bookContent, getScriptText()) >= 0.9) {
                    bookId = currentBook.id;
                }
            }
        } else if (fromType == MusicCreationMode.History.id) {
            if (currentBook != null) {
                if (currentBook.bookContent.equals(getScriptText())) {
                    bookId = currentBook.id;
                } else if (TextSimilarity.similarity(currentBook.bookContent, getScriptText()) >= 0.9) {
                    bookId = currentBook.id;
                }
            }
        }

        UserManage.currentBookId = bookId;
        DataService.startMixTask(bookId, String.valueOf(bgmId), simpleScript,
                speech_pitch, speech_speed1, captionStyle.innerColor,
                requestPosition, requestSize, getScriptText(), String.valueOf(selectedPictureSize.videoSizeId), String.valueOf(voiceId), captionStyle.outColor, speechEmotion, tag1Str, tag2Str, shouldUseAiScript(), new okhttp3.Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                        // A failed request hides loading, tells the user, reports the error and
                        // re-enables the button.
                        e.getMessage();
                        AiVideoAnswerActivity.this.hideLoading();
                        AppBootstrap.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppBootstrap.getCurrentActivity(), "视频生成失败，请检查网络后重试", Toast.LENGTH_SHORT).show());
                        UserManage.reportRequestError("start_task", e.getMessage());
                        AiVideoAnswerActivity.this.binding.tvMakeVideo.setEnabled(true);
                    }

                    @Override
                    public final void onResponse(Call call, Response response) {
                        try {
                            AiVideoAnswerActivity.this.hideLoading();
                            // An empty body becomes "", which makes the JSONObject constructor
                            // throw; the catch below reports it and re-enables the button.
                            String result = response.body() == null ? "" : response.body().string();
                            JSONObject responseJson = new JSONObject(result);
                            int code = responseJson.getInt("code");
                            // Any code other than 1 is a refusal: its message is shown and logged
                            // together with the code.
                            if (code != 1) {
                                String msg = responseJson.getString("msg");
                                AiVideoAnswerActivity.this.runOnUiThread(new DispatchRunnable(this, 5, msg));

                                UserManage.logEvent(AppBootstrap.app, "makeVideo", "&msg=" + msg + "&code=" + code);
                                return;
                            }

                            String taskId = responseJson.getString("result");
                            UserManage.logEvent(AppBootstrap.app, "makeVideo", "&start=1&taskId=" + taskId);

                            //连接成功，关闭当前，进入后续页面
                            AiVideoAnswerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // The record must be inserted before saveAndFinish, which
                                    // looks the task up by id.
                                    saveTaskRecord(taskId);
                                    AiVideoAnswerActivity.this.binding.tvStatus.setVisibility(View.GONE);

                                    String script = getScriptText();

                                    if (TextUtils.isEmpty(currentTask.scriptTheme)) {
                                        currentTask.setScriptTheme(truncateTheme(script));
                                        if (DbMigrationHelper.daoSession == null) {
                                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                                        }
                                        DbMigrationHelper.daoSession.taskEntityDao.update(currentTask);
                                    }

                                    //本地跳转相应的任务界面
                                    AiVideoAnswerActivity.saveAndFinish(AiVideoAnswerActivity.this, taskId);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            UserManage.reportRequestError("start_task", e.getMessage());
                            AiVideoAnswerActivity.this.binding.tvMakeVideo.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Each resume makes a new watch task and keeps it as pendingRunnable. The cost view shows for
     * VIP users or users with points, and this page becomes the chat manager's dataView.
     */
    @Override
    public final void onResume() {
        super.onResume();
        scriptWatchTask = new ActionRunnable(2, this);
        pendingRunnable = scriptWatchTask;
        boolean isVip = UserManage.isVip();
        int points = UserManage.getUserPoints();

        if (isVip) {
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            if (points > 0) {
                binding.pointsView.setVisibility(View.VISIBLE);
            } else {
                binding.pointsView.setVisibility(View.GONE);
            }
        }

        updateAbbreviationVisibility();
        AiScriptFunctionManage.getInstance().dataView = this;
    }

    /**
     * Receives one stream piece. A network error offers a retry with the prompt messages, and a
     * failure is ignored. Otherwise the piece is appended to answerBuilder, and the result and
     * conversation are stored before the stop check, so they stay current even after stopping.
     */
    @Override
    public final void onScriptBoardResult(int resultCode, AiBaiduChatStreamResult result, String name, String role, List<AiBaiduChatMessage> promptMessages) {
        hideLoading();
        if (resultCode == ResultCode.NetworkError.code) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiVideoAnswerActivity.showNetworkRemind(AiVideoAnswerActivity.this, ChatTaskType.BaiduChat, promptMessages, "");
                }
            });
            return;
        }

        dismissNetworkRemind();
        if (resultCode == ResultCode.Failure.code) {
            return;
        }

        answerBuilder.append(name);
        lastStreamResult = result;
        chatMessages = promptMessages;
        if (generationStopped) {
            return;
        }

        boolean isEnd = result.is_end;
        // Display of the piece is posted to the UI thread.
        runOnUiThread(new UiDispatchTask(this, 0, result));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the binding that all other members use.
     */
    @Override
    public final View createContentView() {
        binding = ActivityAiVideoAnswerBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    /**
     * Music and voice recommendations are requested during view setup; the reply arrives in
     * onRecommendBgmVoiceResult.
     */
    @Override
    public final void initView() {
        getPresenter();
        BasePresenter.queryRecommendBgmVoice(this, true, false);
    }

    /**
     * While text is still printing, the print is stopped, the chat calls are cancelled and the
     * queued ticks are removed. The page unregisters from the chat manager only if it is still the
     * registered view, so a newer page keeps its registration.
     */
    @Override
    public final void releaseResources() {
        AiBoxPrinterEditText editText = scriptInput;
        if (!editText.printFinished) {
            editText.stopPrint();
            OkHttpClient client = AiScriptFunctionManage.getInstance().client;
            if (client != null) {
                client.dispatcher().cancelAll();
            }
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (AiScriptFunctionManage.getInstance().dataView == this) {
            AiScriptFunctionManage.getInstance().dataView = null;
        }
    }

    /**
     * Sets up the page, and onNewIntent runs it again. It wires the views, reads the saved
     * settings and the launch mode, requests tags and styles, loads the history task or the book,
     * builds the lists and finally places the prompt icon after the hint text.
     */
    @Override
    public final void initData() {
        this.tracker = AppSetup.getInstance();
        pageStateManager = tracker;
        pointsMap = new HashMap<>();

        getWindow().setStatusBarColor(getColor(2131099723));

        Intent intent = getIntent();
        this.tracker.report(3, AppSetup.EVENT_SCRIPT);
        binding.toolbar.setPageTitle("故事推文");
        binding.toolbar.setOnAiVideoToolBarClickListener(this);
        bgmVoiceWidget = binding.bgmVoiceSelect;
        floatingContainer = binding.editContainer;
        scriptInput = binding.scriptEdit;
        // The same editor is exposed under the aliases that other classes read.
        inputText = scriptText = scriptInput;
        promptButton = binding.ivPrompt;

        scriptInput.setWidgetEditable(true);

        if (UserManage.isMytiaoshiChannel()) {
            promptButton.setImageResource(2131755712);
        }

        JsonParser gson = new JsonParser();

        // The saved settings are parsed here for the size and abbreviation defaults.
        if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())) {
            lastVideoSettings = gson.fromJson(LastVideoSetEntity.class, AppPrefs.getRecordLastVideoTaskSet());
        }

        ActivityStackManage.getInstance().finishPersonalCenter();
        // fromType is read here for the music decision and read again below; Tweet mode skips the
        // early music refresh.
        this.fromType = intent.getIntExtra("fromType", -1);
        int type = this.fromType;
        this.currentTask = null;

        if (type != MusicCreationMode.Tweet.id) {
            refreshBgmVoice();
        }

        binding.tvNormalTab.setOnClickListener(this);
        binding.tvMixTab.setOnClickListener(this);
        binding.tvMakeVideo.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.stopLayout.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.ivReport.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);

        binding.tvAbbreviation.setOnClickListener(this);
        binding.tvCaptionConfig.setOnClickListener(this);
        bgmVoiceWidget.setOnUiUpdateCallback(this);
        promptButton.setOnClickListener(this);

        // Caption settings come from the saved entity. An empty summary falls back to the default
        // text and first writes the current position and size into the entity, so the reads below
        // keep those values (0 and 18 on a first run).
        if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())) {
            LastVideoSetEntity entity =
                    new JsonParser().fromJson(
                            LastVideoSetEntity.class, AppPrefs.getRecordLastVideoTaskSet());
            this.captionConfigContent = entity.captionConfigContent;

            if (TextUtils.isEmpty(this.captionConfigContent)) {
                this.captionConfigContent =
                        "白字黑边/18号字/位置底部";
                entity.setSubtitlePosition(this.subtitlePosition);
                entity.setSubtitleSize(this.subtitleSize);
            }

            this.subtitlePosition = entity.getSubtitlePosition();
            this.subtitleSize = entity.getSubtitleSize();
            // The saved style id picks a CaptionStyle; if none matches, FONT_WB is kept.
            int styleId = entity.captionStyleId;
            this.captionStyle = CaptionStyle.FONT_WB;

            for (int i = 0; i < CaptionStyle.captionStyleList.size(); i++) {
                CaptionStyle selectedStyle =
                        CaptionStyle.captionStyleList.get(i);
                if (selectedStyle.styleId == styleId) {
                    this.captionStyle = selectedStyle;
                    break;
                }
            }
        } else {
            // Without saved settings a fixed default summary is shown.
            this.captionConfigContent =
                    "\u767d\u5b57\u9ed1\u8fb9/18\u53f7\u5b57/\u4f4d\u7f6e\u5e95\u90e8";
        }

        String displayText = this.captionConfigContent;

        binding.tvCaptionConfig.setText(displayText);
        binding.cbAbbreviated.setOnCheckedChangeListener(this);

        if (answerTextWatcher == null) {
            answerTextWatcher = new AnswerTextWatcher(this);
            scriptInput.addTextChangedListener(answerTextWatcher);
        }

        // Creates the shared CallbackHolder under a double-checked lock.
        if (CallbackHolder.instance == null) {
            synchronized (CallbackHolder.class) {
                if (CallbackHolder.instance == null) {
                    CallbackHolder.instance = new CallbackHolder();
                }
            }
        }

        // Requests the mix tag list with the app code and the encrypted common info; the reply is
        // handled through AiMixVideoTypeManager$1 with AiVideoAnswerListener.
        AiVideoAnswerListener callback = new AiVideoAnswerListener(this);

        String baseUrl = "https://service.example";
        String path = "/papp/listtag";
        String url = baseUrl.concat(path);

        String paramData = AttributionManager.encryptedCommonInfo();
        DataService.postEnqueue(new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", paramData)
                .build(), url, (new AiMixVideoTypeManager$1(callback)));

        // The view model comes from a reflective factory; removing old observers before observing
        // keeps a repeated initData from delivering each book twice.
        this.viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(BookDetailViewModel.class);

        this.viewModel.bookData.removeObservers(this);
        this.viewModel.bookData.observe(this, new BookLoadCallback(this));
        this.fromType = intent.getIntExtra("fromType", -1);
        this.fromInspiration = intent.getBooleanExtra("isFromInspiration", false);

        // History mode: a mix task asks for its schedule, while any other task, or one not found
        // locally, fetches its detail, which arrives in onDetail.
        if (this.fromType == MusicCreationMode.History.id) {
            binding.tvMakeVideo.setEnabled(true);
            String taskId = intent.getStringExtra("taskID");
            TaskEntity task = UserManage.findTaskById(taskId);
            this.currentTask = task;

            if (task != null && task.isMixVideoStyle) {
                MixVideoTaskManager.scheduleListener =
                        new VideoAnswerScheduleListener(this);

                DataService.queryMixSchedule(
                        CommonUtils.toBigDecimal(task.schedule).toString(),
                        task.taskID,
                        new MixVideoScheduleCallback());
            } else {
                VideoManage.fetchTaskDetail(taskId, this);
            }
        } else if (this.fromType == MusicCreationMode.Tweet.id) {
            // Tweet mode loads the book when bookId is positive; isMix then taps the mix tab,
            // which goes through onClick to switchMixMode(true).
            int bookId = intent.getIntExtra("bookId", 0);
            if (bookId > 0) {
                this.viewModel.loadDetail(bookId);

                boolean isMix = intent.getBooleanExtra("isMix", false);
                if (isMix) {
                    binding.tvMixTab.performClick();
                }
            }
        }

        // The five-size list is built only in normal mode, because switchMixMode has already built
        // the mix list.
        if (mixVideoMode == 0) {
            initPictureSizeList();
        }
        this.answerBuilder = new StringBuilder();
        // The styles come from a service request handled by AiVideoAnswerCallback, and clicks on
        // them reach onItemViewClick.
        this.styleAdapter = new VideoStyleAdapter2(this);
        videoStyleAdapter = styleAdapter;

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        binding.rvVideoStyle.setLayoutManager(layoutManager);
        binding.rvVideoStyle.setAdapter(this.styleAdapter);
        this.styleAdapter.itemViewClickListener = this;

        binding.rvVideoStyle.addOnScrollListener(new AnswerScrollListener(this));
        DataService.getEnqueue(
                "https://service.example/papp/ai_video/deepstory/query_video_style",
                new AiVideoAnswerCallback(this));

        // Places the prompt icon just after the editor's hint text by measuring each hint
        // character against the container width.
        int floatingWidth = this.floatingContainer.getLayoutParams().width;
        AiBoxPrinterEditText editText = this.scriptInput;
        View imageView = this.promptButton;

        // --- 以下是坐标计算代码

        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        int width1 = params.width;
        int width2 = params.height;

        String hintText = editText.getHint().toString();
        editText.getLineHeight();

        Paint paint = editText.getPaint();
        int length = hintText.length();
        float[] charWidths = new float[length];
        int measuredCount = paint.getTextWidths(hintText, charWidths);
        float totalWidth = 0.0F;

        int fitCharCount = 0;

        // fitCharCount counts the leading characters whose running width stays under the container
        // width; widths are not negative, so once the total passes the width no later character
        // counts.
        for (int i = 0; i < length; i++) {
            totalWidth += charWidths[i];

            if (!(totalWidth >= floatingWidth)) {
                fitCharCount++;
            }
        }

        float containerWidth = floatingWidth;
        float lineCount = (float) Math.ceil(totalWidth / containerWidth);
        int marginY = ViewSizeUtils.dpToPx(3);
        int marginX;

        // Example with a 300 px container: a 250 px hint leaves 50 px, so a 40 px icon sits at x =
        // 250 on the first line, while a 60 px icon overflows by 10 (at least 5) and moves to the
        // next line at x = 0. A 420 px hint wraps into 2 lines, giving x = 120 + 2m and y = 3m +
        // lineGap, where m is 3 dp in pixels.
        if (fitCharCount == measuredCount) {
            float remainingSpace = containerWidth - totalWidth;

            if (width1 - remainingSpace < 5.0F) {
                marginX = (int) totalWidth;
            } else {
                marginY = marginY * 3 + editText.lineGap;
                marginX = 0;
            }
        } else {
            hintText.substring(fitCharCount);
            float extraLines = lineCount - 1.0F;
            marginX = (int) (totalWidth - containerWidth * extraLines) + marginY * 2;
            marginY = (int) ((lineCount + 1.0F) * marginY + extraLines * editText.lineGap);
        }

        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(width1, width2);
        margins.setMargins(marginX, marginY, 0, 0);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(margins));
        tracker.report(1, AppSetup.EVENT_PAGE_TIME);
    }

    @Override
    public final void onScriptBoardDoubaoResult(int resultCode, AiDoubaoChatApiStreamResult result, String name, String role, List<AiBaiduChatMessage> promptMessages) {

    }

    /**
     * Opens the inspiration popup and ignores quick repeated taps on the prompt icon. The popup is
     * reused while it exists, dismissing it clears the field so the next open builds a new one,
     * and the initial text is set only after showing.
     */
    public final void showTextDialog(String initialText) {
        if (ViewFinder.isFastClick(promptButton)) {
            return;
        }

        if (textDialog == null) {
            textDialog = new InspirationPopup(this);
        }

        if (textDialog.isShowing()) {
            textDialog.dismiss();
        }

        InspirationPopup dialog = textDialog;
        dialog.taskListener = new InspirationTaskListener(this);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog1) {
                AiVideoAnswerActivity.this.textDialog = null;
            }
        });

        textDialog.show();

        if (!TextUtils.isEmpty(initialText)) {
            textDialog.inputEditText.setTextNow(initialText);
        }
    }

    /**
     * Once a recommendation has arrived this does nothing; before that it reapplies the widget's
     * current music and voice to the latest script.
     */
    public final void refreshBgmVoice() {
        if (recommendReceived) {
            return;
        }

        String content = getScriptText();
        AiBoxBgmVoiceSelectWidget widget = bgmVoiceWidget;
        widget.setBgmVoice(widget.selectedBgm, widget.selectedVoice, content);
    }

    /**
     * Restores a history task's settings. The mode comes first, so the size list searched below
     * belongs to that mode, followed by the own-script flag, style or mix tags, abbreviation,
     * music and voice, and picture size; both mode tabs are disabled so the mode cannot change.
     */
    public final void applyTaskDetail(AiVideoTaskDetailEntity detail) {
        taskDetail = detail;
        boolean isMixMode = detail.isMixVideoStyle;
        switchMixMode(isMixMode);

        ownScript = detail.getIsOwnScript();
        if (!isMixMode) {
            VideoStyleAdapter2 adapter = styleAdapter;
            int styleId = detail.videoStyle;
            List<VideoStyleEnum> styles = adapter.items;
            VideoStyleEnum selectedStyle = null;

            // The style is matched by id; no match leaves selectedVideoStyle null, which means the
            // first style is used.
            for (int i = 0; i < styles.size(); i++) {
                VideoStyleEnum style = styles.get(i);
                if (styleId == style.videoStyle.intValue()) {
                    adapter.selectedPosition = i;
                    adapter.refreshOnMain();
                    selectedStyle = style;
                    break;
                }
            }

            selectedVideoStyle = selectedStyle;
        } else {
            String tag1Str = detail.tag1;
            String tag2Str = detail.tag2;
            binding.mixVideoStyle.selectTags(tag1Str, tag2Str);
        }

        binding.tvNormalTab.setEnabled(false);
        binding.tvMixTab.setEnabled(false);

        boolean isAbbreviated = detail.isAbbreviated == 1;
        simpleScript = isAbbreviated;
        // setChecked also reaches onCheckedChanged when the state changes, which updates the
        // displayed cost.
        binding.cbAbbreviated.setChecked(isAbbreviated);

        binding.rvVideoStyle.scrollToPosition(styleAdapter.selectedPosition);
        bgmVoiceWidget.applyTaskDetail(detail);

        int picSizeInt = CommonUtils.toInt(detail.videoSize);
        List<PictureSizeEntity> sizes = sizeAdapter.items;
        // A size of 0 selects the first size and writes its id back into the detail; otherwise the
        // matching size is selected, and when none matches the adapter's previous index stays.
        if (picSizeInt == 0) {
            detail.videoSize = sizes.get(0).videoSizeId;
            PictureSizeAdapter3 adapter = sizeAdapter;
            adapter.selectedIndex = 0;
            adapter.refreshOnMain();
            selectedPictureSize = sizes.get(0);
        } else {
            int videoSize = detail.videoSize;
            for (int i = 0; i < sizes.size(); i++) {
                PictureSizeEntity size = sizes.get(i);
                if (videoSize == size.videoSizeId) {
                    PictureSizeAdapter3 adapter = sizeAdapter;
                    adapter.selectedIndex = i;
                    adapter.refreshOnMain();
                    break;
                }
            }

            selectedPictureSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedIndex);
        }
    }

    /**
     * Reply of fetchTaskDetail. A null result is ignored. Success loads the linked book if any,
     * looks up the local task and applies the detail on the UI thread; failure shows the server
     * message if there is one.
     */
    @Override
    public final void onDetail(int resultCode, HttpResult<AiVideoTaskDetailEntity> contentJson3) {
        if (contentJson3 == null) {
            return;
        }

        if (resultCode == 1) {
            AiVideoTaskDetailEntity detailData = contentJson3.result;
            int bookId = detailData.bookId;

            if (bookId > 0) {
                viewModel.loadDetail(bookId);
            }

            currentTask = UserManage.findTaskById(detailData.taskId);

            runOnUiThread(new DispatchTask(this, 0, detailData));
        } else {
            String msg = contentJson3.msg;
            if (!TextUtils.isEmpty(msg)) {
                AppBootstrap.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppBootstrap.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Picture size click: stores the choice and refreshes the character picker with the same
     * values as after a style change.
     */
    @Override
    public final void onItemClick(BaseViewHolder itemHolder, Object size, int model) {

        PictureSizeEntity sizeEntity = (PictureSizeEntity) size;
        PictureSizeAdapter3 adapter = sizeAdapter;
        adapter.selectedIndex = model;
        adapter.refreshOnMain();

        selectedPictureSize = sizeEntity;
        AiBoxPersonSelectWidget personWidget = binding.personSelect;

        String scriptText = getScriptText();
        Integer videoStyle = selectedVideoStyle != null ?
                selectedVideoStyle.videoStyle :
                VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId();

        String styleLabel = videoStyle + "";
        VideoStyleEnum selectedStyle = selectedVideoStyle;

        personWidget.updateParams(selectedStyle == null
                ? VideoStyleEnum.getVideoStyleList().get(0).getSupportSelectCharacter()
                : selectedStyle.getSupportSelectCharacter(), scriptText, styleLabel);
    }


    /** Lets the inspiration popup hand a written script back to this screen. */
    public static final class InspirationTaskListener implements InspirationPopup.ScriptTaskListener {
        public final AiVideoAnswerActivity activity;

        public InspirationTaskListener(AiVideoAnswerActivity activity) {
            this.activity = activity;
        }
    }

    /** The streamed text printed so far is on screen. */
    public static final class PrintCallback implements AiBoxPrinterEditText.PrintCallback {
        public final AiVideoAnswerActivity activity;

        public PrintCallback(AiVideoAnswerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPrintFinished() {
            // The stream tick decides what follows; it runs now instead of at its next second.
            activity.uiHandler.removeMessages(4101859);
            activity.uiHandler.sendEmptyMessage(4101859);
        }
    }

    /** The script is done: its buttons work again. */
    public static final class ScriptDoneTask implements Runnable {
        public final AiVideoAnswerActivity activity;

        public ScriptDoneTask(AiVideoAnswerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Posting to uiHandler places this step after the messages already queued there.
            activity.uiHandler.post(new AiVideoAnswerTask(activity, 1));
        }
    }

    /** Brings the end of the answer into view once it has been laid out. */
    public static final class DelayedRunnable implements Runnable {
        public final AiVideoAnswerActivity activity;

        public DelayedRunnable(AiVideoAnswerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Scrolls the answer's scroll view to its bottom.
            activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /** Reply of the start request of a video task: its message is shown (DispatchRunnable 5). */
    public static final class AnswerRequestCallback {
        public final AiVideoAnswerActivity activity;

        public AnswerRequestCallback(AiVideoAnswerActivity activity) {
            this.activity = activity;
        }
    }

    /** The first streamed piece has arrived: the answer area shows and follows the text. */
    public final void onAnswerShown() {
        binding.answerLayout.setVisibility(View.VISIBLE);
        // The 300 ms delay gives the newly visible layout time to measure before the scroll.
        uiHandler.postDelayed(new DelayedRunnable(this), 300L);
    }

    // ---- Members above under the names the page's watcher, callbacks, dispatchers and popups use ----

    /** scriptWatchTask, tracker and scriptInput as the text watcher, book callback and script popup read them. */
    public ActionRunnable pendingRunnable;
    public AppSetup pageStateManager;
    public AiBoxPrinterEditText inputText;
    public AiBoxPrinterEditText scriptText;
    public VideoStyleAdapter2 videoStyleAdapter;

    /** The points query for an AI-written script (queryPoints). */
    public final void requestScriptCount() {
        queryPoints();
    }

    /** The points query for the user's own script, plain and abbreviated (refreshPoints). */
    public final void requestPointsCalc() {
        refreshPoints();
    }

    public final int countWords(String input) {
        // Same count as countChars, with spaces and newlines excluded.
        return countChars(input);
    }

    /** A loaded book at or over the length limit: the over-length tip shows unless the abbreviated script is on. */
    public final void showOverLimitTip() {
        // The tip shows only in normal mode with abbreviation off.
        if (!simpleScript && mixVideoMode == 0) {
            binding.wordLimitView.setVisibility(View.VISIBLE);
        }
    }

    /** The short-script reminder opens the inspiration dialog on the script written so far. */
    public final String buildDialogText() {
        return getScriptText();
    }

    /** A task detail loaded for the page (DispatchTask 0). */
    public final void bindTaskDetail(AiVideoTaskDetailEntity detail) {
        applyTaskDetail(detail);
    }

    /** Opened from history: the task's script is edited as the page's own (History) source. */
    public final void setFromHistory(boolean fromHistory) {
        // false leaves fromType unchanged.
        if (fromHistory) {
            fromType = MusicCreationMode.History.id;
        }
    }

    /** The loaded script shows with its count and points. */
    public final void displayScript(String script) {
        updateWordCount(script);
        // The count comes from the given text, and the mix costs from the editor.
        updatePointsCount();
    }

    /** The loaded task's script was written by AI: no own-script or abbreviated pricing. */
    public final void showAiScriptState() {
        ownScript = false;
        // Abbreviation is reset as well, so the costs and the switch follow the plain script.
        simpleScript = false;
        updateAbbreviationVisibility();
    }

    /** The loaded task's script is the user's own. */
    public final void showUserScriptState() {
        ownScript = true;
        // The abbreviation choice is left as it was; updateAbbreviationVisibility decides whether
        // the switch shows.
        updateAbbreviationVisibility();
    }
}
