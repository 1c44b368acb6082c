/*
 * Receives the streamed chunks of one chat answer and turns them into updates of a single chat
 * row. onReply appends each chunk to the dialogue held here: reasoning goes to thinkContent in
 * deep-think mode, and everything else goes to the answer. It then posts view changes to the
 * adapter's handler. When the dialogue's sdkBackFinish is set, it saves the record, appends the
 * AI-generated suffix, shows the action icons, calls readWidget.startReading with the answer and
 * reports use of the chat function. The adapter's isThinking flag is mirrored into
 * ChatSessionHolder throughout.
 */
package com.prilabex.deepstorypostai.adapters;

import android.animation.AnimatorSet;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.activity.AppBootstrap;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import sytevo.HomeTab;
import session.ChatSessionHolder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.DeepReadTextWidget;
import com.prilabex.deepstorypostai.utils.AiChatUtils;
import com.prilabex.deepstorypostai.widgets.DSMathView;

import java.util.List;

public final class ChatAnswerHandler implements AiChatUtils.ChatResponseCallback {
    public final ChatDialogueEntity dialogue;

    public final ChatQuestionAdapter adapter;

    public final int position;

    public final TextView thinkText;

    public final DSMathView mathView;

    public final ConstraintLayout thinkLayout;

    public final AnimatorSet thinkAnimator;

    public final TextView thinkTitle;

    public final Group thinkGroup;

    public final LinearLayout actionLayout;

    public final TextView statusText;

    public final ImageView copyIcon;

    public final DeepReadTextWidget readWidget;

    public final ImageView likeIcon;

    public final ImageView dislikeIcon;

    public final ImageView refreshIcon;

    /**
     * answerTask, thinkLayoutTask and thinkTextTask hold the last Runnable of each kind posted to
     * the handler, so the next chunk can remove it before it runs. Chunks that arrive faster than
     * the handler drains them then cost one view update per kind, not one per chunk.
     */
    public Runnable answerTask;

    public Runnable thinkLayoutTask;

    public Runnable thinkTextTask;

    public ChatAnswerHandler(ChatQuestionAdapter adapter, ChatDialogueEntity dialogue, TextView thinkText, DSMathView mathView, ConstraintLayout thinkLayout, AnimatorSet thinkAnimator, TextView thinkTitle, Group thinkGroup, LinearLayout actionLayout, TextView statusText, ImageView copyIcon, DeepReadTextWidget readWidget, ImageView likeIcon, ImageView dislikeIcon, ImageView refreshIcon, int position) {
        this.adapter = adapter;
        this.dialogue = dialogue;
        this.thinkText = thinkText;
        this.mathView = mathView;
        this.thinkLayout = thinkLayout;
        this.thinkAnimator = thinkAnimator;
        this.thinkTitle = thinkTitle;
        this.thinkGroup = thinkGroup;
        this.actionLayout = actionLayout;
        this.statusText = statusText;
        this.copyIcon = copyIcon;
        this.readWidget = readWidget;
        this.likeIcon = likeIcon;
        this.dislikeIcon = dislikeIcon;
        this.refreshIcon = refreshIcon;
        this.position = position;
    }

    @Override
    public void onFinish() {
        Log.d("wdc", "chatBackError");
        // onFinish only logs and posts a HideViewsRunnable with the row's think group, action
        // icons and position. It touches neither the dialogue nor the adapter's isThinking flag.
        adapter.handler.post(new HideViewsRunnable(this, thinkGroup, copyIcon, readWidget, likeIcon, dislikeIcon, refreshIcon, position));

    }

