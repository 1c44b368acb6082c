/*
 * Gson type token keeping List<ChatPicEntity> at runtime for deserializing JSON arrays of chat
 * pictures.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatPicEntity;

import java.util.List;

class PicChatFragment$30 extends TypeToken<List<ChatPicEntity>> {
    public PicChatFragment$30() {}
}
