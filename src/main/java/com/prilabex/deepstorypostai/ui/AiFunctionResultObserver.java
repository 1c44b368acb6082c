/*
 * Sends each value from an androidx Observer to one of three host screens, chosen by a type code
 * fixed at construction. For type 0 a string response either hides the detail screen's loading
 * state or is shown as its result. For type 1 the string is parsed into the explore screen's tab
 * list, and the built-in JSON list is used instead when the response is empty or its code is not
 * 1. For any other type the value is ignored, and a preview panel is hidden or the host activity
 * is finished.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import android.view.View;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiExploreFunctionEntity;
import com.prilabex.deepstorypostai.ui.fragments.AiExploreFragment;
import com.prilabex.deepstorypostai.ui.fragments.ClearPendingTextRunnable;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;

import java.util.List;

import app.user.JsonParser;

/**
 * One observer shared by three screens. type picks the branch, and target must match it: 0 takes
 * MellaZoDetailActivity, 1 takes AiExploreFragment, and any other value takes AiPptFragment. A
 * mismatch throws ClassCastException.
 */
public final class AiFunctionResultObserver implements Observer {
    /**
     * Only 0 and 1 have their own branches; every other value, negative ones included, goes to the
     * PowerPointFragment branch.
     */
    public final int type;
    /**
     * Held for the observer's lifetime and cast again on every onChanged call, not at
     * construction.
     */
    public final Object target;

    public AiFunctionResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    MellaZoDetailActivity activity = (MellaZoDetailActivity) this.target;
                    String response = (String) obj;
                    // TextUtils.isEmpty is true for null as well as for a zero-length string, so a
                    // null response also just hides loading.
                    if (TextUtils.isEmpty(response)) {
                        activity.hideLoading();
                    } else {
                        activity.showResult(response);
                    }
                    return;
                }
            case 1:
                {
                    AiExploreFragment fragment = (AiExploreFragment) this.target;
                    String response = (String) obj;
                    // Loading is hidden before any parsing, so it goes away even when the built-in
                    // list ends up being shown.
                    fragment.hideLoading();
                    if (TextUtils.isEmpty(response)) {
                        // Replacing an empty response with the built-in list means the parser
                        // below is given a JSON document whose code is the literal 1.
                        response = "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"name\":\"AI\u89c6\u9891\",\"aiFunctionTabVOList\":[{\"name\":\"\u7167\u7247\u8df3\u821e\",\"aiType\":14},{\"name\":\"\u7167\u7247\u5531\u6b4c\",\"aiType\":16},{\"name\":\"\u771f\u4eba\u8f6c\u52a8\u6f2b\",\"aiType\":5},{\"name\":\"\u52a8\u6f2b\u8f6c\u7ed8\",\"aiType\":12},{\"name\":\"\u80cc\u666f\u95ea\u8000\",\"aiType\":13}]},{\"name\":\"AI\u7ed8\u56fe\",\"aiFunctionTabVOList\":[{\"name\":\"\u5c40\u90e8\u91cd\u7ed8\",\"aiType\":17},{\"name\":\"\u56fe\u50cf\u589e\u5f3a\",\"aiType\":18},{\"name\":\"\u4e00\u952e\u589e\u808c\",\"aiType\":11}]},{\"name\":\"AI\u97f3\u4e50\",\"aiFunctionTabVOList\":[{\"name\":\"\u4e00\u952e\u6210\u66f2\",\"aiType\":6}]},{\"name\":\"AI\u751f\u4ea7\u529b\",\"aiFunctionTabVOList\":[{\"name\":\"\u53e3\u64ad\u89c6\u9891\",\"aiType\":15},{\"name\":\"\u4e00\u952ePPT\",\"aiType\":10},{\"name\":\"\u667a\u80fd\u52a9\u7406\",\"aiType\":8}]}]}";
                    }
                    JsonParser mapper = new JsonParser();
                    AiExploreFunctionEntity entity = mapper.fromJson(AiExploreFunctionEntity.class, response);
                    // getCode() is unboxed here, so the parsed response must carry a code; any
                    // value other than 1 throws the server list away.
                    if (entity.getCode().intValue() != 1) {
                        // fall back to the built-in function list
                        entity = mapper.fromJson(AiExploreFunctionEntity.class,
                                "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"name\":\"AI\u89c6\u9891\",\"aiFunctionTabVOList\":[{\"name\":\"\u7167\u7247\u8df3\u821e\",\"aiType\":14},{\"name\":\"\u7167\u7247\u5531\u6b4c\",\"aiType\":16},{\"name\":\"\u771f\u4eba\u8f6c\u52a8\u6f2b\",\"aiType\":5},{\"name\":\"\u52a8\u6f2b\u8f6c\u7ed8\",\"aiType\":12},{\"name\":\"\u80cc\u666f\u95ea\u8000\",\"aiType\":13}]},{\"name\":\"AI\u7ed8\u56fe\",\"aiFunctionTabVOList\":[{\"name\":\"\u5c40\u90e8\u91cd\u7ed8\",\"aiType\":17},{\"name\":\"\u56fe\u50cf\u589e\u5f3a\",\"aiType\":18},{\"name\":\"\u4e00\u952e\u589e\u808c\",\"aiType\":11}]},{\"name\":\"AI\u97f3\u4e50\",\"aiFunctionTabVOList\":[{\"name\":\"\u4e00\u952e\u6210\u66f2\",\"aiType\":6}]},{\"name\":\"AI\u751f\u4ea7\u529b\",\"aiFunctionTabVOList\":[{\"name\":\"\u53e3\u64ad\u89c6\u9891\",\"aiType\":15},{\"name\":\"\u4e00\u952ePPT\",\"aiType\":10},{\"name\":\"\u667a\u80fd\u52a9\u7406\",\"aiType\":8}]}]}");
                    }
                    // The list from getResult is changed in place: a tab with a null function list
                    // goes in at index 0, so the built-in list's four groups reach the adapter as
                    // five items.
                    List<AiExploreFunctionEntity.ResultBean> result = entity.getResult();
                    result.add(0, new AiExploreFunctionEntity.ResultBean("\u70ed\u95e8", null));
                    fragment.tabAdapter.replaceItems(result);
                    // The runnable is posted to the tab list view rather than run here, so it runs
                    // on a later pass of the main message queue, after replaceItems has returned.
                    if (!TextUtils.isEmpty(fragment.pendingText)) {
                        fragment.tabListView.post(new ClearPendingTextRunnable(fragment));
                    }
                    return;
                }
            default:
                {
                    PowerPointFragment fragment = (PowerPointFragment) this.target;
                    // This branch ignores obj. If the panel is VISIBLE it is set to GONE;
                    // otherwise the host activity is finished.
                    if (fragment.binding.previewContainer.getVisibility() == View.VISIBLE) {
                        fragment.binding.previewContainer.setVisibility(View.GONE);
                    } else {
                        fragment.fragmentActivity.finish();
                    }
                    return;
                }
        }
    }
}
