/*
 * Captures the generic type List<VideoDetailEntity> at runtime so Gson can deserialise lists of
 * that entity.
 */
package com.prilabex.baselib.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.VideoDetailEntity;

import java.util.List;

class NovelVideoSuccessFragment$5 extends TypeToken<List<VideoDetailEntity>> {
    public NovelVideoSuccessFragment$5() {
    }
}
