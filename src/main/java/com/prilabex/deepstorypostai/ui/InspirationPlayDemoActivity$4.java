/*
 * Captures the generic type List<InspirationListBean> so Gson can see it despite erasure.
 */
package com.prilabex.deepstorypostai.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.InspirationListBean;

import java.util.List;

class InspirationPlayDemoActivity$4 extends TypeToken<List<InspirationListBean>> {
    public InspirationPlayDemoActivity$4() {}
}
