/*
 * Gson type token that keeps the AiBaiduChatStreamResult type at runtime, so a parser can read
 * JSON into that class.
 */
package com.prilabex.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;

class AiBigModelFunctionManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
        AiBigModelFunctionManage$1$1(){}
    }
