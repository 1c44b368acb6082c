/*
 * Gson type token for List<ChatPicEntity>, letting a JSON array parse into a typed list.
 */
package com.prilabex.deepstorypostai.adapters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatPicEntity;

import java.util.List;

class PicChatListAdapter$1 extends TypeToken<List<ChatPicEntity>> {
        public PicChatListAdapter$1() {}
    }
