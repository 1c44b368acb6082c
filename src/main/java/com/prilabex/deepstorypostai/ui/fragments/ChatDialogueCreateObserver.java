/*
 * Reacts to the result of creating a chat dialogue. It parses the JSON string and, when the
 * embedded response code is 1, stores the returned contextId on the fragment's freeCatalogue and
 * on the dialogue before sending it. With any other code it sends the dialogue without a new
 * contextId. Either way the dialogue is marked isCreateId and handed to ChatFragment2.sendChat.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import json.JsonObject;
import json.JsonParser;

public final class ChatDialogueCreateObserver implements Observer {
    public final ChatFragment2 fragment;

    public ChatDialogueCreateObserver(ChatFragment2 chatFragment2) {
        this.fragment = chatFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ChatFragment2 chatFragment2 = this.fragment;
        String str = (String) obj;
        int index = ChatFragment2.pageIndex;
        chatFragment2.getClass();
        // A null or empty payload is ignored, so no dialogue is sent.
        if (!TextUtils.isEmpty(str)) {
            JsonObject json = JsonParser.parseObject(str);
            JsonObject response = json.getJsonObject("response");
            String dialogueJson = json.getString("chatDialogueEntity");
            if (response.getInteger("code").intValue() == 1) {
                String contextId = response.getJsonObject("result").getString("contextId");
                // Writing to freeCatalogue first means NewChatObserver's next createDialogue call
                // passes this new contextId.
                chatFragment2.freeCatalogue.contextId = contextId;
                ChatDialogueEntity chatDialogueEntity = com.alibaba.fastjson.JSON.parseObject(dialogueJson, ChatDialogueEntity.class);
                chatDialogueEntity.contextId = contextId;
                chatDialogueEntity.isCreateId = true;
                chatFragment2.sendChat(chatDialogueEntity);
                return;
            }
            // With a code other than 1, the entity keeps whatever contextId was in the embedded
            // chatDialogueEntity JSON.
            ChatDialogueEntity chatDialogueEntity2 = com.alibaba.fastjson.JSON.parseObject(dialogueJson, ChatDialogueEntity.class);
            chatDialogueEntity2.isCreateId = true;
            chatFragment2.sendChat(chatDialogueEntity2);
        }
    }
}
