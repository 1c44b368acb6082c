/*
 * Long-press handler for a chat row. It opens the history tool for the row's entity unless a reply
 * is still streaming or no listener is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.ChatDialogueEntity;

public final class ChatDialogueLongClickListener2 implements View.OnLongClickListener {
    public final ChatDialogueEntity entity;
    public final PicChatListAdapter chatAdapter;

    public ChatDialogueLongClickListener2(PicChatListAdapter adapter, int position, ChatDialogueEntity entity) {
        this.chatAdapter = adapter;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (chatAdapter.listener != null && !chatAdapter.answering) {
            chatAdapter.listener.onShowHistoryTool(entity);
        }
        // Returning true consumes the long press even when nothing opens, so no ordinary click
        // follows it.
        return true;
    }
}
