/*
 * Gson type token whose getType() gives AiDoubaoChatApiStreamResult for parsing stream chunks.
 */
package com.prilabex.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;

class AiModelManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
    public AiModelManage$2$1() {
    }
}
