/*
 * Gson type token keeping the generic type List<VideoDetailEntity> at runtime, so a JSON array can
 * be read back as that list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.VideoDetailEntity;

import java.util.List;

class AiVideoHistoryFragment$15 extends TypeToken<List<VideoDetailEntity>> {
    public AiVideoHistoryFragment$15() {}
}
