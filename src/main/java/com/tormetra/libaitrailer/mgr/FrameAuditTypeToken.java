/*
 * Gson type token that FrameAuditCallback uses to decode a frame audit response into
 * HttpResult<PictureCheckUrlEntity>.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.trailer.PictureCheckUrlEntity;
import com.prilabex.baselib.net.HttpResult;

class FrameAuditTypeToken extends TypeToken<HttpResult<PictureCheckUrlEntity>> {
    public FrameAuditTypeToken() {
    }
}
