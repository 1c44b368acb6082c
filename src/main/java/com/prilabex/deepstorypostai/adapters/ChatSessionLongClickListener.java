/*
 * Handles a long press on a chat session row by opening a context popup anchored to the row's item
 * view. The adapter's listener is cast to ChatActivity, so it must be that activity or a
 * ClassCastException is thrown. The popup is stored on the activity as sessionListTool and given a
 * ChatDeleteConfirmListener bound to the activity and this session. It also gets the session's
 * contextId as report content, with report type 1.
 */
package com.prilabex.deepstorypostai.adapters;

import android.util.Log;
import android.view.View;

import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.deepstorypostai.pop.PopChatSessionListTool;
import com.prilabex.deepstorypostai.ui.ChatActivity;
import com.prilabex.deepstorypostai.ui.ChatDeleteConfirmListener;

import app.activity.AppBootstrap;
import app.base.BaseViewHolder;

public final class ChatSessionLongClickListener implements View.OnLongClickListener {
    public final ChatSessionAdapter adapter;
    public final ChatSessionListEntity entity;
    public final BaseViewHolder holder;

    public ChatSessionLongClickListener(ChatSessionAdapter adapter, ChatSessionListEntity entity, BaseViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ChatSessionAdapter.ChatSessionListener listener = this.adapter.listener;
        if (listener != null) {
            ChatSessionListEntity entity = this.entity;
            View view = this.holder.itemView;
            ChatActivity mActivity = (ChatActivity) listener;

            Log.d("wdc", "showHistoryContextTool");

            PopChatSessionListTool toolPop = new PopChatSessionListTool(AppBootstrap.getCurrentActivity());
            mActivity.sessionListTool = toolPop;
            toolPop.listener = new ChatDeleteConfirmListener(mActivity, entity);
            toolPop.reportContent = entity.contextId + "";
            toolPop.copyText = "";
            toolPop.reportType = 1;

            // The divider and the copy button follow the popup's own enabledFlag; copyText has
            // just been set empty.
            toolPop.splitLine.setVisibility(toolPop.enabledFlag.booleanValue() ? View.VISIBLE : View.GONE);
            toolPop.copyButton.setVisibility(toolPop.enabledFlag.booleanValue() ? View.VISIBLE : View.GONE);
            mActivity.sessionListTool.showPopupWindow(view);

        }
        // Returns true even when there is no listener, so the long press is always consumed and no
        // click follows it.
        return true;
    }
}
