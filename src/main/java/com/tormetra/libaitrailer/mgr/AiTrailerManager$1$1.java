/*
 * Gson type token for parsing the trailer detail reply as HttpResult wrapping
 * AiTrailerDetailEntity.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.net.HttpResult;

class AiTrailerManager$1$1 extends TypeToken<HttpResult<AiTrailerDetailEntity>> {
}
