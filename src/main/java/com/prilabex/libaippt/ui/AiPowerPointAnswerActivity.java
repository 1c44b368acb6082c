/*
 * Runs the streaming exchange for one topic. startOutline clears the saved answer and the printer,
 * registers this screen as the chat manager's answer view, and sends the system prompt with one
 * user message. Callbacks in onAiAnswerResult arrive off the main thread, so every change it makes
 * to answerText, streamEnded and the views is posted to uiHandler and runs on the main thread in
 * arrival order. When the printer finishes typing and the end flag is set, the whole answer goes
 * to the view model. releaseResources detaches and cancels the stream only if this screen is still
 * the registered view.
 */
package com.prilabex.libaippt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.pop.PopStartAudioCatchRemind;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.AiAnswerPptEntity;
import com.prilabex.libaippt.mgr.AiChatManage;
import com.prilabex.libaippt.pop.PopPPTMakingRemind;

import java.util.ArrayList;
import java.util.List;

import app.aippt.AiPowerPointViewModel;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.mellazo.mosaic.UiTaskRunnable;
import app.ppt.callback.LoadingStateObserver;
import app.ppt.callback.MakePptObserver;
import app.ppt.callback.OutlineObserver;
import app.ppt.callback.PptMakingRemindCallback;
import dispatch.DispatchTask;
import json.JsonParser;
import sytevo.ChatRole;
import sytevo.ResultCode;

/**
 * The outline of a new PPT: the LLM writes it for the topic (typed out as it streams), the PPT
 * host turns the text into chapters (OutlineObserver), and "生成PPT" starts the PPT task with the
 * chosen template (MakePptObserver).
 */
public class AiPowerPointAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.AiAnswerDataView {
    public static final int DEFAULT_VALUE12 = 12;
    public static final String KEY_CONTENT = "ppt_content";
    public static final String KEY_TEMPLATE_ID = "ppt_template_id";
    /**
     * Sent ahead of the single user message. It asks for the title on the first line, then one
     * line per chapter with its points beneath.
     */
    public static final String SYSTEM_PROMPT = "你是PPT策划助手。请为用户给出的主题写一份PPT大纲：第一行是PPT标题，之后每章一行，章下列出要点。";

    public AnswerBinding answerBinding;
    /**
     * Source of the three LiveData streams observed in initData: outline, make result and loading
     * state.
     */
    public AiPowerPointViewModel viewModel;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public PrinterListener printerListener;
    public PopNetworkRemind networkRemind;
    public PopStartAudioCatchRemind startAudioRemind;
    public PopPPTMakingRemind makingRemind;
    public BaseRecyclerAdapter outlineAdapter;
    /**
     * Chapters behind the outline list. The first entry's title names the PPT, and the whole list
     * is sent as JSON when making starts. It starts empty, so a tap before any outline falls back
     * to content.
     */
    public List<AiAnswerPptEntity> outlineCache = new ArrayList<>();
    /**
     * Topic from the intent extra. It is used as the page title, as the user message and as the
     * fallback PPT title.
     */
    public String content;
    /**
     * Passed unchanged to startTask.
     */
    public String templateId;
    /** The answer streamed so far. */
    public final StringBuilder answerText = new StringBuilder();
    /** The stream has sent its last chunk; the outline is asked for once the typing ends. */
    public boolean streamEnded;

    public static void start(Context context, String content, String templateId) {
        Intent intent = new Intent(context, AiPowerPointAnswerActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TEMPLATE_ID, templateId);
        context.startActivity(intent);
    }

    /** The views of activity_ai_power_point_answer. */
    public static final class AnswerBinding {
        public final View root;
        public final ImageView backImage;
        public final TextView titleText;
        public final LinearLayout loadingLayout;
        public final NestedScrollView scrollView;
        public final AiBoxPrinterEditText printer;
        public final LinearLayout contentLayout;
        public final TextView contentWarning;
        public final RecyclerView outlineList;
        public final AiBoxPointsView pointsView;
        public final TextView makeButton;

