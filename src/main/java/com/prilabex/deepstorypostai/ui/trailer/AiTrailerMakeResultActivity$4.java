/*
 * Captures the generic type List<StoryBoardImgBean> in a TypeToken so Gson can turn a JSON array
 * into that list.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.StoryBoardImgBean;

import java.util.List;

class AiTrailerMakeResultActivity$4 extends TypeToken<List<StoryBoardImgBean>> {
    public AiTrailerMakeResultActivity$4() {
    }
}
