/*
 * Gson type token whose getType() gives AiBaiduChatStreamResult for parsing stream lines.
 */
package com.prilabex.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;

class AiModelManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
    public AiModelManage$1$1() {
    }
}
