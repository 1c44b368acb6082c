/*
 * Confirms and then deletes one record from the ChatRecordFragment list, through the onDelete hook
 * of ChatDeleteBase. On confirmation the entity leaves the adapter's items with a matching
 * notifyItemRemoved, its row is deleted by chat id, and the fragment reloads its messages.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import chat.ChatDeleteBase;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.adapters.PicChatListAdapter;

import java.util.List;

/**
 * Asks for confirmation, then deletes a single chat record.
 */
public final class DeleteRecordAction extends ChatDeleteBase {
    public final ChatRecordFragment fragment;
    public final ChatDialogueEntity entity;

    public DeleteRecordAction(ChatRecordFragment fragment, ChatDialogueEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onDelete() {
        RemindDialogs.showReminder(fragment.getFragmentActivity(), "是否删除本条记录", "删除", "取消",
                false, new RemindDialogs.ResultCallback() {
                    @Override
                    public void onResult(boolean isConfirmed) {
                        if (isConfirmed) {
                            entity.getChatId();
                            PicChatListAdapter adapter = fragment.adapter;
                            List<ChatDialogueEntity> items = adapter.items;
                            // The index is taken before removal, so the notification reports the
                            // position the item held. If the entity is no longer in the list, the
                            // adapter update is skipped, but the database delete still runs.
                            int indexOf = items.indexOf(entity);
                            if (indexOf >= 0) {
                                items.remove(entity);
                                adapter.notifyItemRemoved(indexOf);
                            }
                            fragment.chatDao.deleteByChatId(entity.getChatId());
                            // Reloading afterwards brings the list back in line with the database.
                            ChatRecordFragment.reloadMessages(fragment);
                        }
                    }
                });
    }
}
