/*
 * Gson type token for parsing a storyboard-replace reply as HttpResult wrapping
 * TrailerFrameEntity.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.net.HttpResult;

class TrailerPictureManage$3$1 extends TypeToken<HttpResult<TrailerFrameEntity>> {
}
