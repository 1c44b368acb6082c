/*
 * Gson type token for parsing a content-audit JSON result into WarnCheckEntity.
 */
package com.prilabex.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.WarnCheckEntity;

class WarnCheckToken extends TypeToken<WarnCheckEntity> {

    public WarnCheckToken() {}
}
