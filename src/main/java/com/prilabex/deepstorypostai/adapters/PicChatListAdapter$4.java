/*
 * Gson type token for List<ChatPicEntity>, keeping the element type past erasure.
 */
package com.prilabex.deepstorypostai.adapters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatPicEntity;

import java.util.List;

class PicChatListAdapter$4 extends TypeToken<List<ChatPicEntity>> {
        public PicChatListAdapter$4() {}
    }
