package com.prilabex.libimgvideo.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson needs this subclass to keep the List<String> element type, since generic types are erased
 * at runtime.
 */
class AiWordVideoOuterFragment$15 extends TypeToken<List<String>> {
    public AiWordVideoOuterFragment$15() {
    }
}
