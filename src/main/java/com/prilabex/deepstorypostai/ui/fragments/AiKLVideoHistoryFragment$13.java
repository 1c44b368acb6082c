/*
 * Gson type token whose anonymous subclass keeps the generic type List<StoryBoardImgBean>, so a
 * JSON array can be read back as that list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.StoryBoardImgBean;

import java.util.List;

class AiKLVideoHistoryFragment$13 extends TypeToken<List<StoryBoardImgBean>> {
    public AiKLVideoHistoryFragment$13() {}
}
