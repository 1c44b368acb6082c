/*
 * Gson type token that auditPictureBatch uses to decode a picture audit response into
 * HttpResult<PictureCheckUrlEntity>.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.trailer.PictureCheckUrlEntity;
import com.prilabex.baselib.net.HttpResult;

class AuditBatchTypeToken extends TypeToken<HttpResult<PictureCheckUrlEntity>> {
    public AuditBatchTypeToken() {
    }
}
