/*
 * Long press on a chat dialogue row opens the history tool for its entity through the adapter's
 * presenter callback, skipped while the adapter is thinking or has no callback.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.ChatDialogueEntity;

public final class ChatDialogueLongClickListener implements View.OnLongClickListener {
    public final ChatQuestionAdapter adapter;
    public final ChatDialogueEntity entity;

    public ChatDialogueLongClickListener(ChatQuestionAdapter adapter, int itemViewType, ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.presenterCallback != null && !adapter.isThinking) {
            adapter.presenterCallback.onShowHistoryTool(entity);
        }
        // Returns true even when skipped, so the long press is always consumed.
        return true;
    }
}
