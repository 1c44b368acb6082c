/*
 * Gson type token for deserializing one streamed chunk into AiDoubaoChatApiStreamResult.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;

final class AiBornFunctionManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
}
