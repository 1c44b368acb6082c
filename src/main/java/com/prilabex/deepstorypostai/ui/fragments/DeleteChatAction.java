/*
 * Delete action for one chat entry. It asks for confirmation, then removes the entry from the
 * adapter and from the database, and reloads the chat list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import chat.ChatDeleteBase;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.adapters.ChatQuestionAdapter;

import java.util.List;

public final class DeleteChatAction extends ChatDeleteBase {

    public final ChatFragment2 owner;
    public final ChatDialogueEntity chat;

    public DeleteChatAction(ChatFragment2 chatFragment, ChatDialogueEntity entity) {
        this.owner = chatFragment;
        this.chat = entity;
    }

    @Override
    public final void onDelete() {
        RemindDialogs.showReminder(owner.getFragmentActivity(), "是否删除本条记录", "删除", "取消", false, new RemindDialogs.ResultCallback() {
            @Override
            public final void onResult(boolean b) {
                if (b) {
                    chat.getChatId();
                    ChatQuestionAdapter adapter = owner.chatAdapter;
                    ChatDialogueEntity chatEntity = chat;
                    List<ChatDialogueEntity> items = adapter.items;
                    // indexOf and remove(Object) both act on the first equal element, so pos is
                    // the row that disappears. An entry not in the list skips the notify.
                    int pos = items.indexOf(chatEntity);
                    if (pos >= 0) {
                        items.remove(chatEntity);
                        adapter.notifyItemRemoved(pos);
                    }
                    // The database delete and the reload run even when the entry was not found in
                    // the adapter.
                    owner.chatDao.deleteByChatId(chat.getChatId());
                    owner.reloadChatList();
                }
            }
        });
    }
}
