/*
 * A TypeToken subclass that gives Gson the full type List<StoryBoardImgBean>, so parsed lists keep
 * their element type.
 */
package com.prilabex.deepstorypostai.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.StoryBoardImgBean;

import java.util.List;

class StoryBoardListToken
extends TypeToken<List<StoryBoardImgBean>> {
    public StoryBoardListToken() {}
}
