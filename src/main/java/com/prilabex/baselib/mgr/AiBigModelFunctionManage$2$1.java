/*
 * Gson type token that keeps the AiDoubaoChatApiStreamResult type at runtime, so a parser can read
 * JSON straight into that class.
 */
package com.prilabex.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;

class AiBigModelFunctionManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
         AiBigModelFunctionManage$2$1() {
        }
}