        public AnswerBinding(View root) {
            this.root = root;
            backImage = root.findViewById(R.id.img_page_back);
            titleText = root.findViewById(R.id.tv_page_title);
            loadingLayout = root.findViewById(R.id.loading_layout);
            scrollView = root.findViewById(R.id.answer_scroll);
            printer = root.findViewById(R.id.printer);
            contentLayout = root.findViewById(R.id.content_layout);
            contentWarning = root.findViewById(R.id.tv_content_warning);
            outlineList = root.findViewById(R.id.rv_outline);
            pointsView = root.findViewById(R.id.points_view);
            makeButton = root.findViewById(R.id.tv_make_ppt);
        }
    }

    @Override
    public final View createContentView() {
        answerBinding = new AnswerBinding(getLayoutInflater().inflate(R.layout.activity_ai_power_point_answer, null, false));
        return answerBinding.root;
    }

    @Override
    public final void initView() {
        answerBinding.backImage.setOnClickListener(this);
        answerBinding.makeButton.setOnClickListener(this);
        answerBinding.printer.attachScrollView(answerBinding.scrollView);
        answerBinding.titleText.setText(content);
        outlineAdapter = new OutlineAdapter(this);
        answerBinding.outlineList.setLayoutManager(new LinearLayoutManager(this));
        answerBinding.outlineList.setAdapter(outlineAdapter);
        // Sends the first request as soon as the views are set up; retry goes through the same
        // method.
        startOutline();
    }

    @Override
    public final void initData() {
        content = getIntent().getStringExtra(KEY_CONTENT);
        templateId = getIntent().getStringExtra(KEY_TEMPLATE_ID);
        // The provider scopes the view model to this activity, so it and its LiveData values
        // outlive a configuration change.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiPowerPointViewModel.class);
        // These observers are tied to this activity's lifecycle, so they stop receiving values
        // once it is destroyed.
        viewModel.outlineData.observe(this, new OutlineObserver(this));
        viewModel.makeData.observe(this, new MakePptObserver(this));
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
    }

    /** Asks the LLM for the outline of content; the answer streams into onAiAnswerResult. */
    public final void startOutline() {
        // Both the end flag and the buffer are reset before sending. This stops an end flag or
        // text left from an earlier attempt from triggering organizeOutline with mixed text.
        streamEnded = false;
        answerText.setLength(0);
        answerBinding.printer.resetPrinter();
        answerBinding.loadingLayout.setVisibility(View.VISIBLE);
        answerBinding.contentLayout.setVisibility(View.GONE);
        showLoading();
        // The history is only this one user message; no earlier turns are sent.
        List<AiBaiduChatMessage> messages = new ArrayList<>();
        messages.add(new AiBaiduChatMessage(ChatRole.User.role, content));
        // Registering before sending lets the manager deliver the stream here. releaseResources
        // checks this same field before cancelling.
        AiChatManage.getInstance().answerView = this;
        AiChatManage.getInstance().sendMessage(SYSTEM_PROMPT, messages);
    }

    /** The network remind's retry: the outline is asked for again. */
    public final void retry() {
        // networkRemind must already exist, since it is dismissed without a null check.
        networkRemind.dismiss();
        startOutline();
    }

    /**
     * Runs on the stream's thread: chunks are printed (DispatchTask), a filtered answer is refused
     * (ActionRunnable2 25), failures remind (UiDispatchTask 9).
     */
    @Override
    public final void onAiAnswerResult(int code, AiBaiduChatStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages) {
        // Three cases. First, a success flagged need_clear_history. Second, any other success with
        // a result. Third, everything else, including a success with a null result, which takes
        // the failure path.
        if (code == ResultCode.Success.code && result != null && result.need_clear_history) {
            // The answer was filtered as not compliant: the topic has to be changed.
            uiHandler.post(new ActionRunnable2(25, this));
        } else if (code == ResultCode.Success.code && result != null) {
            // Appending on the main thread keeps answerText in chunk order. A null chunk adds
            // nothing. streamEnded copies the chunk's is_end, so it turns true with the last
            // chunk.
            uiHandler.post(() -> {
                answerText.append(result.result == null ? "" : result.result);
                streamEnded = result.is_end;
            });
            // Posted after the append, so by the time this task runs answerText already includes
            // the chunk.
            uiHandler.post(new DispatchTask(this, 6, result));
        } else {
            // Both posts go to the same handler in this order, so loading is hidden before the
            // failure task runs.
            uiHandler.post(() -> hideLoading());
            uiHandler.post(new UiDispatchTask(this, 9, null));
        }
    }

