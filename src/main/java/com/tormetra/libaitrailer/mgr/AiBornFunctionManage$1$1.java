/*
 * Gson type token that lets each streamed chat chunk deserialize into AiBaiduChatStreamResult.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;

final class AiBornFunctionManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
}
