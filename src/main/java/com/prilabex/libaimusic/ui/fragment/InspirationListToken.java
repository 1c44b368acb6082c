/*
 * Gson type token for parsing inspiration JSON arrays into List<AiMusicInspirationEntity>.
 */
package com.prilabex.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;

import java.util.List;

class InspirationListToken extends TypeToken<List<AiMusicInspirationEntity>> {

    public InspirationListToken() {}
}