    @Override
    public void onReply(String delta, String reasoningDelta, ChatDialogueEntity backEntity) {
        // backEntity is used only for this check and for finishReason; all content goes into
        // this.dialogue. With an empty list, indexOf returns -1 and size() - 1 is also -1, so the
        // check lets the chunk through.
        List<ChatDialogueEntity> list = adapter.items;
        // Only the last dialogue in the list may receive streamed content
        if (list.indexOf(backEntity) != list.size() - 1) {
            Log.d("wdc", "答非所问");
            return;
        }
        // In deep-think mode, a chunk with a non-empty reasoningDelta counts as reasoning only,
        // and its delta is not appended. A chunk with empty reasoning is appended to the answer.
        if (dialogue.isDeepSeekThink()) {
            if (!TextUtils.isEmpty(reasoningDelta)) {
                // Appends, or starts fresh when nothing is stored yet: thinkContent "ab" plus
                // reasoningDelta "c" gives "abc".
                dialogue.thinkContent = !TextUtils.isEmpty(dialogue.thinkContent) ? dialogue.thinkContent + reasoningDelta : reasoningDelta;
                if (thinkTextTask != null) {
                    adapter.handler.removeCallbacks(thinkTextTask);
                }

                thinkTextTask = new Runnable() {
                    @Override
                    public void run() {
                        thinkText.setText(adapter.stripLineBreaks(dialogue.thinkContent));
                        adapter.presenterCallback.onDialogueFlag(2, Boolean.TRUE);
                    }
                };
                adapter.handler.post(thinkTextTask);
            } else {
                dialogue.setAnswer(!TextUtils.isEmpty(dialogue.getAnswer()) ? dialogue.getAnswer() + delta : delta);
                if (answerTask != null) {
                    adapter.handler.removeCallbacks(answerTask);
                }

                answerTask = new Runnable() {
                    @Override
                    public void run() {
                        mathView.setVisibility(View.VISIBLE);
                        mathView.render(dialogue, adapter.presenterCallback);
                    }
                };
                adapter.handler.post(answerTask);

            }
            // In deep-think mode the think panel is shown after every chunk, whether the chunk
            // carried reasoning or answer text.
            if (thinkLayoutTask != null) {
                adapter.handler.removeCallbacks(thinkLayoutTask);
            }

            thinkLayoutTask = new Runnable() {
                @Override
                public void run() {
                    thinkLayout.setVisibility(View.VISIBLE);
                }
            };
            adapter.handler.post(thinkLayoutTask);
        } else {
            // Without deep-think, every chunk goes to the answer and the think panel is hidden.
            // This runnable is not kept in a field, so each chunk posts its own render.
            dialogue.setAnswer(!TextUtils.isEmpty(dialogue.getAnswer()) ? dialogue.getAnswer() + delta : delta);
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    thinkLayout.setVisibility(View.GONE);
                    mathView.setVisibility(View.VISIBLE);
                    mathView.render(dialogue, adapter.presenterCallback);
                }
            });
        }
        // While the stream is open, the action bar and status text stay hidden and the method
        // returns here. The saving and reporting below therefore run only for the chunk on which
        // sdkBackFinish is set.
        if (!dialogue.sdkBackFinish) {
            adapter.isThinking = Boolean.TRUE;
            ChatSessionHolder.getInstance().answering = adapter.isThinking;
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    actionLayout.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                }
            });
            return;
        }
        // A content_filter finish discards what was streamed: model becomes 1, thinkContent is
        // cleared and the answer is replaced by a fixed refusal text before saving. The posted UI
        // block also hides the think panel and rewrites thinkText with the now empty content.
        if ("content_filter".equals(backEntity.finishReason)) {
            dialogue.model = 1;
            dialogue.thinkContent = "";
            dialogue.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
            SQLiteDatabase database = DatabaseHolder.getInstance(AppBootstrap.getCurrentActivity()).getDatabaseSafely();
            AppBootstrap.getCurrentActivity();
            // insertRecord is called before aiGeneratedSuffix is appended, so it receives the
            // answer without the suffix. An empty answer afterwards becomes the suffix alone.
            new ChatRecordDao(database).insertRecord(dialogue);
            dialogue.setAnswer(TextUtils.isEmpty(dialogue.getAnswer()) ? UserManage.aiGeneratedSuffix : dialogue.getAnswer() + UserManage.aiGeneratedSuffix);
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    thinkAnimator.cancel();
                    thinkTitle.setText("思考完成");
                    thinkGroup.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    thinkLayout.setVisibility(View.GONE);
                    thinkText.setText(adapter.stripLineBreaks(dialogue.thinkContent));
                    mathView.render(dialogue, adapter.presenterCallback);
                    adapter.presenterCallback.onAnswerFinished(dialogue);
                    copyIcon.setVisibility(View.VISIBLE);
                    readWidget.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.VISIBLE);
                    dislikeIcon.setVisibility(View.VISIBLE);
                    refreshIcon.setVisibility(View.VISIBLE);
                    readWidget.startReading(dialogue.getAnswer());
                }
            });
        } else {
            // Normal finish follows the same save-then-suffix order as above, but the think panel
            // keeps its state and thinkText is not rewritten.
            SQLiteDatabase database = DatabaseHolder.getInstance(AppBootstrap.getCurrentActivity()).getDatabaseSafely();
            AppBootstrap.getCurrentActivity();
            new ChatRecordDao(database).insertRecord(dialogue);
            dialogue.setAnswer(TextUtils.isEmpty(dialogue.getAnswer()) ? UserManage.aiGeneratedSuffix : dialogue.getAnswer() + UserManage.aiGeneratedSuffix);
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    thinkAnimator.cancel();
                    thinkTitle.setText("思考完成");
                    thinkGroup.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    mathView.render(dialogue, adapter.presenterCallback);
                    adapter.presenterCallback.onAnswerFinished(dialogue);
                    copyIcon.setVisibility(View.VISIBLE);
                    readWidget.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.VISIBLE);
                    dislikeIcon.setVisibility(View.VISIBLE);
                    refreshIcon.setVisibility(View.VISIBLE);
                    readWidget.startReading(dialogue.getAnswer());
                }
            });
        }
        // This runs on the calling thread right after the final UI block is posted, so isThinking
        // may turn false before that block has run. adapter.activity must be a BaseBindActivity,
        // or the cast throws.
        adapter.isThinking = Boolean.FALSE;
        ChatSessionHolder.getInstance().answering = adapter.isThinking;
        BaseBindActivity presenter1 = (BaseBindActivity) adapter.activity;
        BasePresenter presenter = presenter1.getPresenter();
        presenter.reportFuncUse(presenter.view, HomeTab.AI_CHAT.id);
    }
}
