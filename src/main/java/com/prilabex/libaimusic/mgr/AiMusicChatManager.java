/*
 * Manages AI music chat through one lazily created instance. It holds a fixed list of phrases to
 * look for in text, and it dispatches chat requests to a ChatRequestTask on a background pool.
 * containsSensitiveWord fills the phrase list on first use and stops at the first phrase it finds.
 * sendChatMessage picks one of two ChatRequestTask constructors based on
 * UserManage.isScriptModelV2().
 */
package com.prilabex.libaimusic.mgr;

import sytevo.ChatRole;

import chat.ChatRequestTask;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;

import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class AiMusicChatManager {

    public OkHttpClient okHttpClient;
    public static AiMusicChatManager instance;

    public String[] sensitiveWords;
    public Contact.AiMusicProduceDataView dataView;

    public static AiMusicChatManager getInstance() {
        if (instance == null) instance = new AiMusicChatManager();
        return instance;
    }

    public final boolean containsSensitiveWord(String content) {
        //超过 200 字的文本默认视为不含敏感词
        if (content.length() > 200) {
            return false;
        }

        // The default list is built only when the field is null or empty, so a non-empty list
        // assigned from outside is kept.
        if (sensitiveWords == null || sensitiveWords.length == 0) {
            sensitiveWords = new String[]{"倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性", "不尊重", "低俗",
                    "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求", "不符合社会价值观", "不适合作为"
            };
        }
        for (int i = 0; i < sensitiveWords.length; i++) {
            String sensitiveWord = sensitiveWords[i];
            if (content.contains(sensitiveWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In the V2 branch, weiXinResult is inserted at index 0 of the caller's list as a system-role
     * message, so that list is changed and must allow add. The other branch passes the list and
     * the string as they are, with a fresh StreamBuffer and the value 2.
     */
    public final void sendChatMessage(String weiXinResult, List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2()) {
            AiBaiduChatMessage chatMessage = new AiBaiduChatMessage();
            chatMessage.role = ChatRole.System.role;
            chatMessage.content = weiXinResult;
            StringBuilder builder = new StringBuilder();

            messages.add(0, chatMessage);
            // Every call creates a new cached thread pool and runs the task on one of its threads.
            Executors.newCachedThreadPool().execute(new ChatRequestTask(this, messages, builder));
        }else {
            stream.StreamBuffer postTool = new stream.StreamBuffer();
            Executors.newCachedThreadPool().execute(new ChatRequestTask(this, postTool, messages, weiXinResult, 2));
        }
    }
}
