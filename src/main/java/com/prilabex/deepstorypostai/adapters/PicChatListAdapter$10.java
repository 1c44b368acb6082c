/*
 * Gson type token capturing List<ChatPicEntity> so Gson can build a typed list.
 */
package com.prilabex.deepstorypostai.adapters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatPicEntity;

import java.util.List;

class PicChatListAdapter$10 extends TypeToken<List<ChatPicEntity>> {
        public PicChatListAdapter$10() {}
    }
