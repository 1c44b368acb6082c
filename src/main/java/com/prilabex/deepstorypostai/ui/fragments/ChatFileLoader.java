/*
 * Writes a chat file as JSON into the dialogue that the ChatRecordFragment's adapter matches to
 * it, then redraws that row. If no dialogue matches, nothing changes. The redraw is posted to the
 * message list view so that it runs on the UI thread, whichever thread ran the lookup and write.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatFileEntity;

public final class ChatFileLoader implements Runnable {
    public final ChatFileEntity file;
    public final ChatRecordFragment owner;

    public ChatFileLoader(ChatRecordFragment fragment, ChatFileEntity chatFileEntity) {
        this.owner = fragment;
        this.file = chatFileEntity;
    }

    @Override
    public final void run() {
        ChatDialogueEntity dialogue = owner.adapter.findDialogueByFile(file);
        if (dialogue != null) {
            dialogue.picDetail = com.alibaba.fastjson.JSON.toJSONString(file);
            owner.binding.messageList.post(new Runnable() {
                @Override
                public final void run() {
                    // The row position is looked up at the moment the post runs, by indexOf on the
                    // adapter's current items.
                    owner.adapter.notifyItemChanged(owner.adapter.items.indexOf(dialogue));
                }
            });
        }
    }
}
