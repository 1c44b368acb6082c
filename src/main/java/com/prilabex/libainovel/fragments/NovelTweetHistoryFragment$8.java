/*
 * Subclassing TypeToken keeps List<VideoDetailEntity> at runtime so Gson can deserialize into a
 * typed list.
 */
package com.prilabex.libainovel.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.VideoDetailEntity;

import java.util.List;

class NovelTweetHistoryFragment$8 extends TypeToken<List<VideoDetailEntity>> {
   public NovelTweetHistoryFragment$8() {
   }
}