    /** A chunk was printed: the answer is kept scrolled to its end. */
    public final void handlePrintTick() {
        // Goes through uiHandler, so callers on any thread are fine.
        uiHandler.post(new UiTaskRunnable(3, this));
    }

    /** The printer typed out everything; once the stream has ended the text goes to the PPT host. */
    public static final class PrinterListener implements AiBoxPrinterEditText.PrintCallback {
        public final AiPowerPointAnswerActivity activity;

        public PrinterListener(AiPowerPointAnswerActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPrintFinished() {
            // The flag check means a typing pass that ends mid-stream does nothing. Clearing the
            // flag before the call makes organizeOutline run once per answer, even if the printer
            // reports finishing again.
            if (activity.streamEnded) {
                activity.streamEnded = false;
                // The topic and the full buffered answer are handed over. The organised chapters
                // come back through viewModel.outlineData.
                activity.viewModel.organizeOutline(activity.content, activity.answerText.toString());
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == answerBinding.backImage) {
            finish();
        } else if (v == answerBinding.makeButton) {
            // Only one PPT is made at a time; the remind leads to the history.
            if (!TextUtils.isEmpty(UserManage.getUserBean().making_ppt_taskId)) {
                // The popup is built once and reused on later taps.
                if (makingRemind == null) {
                    makingRemind = new PopPPTMakingRemind(this);
                    makingRemind.callback = new PptMakingRemindCallback(this);
                }
                makingRemind.showPopupWindow();
                return;
            }
            // If the cache is empty, or its first entry has an empty title (e.g. a cover with
            // title ""), content is used as the PPT title.
            String title = outlineCache.isEmpty() ? content : outlineCache.get(0).title;
            // The whole cache is serialised, first entry included.
            viewModel.startTask(TextUtils.isEmpty(title) ? content : title, JsonParser.toJson(outlineCache), templateId);
        }
    }

    @Override
    public final void releaseResources() {
        // Dropping queued posts first stops pending chunk tasks from touching views after
        // teardown.
        uiHandler.removeCallbacksAndMessages(null);
        // The stream is cancelled only when no later screen has taken over the shared manager, so
        // closing an old screen cannot stop a newer screen's request.
        if (AiChatManage.getInstance().answerView == this) {
            AiChatManage.getInstance().answerView = null;
            AiChatManage.getInstance().cancel();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /** The outline: the cover title, then each chapter with its sections and their points. */
    public static final class OutlineAdapter extends BaseRecyclerAdapter<AiAnswerPptEntity> {
        public OutlineAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getItemLayoutId(int viewType) {
            return R.layout.item_ppt_outline;
        }

        @Override
        public final int[] getItemMargins() {
            return new int[0];
        }

        @Override
        public final void bindItem(BaseViewHolder holder, AiAnswerPptEntity data, int pos) {
            TextView title = holder.getView(R.id.tv_outline_title);
            TextView children = holder.getView(R.id.tv_outline_children);
            // Cover rows are labelled by their flag; other rows use the adapter position. With a
            // cover at position 0, the first chapter reads "1. title".
            title.setText(data.is_cover ? "封面：" + data.title : pos + ". " + data.title);
            StringBuilder text = new StringBuilder();
            // Each section adds a bullet line, and each of its points adds an indented dash line
            // below it.
            for (AiAnswerPptEntity.ThreeChildEntity section : data.childEntities) {
                text.append("· ").append(section.title).append('\n');
                for (AiAnswerPptEntity.ThreeChildEntity.FourChildEntity point : section.childEntities) {
                    text.append("    - ").append(point.title).append('\n');
                }
            }
            // Trimming drops the final newline. The children view is hidden only when the entity
            // has no sections at all.
            children.setText(text.toString().trim());
            children.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
