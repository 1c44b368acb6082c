package com.prilabex.libimgvideo.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson needs this subclass to keep the List<String> element type, since generic types are erased
 * at runtime.
 */
class AiImgVideoSingleFragment$24 extends TypeToken<List<String>> {
    public AiImgVideoSingleFragment$24() {
    }
}
