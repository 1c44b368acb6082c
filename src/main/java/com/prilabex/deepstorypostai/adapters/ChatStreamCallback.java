/*
 * Takes streamed chat replies for one row of PicChatListAdapter and copies them into that row's
 * entity and views. Each onReply chunk is checked against the adapter's last item, then sorted as
 * thinking text or answer text and appended to the entity. View changes go through the adapter's
 * handler, while entity fields change on the calling thread. The first answer chunk triggers
 * PicChatListAdapter.postDeepAnswer once, guarded by entity.thinkFinish. Until
 * entity.sdkBackFinish is set, every chunk marks the adapter and the shared ChatSessionHolder as
 * answering, which also blocks the long-press history tool.
 */
package com.prilabex.deepstorypostai.adapters;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.base.BaseViewHolder;
import session.ChatSessionHolder;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.widgets.DeepReadTextWidget;
import com.prilabex.deepstorypostai.utils.AiChatUtils;
import com.prilabex.deepstorypostai.widgets.DSMathView;

public final class ChatStreamCallback implements AiChatUtils.ChatResponseCallback {
    /**
     * These are views of the bound row, captured at bind time so that posted runnables and
     * postDeepAnswer update the same holder; position is passed only to HideReadViewsTask.
     */
    public final DSMathView mathView;
    public final TextView thinkView;
    public final LinearLayout actionLayout;
    public final Group thinkGroup;
    public final ImageView leftIcon;
    public final AnimatorSet animator;
    public final TextView titleView;
    public final ConstraintLayout thinkLayout;
    public final TextView statusView;
    public final ImageView rightIcon;
    public final ImageView extraIcon;
    public final DeepReadTextWidget readWidget;
    public final int position;
    public final BaseViewHolder holder;
    public final ChatDialogueEntity entity;
    public final PicChatListAdapter chatAdapter;

    public ChatStreamCallback(PicChatListAdapter chatAdapter, ChatDialogueEntity entity, TextView thinkView, Group thinkGroup,
                       DSMathView mathView, ImageView leftIcon, ImageView rightIcon, ImageView extraIcon,
                       BaseViewHolder holder, AnimatorSet animator, TextView titleView, LinearLayout actionLayout,
                       ConstraintLayout thinkLayout, TextView statusView, DeepReadTextWidget readWidget, int position) {
        this.chatAdapter = chatAdapter;
        this.entity = entity;
        this.thinkView = thinkView;
        this.thinkGroup = thinkGroup;
        this.mathView = mathView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.extraIcon = extraIcon;
        this.holder = holder;
        this.animator = animator;
        this.titleView = titleView;
        this.actionLayout = actionLayout;
        this.thinkLayout = thinkLayout;
        this.statusView = statusView;
        this.readWidget = readWidget;
        this.position = position;
    }

    /**
     * Ends the stream by posting HideReadViewsTask to the adapter's handler; the entity is not
     * changed here.
     */
    @Override
    public final void onFinish() {
        Log.d("wdc", "chatBackError");
        chatAdapter.handler.post(new HideReadViewsTask(ChatStreamCallback.this, thinkGroup, readWidget, leftIcon, rightIcon, extraIcon, position));
    }

    @Override
    public final void onReply(String answerData, String thinkData, ChatDialogueEntity itemData) {
        // Only the newest dialogue takes chunks. A reply for any item other than the last in
        // chatAdapter.items is logged and dropped, so a late stream for an older question leaves
        // the list untouched.
        if (chatAdapter.items.indexOf(itemData) != (chatAdapter.items.size() - 1)) {
            Log.d("wdc", "答非所问");
            return;
        }
        // In thinking mode, a chunk is thinking text when thinkData is non-empty and equals
        // answerData. It is answer text when answerData is non-empty and thinkData is null; other
        // pairings change no text.
        if (entity.isDouBaoThink()) {
            if (!TextUtils.isEmpty(thinkData) && thinkData.equals(answerData)) {
                boolean thinkEmpty = TextUtils.isEmpty(entity.thinkContent);
                entity.thinkContent = TextUtils.isEmpty(entity.thinkContent) ?
                        thinkData : entity.thinkContent + thinkData;
                // The print runnable is scheduled 500 ms later, and only for the first thinking
                // chunk. Chunks "A" then "B" leave thinkContent as "AB" with a single runnable
                // queued.
                if (thinkEmpty) {
                    chatAdapter.handler.postDelayed(new ThinkPrintRunnable(chatAdapter, ChatStreamCallback.this.entity, thinkView, thinkGroup), 500);
                }
            }
            if (!TextUtils.isEmpty(answerData) && thinkData == null) {
                chatAdapter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mathView.setVisibility(View.VISIBLE);
                    }
                });
                // postDeepAnswer runs once per entity, on the first answer chunk; setting
                // thinkFinish right after makes later chunks skip it.
                if (!entity.thinkFinish) {
                    PicChatListAdapter.postDeepAnswer(animator, leftIcon, rightIcon, extraIcon, actionLayout, thinkView, titleView, statusView, thinkLayout, thinkGroup, holder,
                            entity, readWidget, chatAdapter, mathView);
                }
                entity.thinkFinish = true;
                Log.d("wdc", "itemData.thinkFinish=" + answerData);
                // Answer chunks accumulate in tempAnswer: "Hel" then "lo" gives "Hello".
                entity.setTempAnswer(!TextUtils.isEmpty(entity.getTempAnswer()) ?
                        entity.getTempAnswer() + answerData : answerData);
            }
            chatAdapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    thinkLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without thinking mode every chunk is answer text, so the think area is hidden and
            // the answer view is shown.
            chatAdapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    mathView.setVisibility(View.VISIBLE);
                    thinkLayout.setVisibility(View.GONE);
                }
            });
            if (!entity.thinkFinish) {
                PicChatListAdapter.postDeepAnswer(animator, leftIcon, rightIcon, extraIcon, actionLayout, thinkView, titleView, statusView,
                        thinkLayout, thinkGroup, holder, ChatStreamCallback.this.entity, readWidget, chatAdapter, mathView);
            }
            entity.thinkFinish = true;
            entity.setTempAnswer(TextUtils.isEmpty(entity.getTempAnswer()) ? answerData : entity.getTempAnswer() + answerData);
        }
        // Once the SDK has reported completion, only thinkFinish is kept set. Otherwise each chunk
        // sets both answering flags again, hides the action and status rows, and sends flag 1 with
        // the inverse of manualPause to the listener.
        if (entity.sdkBackFinish) {
            entity.thinkFinish = true;
        } else {
            chatAdapter.answering = true;
            ChatSessionHolder.getInstance().answering = true;
            chatAdapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    actionLayout.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }
            });
            chatAdapter.listener.onDialogueFlag(1, !itemData.manualPause);
        }
    }
}
