/*
 * Gson type token keeping List<InspirationListBean> as a runtime type, so JSON arrays deserialize
 * into that element type.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.InspirationListBean;

import java.util.List;

class AiMainFragment$7 extends TypeToken<List<InspirationListBean>> {
    public AiMainFragment$7() {}
}
