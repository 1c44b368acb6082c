/*
 * Gson type token keeping ChatFileEntity as the target for deserializing one JSON object.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatFileEntity;

class PicChatFragment$31 extends TypeToken<ChatFileEntity> {
    public PicChatFragment$31() {}
}
