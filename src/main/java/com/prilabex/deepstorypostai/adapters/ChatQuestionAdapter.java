/*
 * Adapter for chat rows, each showing a question and its model answer. A row flagged requestAnswer
 * starts a live request. It shows the thinking panel and a spinning loader, streams the answer
 * into DSMathView and sends the request with a ChatAnswerHandler that holds the row's views. Other
 * rows show stored history, with action buttons and read-aloud only on the last row. speechWidgets
 * records each row's read-aloud widget by position so stopSpeaking can stop the last one.
 * isThinking is mirrored to ChatSessionHolder and reported through presenterCallback.
 */
package com.prilabex.deepstorypostai.adapters;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.ReadAloudHelper;
import com.prilabex.baselib.widgets.DeepReadTextWidget;
import com.prilabex.deepstorypostai.ui.fragments.ChatActionListenerImpl;
import com.prilabex.deepstorypostai.utils.AiChatUtils;
import com.prilabex.deepstorypostai.widgets.DSMathView;
import com.prilabex.libaichat.R;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callback.ChatListener;
import app.ui.dialog.DialogClickListener;
import app.drm.DrmUtils;
import session.ChatSessionHolder;

public final class ChatQuestionAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    public ChatListener presenterCallback;
    /**
     * Controls the warning strip, which is shown only on the last history row.
     */
    public Boolean showWarn = false;//警告是否显示
    /**
     * Set true when a live request starts and copied into the shared session's answering flag.
     */
    public Boolean isThinking = false;//是否思考

    /**
     * Read-aloud widget per position. It is filled during bind and read by stopSpeaking at the
     * last position.
     */
    public final SparseArray<DeepReadTextWidget> speechWidgets;
    public final Handler handler = new Handler();

    @Override
    public final int getItemLayoutId(int i) {
        return R.layout.ds_chat_list_question_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object item, int i) {
        ChatDialogueEntity viewEntity = (ChatDialogueEntity) item;
        RelativeLayout answer_m = (RelativeLayout) baseViewHolder.getView(R.id.answer_m);

        ConstraintLayout need_income_view = (ConstraintLayout) baseViewHolder.getView(R.id.c_think_v);
        ConstraintLayout need_income = (ConstraintLayout) baseViewHolder.getView(R.id.c_think_door);
        ImageView img_think_pack = (ImageView) baseViewHolder.getView(R.id.img_think_pack);
        Group g_think_manage = (Group) baseViewHolder.getView(R.id.g_think_manage);

        Group g_loading_hint = (Group) baseViewHolder.getView(R.id.g_loading_hint);
        TextView tv_thinking = (TextView) baseViewHolder.getView(R.id.tv_thinking);
        ImageView img_loading = (ImageView) baseViewHolder.getView(R.id.img_loading);
        TextView tvThinkContent = (TextView) baseViewHolder.getView(R.id.tv_think_content);
        TextView tvQuestion = (TextView) baseViewHolder.getView(R.id.tv_chat_question_dialogue);
        DSMathView tvAnswer = (DSMathView) baseViewHolder.getView(R.id.tv_chat_answer_dialogue);
        LinearLayout rl_answer_style = (LinearLayout) baseViewHolder.getView(R.id.rl_answer_style);
        TextView tv_chat_state = (TextView) baseViewHolder.getView(R.id.tv_chat_state);
        ImageView img_icon = (ImageView) baseViewHolder.getView(R.id.img_icon);
        ImageView img_commen_copy = (ImageView) baseViewHolder.getView(R.id.img_commen_copy);
        DeepReadTextWidget deep_read_text = (DeepReadTextWidget) baseViewHolder.getView(R.id.deep_read_text);
        ImageView img_commen_refresh = (ImageView) baseViewHolder.getView(R.id.img_commen_refresh);
        ImageView img_commen_report = (ImageView) baseViewHolder.getView(R.id.img_commen_report);
        ImageView img_commen_del = (ImageView) baseViewHolder.getView(R.id.img_commen_del);
        RelativeLayout rl_warn = (RelativeLayout) baseViewHolder.getView(R.id.rl_warn);

        // 设置内容
        tvQuestion.setText(viewEntity.getQuestion());
        // Hidden by default; only the last history row shows them again.
        rl_answer_style.setVisibility(View.GONE);
        tv_chat_state.setVisibility(View.GONE);

        speechWidgets.put(i, deep_read_text);//小喇叭录入i
        // Audited chat or attributed users get a different icon image.
        if (UserManage.shouldAudit(AuditWay.Chat) || UserManage.isToutiaoOrAttributed()) {
            ImageLoader.loadImage(activity, img_icon, R.mipmap.tt_deepseek_icon, true);
        } else {
            ImageLoader.loadImage(activity, img_icon, R.mipmap.deepseek_icon, true);
        }
        // Live path: shows the answer area with the answer view hidden until streaming fills it.
        if (viewEntity.requestAnswer) {//是否需要请求答案
            Log.i("devlog", "执行思考中。。。逻辑");
            answer_m.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.GONE);
            need_income_view.setVisibility(View.GONE);//是否需要思考布局
            tvThinkContent.setText(stripLineBreaks(viewEntity.thinkContent));
            tv_thinking.setText("思考中...");//正在思考

            // Streaming starts before the request is sent, so the view is ready when the first
            // text arrives.
            tvAnswer.startStreaming(viewEntity, presenterCallback);//启动回答 开启流式返回答题文字

            // Cleared before sending so a later rebind of this row takes the history path instead
            // of sending a second request.
            viewEntity.requestAnswer = false;//保持正常状态
            isThinking = true;//修改思考
            rl_warn.setVisibility(View.GONE);//禁用说明

            ChatSessionHolder.getInstance().answering = isThinking;//修改思考
            // Reports that an answer is in progress; the last history row later reports false with
            // the same code 2.
            presenterCallback.onDialogueFlag(2, isThinking);

            g_loading_hint.setVisibility(View.VISIBLE);
            LottieFadeHelper lottieFadeHelper = new LottieFadeHelper();
            lottieFadeHelper.setContext(AppBootstrap.getCurrentActivity());
            lottieFadeHelper.target = img_loading; // 设置目标视图
            // -1 repeats without end; the loader spins until the handler stops the returned
            // AnimatorSet.
            lottieFadeHelper.repeatCount = -1; // 无限重复
            // One full turn, 0 to 360 degrees, every 1000 ms.
            lottieFadeHelper.rotation(1000, 0f, 360f);
            lottieFadeHelper.interpolator = new LinearInterpolator();
            AnimatorSet animatorSet = lottieFadeHelper.start(0);
            //模型 会话实体model  dialog session 回调
            AiChatUtils.sendChatRequest(viewEntity.model, viewEntity, new ChatAnswerHandler(this, viewEntity, tvThinkContent, tvAnswer, need_income_view, animatorSet,
                    tv_thinking, g_loading_hint, rl_answer_style, tv_chat_state, img_commen_copy, deep_read_text, img_commen_report, img_commen_del, img_commen_refresh, i));
        } else {
            Log.d("chatlog", "展示历史_" + viewEntity.getQuestion());
            g_loading_hint.setVisibility(View.GONE);
            // A history row with an empty answer shows only the question.
            if (TextUtils.isEmpty(viewEntity.getAnswer())) {
                // 数据为空不需要展示
                answer_m.setVisibility(View.GONE);
                Log.d("chatlog", "数据为空不展示内容");
            } else {
                answer_m.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                // The think panel is shown only for think-model answers with non-empty think
                // content, and is labelled finished.
                if (!viewEntity.isDeepSeekThink()){//是否是思考
                    need_income_view.setVisibility(View.GONE);
                }else {
                    if (!TextUtils.isEmpty(viewEntity.thinkContent)) {//是否有思考内容
                        need_income_view.setVisibility(View.VISIBLE);
                        tvThinkContent.setText(stripLineBreaks(viewEntity.thinkContent));
                        tv_thinking.setText("思考完成");
                    } else {
                        need_income_view.setVisibility(View.GONE);
                    }
                }
                // The suffixed answer is written back into the entity, so the copy and read-aloud
                // actions below use that text.
                viewEntity.setAnswer(UserManage.appendAiSuffix(viewEntity.getAnswer()));
                tvAnswer.showAnswer(viewEntity,presenterCallback);
            }

            // Only the newest row gets the copy, read, report, delete and refresh actions and
            // starts reading aloud.
            if (i == items.size() - 1) {//如果是最后一条
                rl_answer_style.setVisibility(View.VISIBLE);
                tv_chat_state.setVisibility(View.VISIBLE);

                img_commen_copy.setVisibility(View.VISIBLE);
                deep_read_text.setVisibility(View.VISIBLE);
                img_commen_report.setVisibility(View.VISIBLE);
                img_commen_del.setVisibility(View.VISIBLE);
                img_commen_refresh.setVisibility(View.VISIBLE);

                deep_read_text.startReading(viewEntity.getAnswer());

                rl_warn.setVisibility(showWarn ? View.VISIBLE : View.GONE);
                presenterCallback.onDialogueFlag(2, false);
            } else {
                // Older rows keep the state text but never show the warning.
                rl_warn.setVisibility(View.GONE);
                tv_chat_state.setVisibility(View.VISIBLE);
            }
        }

        // Click handlers are set on each bind and capture this row's entity, so a rebind replaces
        // the previous ones.
        img_commen_copy.setOnClickListener(v -> {
            // Copies the answer text.
            ((android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(android.content.ClipData.newPlainText("answer", viewEntity.getAnswer()));
            android.widget.Toast.makeText(context, "复制成功", android.widget.Toast.LENGTH_SHORT).show();
        });
        img_commen_refresh.setOnClickListener(new RefreshClickListener(this, img_commen_refresh, viewEntity));
        img_commen_report.setOnClickListener(new DialogClickListener(this, 2, viewEntity));
        img_commen_del.setOnClickListener(new ChatItemClickListener(this, viewEntity, 1));
        tvAnswer.setOnLongClickListener(new AdapterLongClickListener(this, tvAnswer));
        tvQuestion.setOnLongClickListener(new ChatDialogueLongClickListener(this,i,viewEntity));
        // Tapping the think header toggles the collapsed think content and its arrow.
        need_income.setOnClickListener(new ExpandToggleClickListener(img_think_pack, g_think_manage));//思考栏点击
    }

    /**
     * Trims only leading and trailing line breaks: "\n\nabc\ndef\r\n" gives "abc\ndef". Null gives
     * "", and inner breaks are kept.
     */
    public final String stripLineBreaks(String text) {
        if (text==null){
            return "";
        }
        return text.replaceAll("^[\n\r]+|[\n\r]+$", "");
    }

    /**
     * 停止报读
     */
    public final void stopSpeaking() {
        // Only the last row starts reading, so the widget stored for position getItemCount() - 1
        // is the one stopped. A null entry means that row was never bound.
        DeepReadTextWidget deepReadTextWidget = speechWidgets.get(getItemCount() - 1);
        if (deepReadTextWidget == null) {
            return;
        }
        deepReadTextWidget.setImageResource(com.prilabex.baselib.R.mipmap.home_voice);
        ReadAloudHelper readAloudHelper = deepReadTextWidget.readAloudHelper;
        TextToSpeech textToSpeech = readAloudHelper.textToSpeech;
        if (textToSpeech != null) {
            textToSpeech.stop();
            // The engine is stopped and shut down, and the shared ReadAloudHelper.instance is
            // cleared with it.
            readAloudHelper.textToSpeech.shutdown();
            ReadAloudHelper.instance = null;
        }
    }

    public ChatQuestionAdapter(FragmentActivity activity, ChatActionListenerImpl callback) {
        super(activity);
        this.presenterCallback = callback;
        // The stored activity is whatever DrmUtils.getActivity returns for the given activity,
        // cast to Activity.
        this.activity = (Activity) DrmUtils.getActivity(activity);
        this.speechWidgets = new SparseArray<>();
    }
}
