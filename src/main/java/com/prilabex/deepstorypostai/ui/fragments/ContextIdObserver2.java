/*
 * Handles a JSON response that carries a conversation contextId for the free chat scene. On code 1
 * it writes the id into every local aichatrecord row of the free scene that has no contextId yet.
 * It also stores the id on the fragment's freeCatalogue and posts a ContextIdRunnable with that id
 * to the chat list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.chatdb.ChatRecordDao;
import json.JsonObject;
import json.JsonParser;

/**
 * contextId 结果观察者
 * <p>
 * 接口返回成功时取出 contextId，写回本地尚无 contextId 的 free 场景对话记录，
 * 并设置到 freeCatalogue 中。
 * </p>
 */
public final class ContextIdObserver2 implements Observer {
    public final ChatFragment2 fragment;

    public ContextIdObserver2(ChatFragment2 chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        ChatFragment2 chatFragment = fragment;
        if (!TextUtils.isEmpty(str)) {
            JsonObject parseObject = JsonParser.parseObject(str);
            // An empty response or any code other than 1 leaves both the database and
            // freeCatalogue unchanged.
            if (parseObject.getInteger("code").intValue() == 1) {
                String string = parseObject.getJsonObject("result").getString("contextId");
                ChatRecordDao chatDao = chatFragment.chatDao;
                synchronized (chatDao) {
                    try {
                        // Holding the DAO's lock keeps this update from interleaving with other
                        // code that locks the same object. A failed update is swallowed, and the
                        // id is still applied in memory below.
                        chatDao.database.execSQL("update aichatrecord set contextId=? where chatscenekey='free' and contextId is null ",
                                new Object[]{string});
                    } catch (Exception e) {
                        // 更新失败时忽略
                    }
                }
                chatFragment.freeCatalogue.contextId = string;
                synchronized (chatFragment) {
                    chatFragment.freeCatalogue.contextId = string;
                    chatFragment.binding.chatList.post(new ContextIdRunnable(chatFragment, string));
                }
            }
        }
    }
}
