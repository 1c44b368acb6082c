/*
 * Gson type token for a single ChatFileEntity, used to parse one JSON object.
 */
package com.prilabex.deepstorypostai.adapters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatFileEntity;

class PicChatListAdapter$2 extends TypeToken<ChatFileEntity> {
        public PicChatListAdapter$2() {}
    }
