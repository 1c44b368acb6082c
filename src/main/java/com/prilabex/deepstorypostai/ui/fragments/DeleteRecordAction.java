package com.prilabex.deepstorypostai.ui.fragments;

import action.ChatDeleteBase;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.adapters.ChatMessageAdapter;

import java.util.List;

/**
 * Asks for confirmation, then deletes a single chat record.
 */
public final class DeleteRecordAction extends ChatDeleteBase {
    public final ChatFragment fragment;
    public final ChatDialogueEntity entity;

    public DeleteRecordAction(ChatFragment fragment, ChatDialogueEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void b() {
        // Nothing is deleted unless the dialog is confirmed.
        RemindDialogs.showConfirmDialog(fragment.getFragmentActivity(), "是否删除本条记录", "删除", "取消",
                false, new RemindDialogs.ResultCallback() {
                    @Override
                    public void onResult(boolean isConfirmed) {
                        if (isConfirmed) {
                            entity.getChatId();
                            ChatMessageAdapter adapter = fragment.messageAdapter;
                            List<ChatDialogueEntity> items = adapter.dataList;
                            // The index is taken before removal, so the adapter is given the
                            // entry's old position. An entity not in the list is only deleted from
                            // the database.
                            int indexOf = items.indexOf(entity);
                            if (indexOf >= 0) {
                                items.remove(entity);
                                adapter.i(indexOf);
                            }
                            // The database row is removed by chat id whether or not the entry was
                            // on screen. The messages are then reloaded.
                            fragment.chatDao.deleteByChatId(entity.getChatId());
                            ChatFragment.reloadMessages(fragment);
                        }
                    }
                });
    }
}
