/*
 * Reports whether a storyboard request for one index succeeded. On a reply, it parses the JSON and
 * calls onIndexResult(index, true) only when code converts to 1. A failed request reports false
 * for the same index.
 */
package com.prilabex.baselib.mgr;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.net.RequestCallback;

import json.JsonObject;
import json.JsonParser;

public final class StoryboardIndexCallback extends RequestCallback {
    public final StoryboardPictureManageV2.StoryboardCallback callback;
    public final int index;

    public StoryboardIndexCallback(StoryboardPictureManageV2.StoryboardCallback callback, int i) {
        super();
        this.callback = callback;
        index = i;
    }

    public void onSuccess(String result) {
        JsonObject obj = JsonParser.parseObject(result);
        Integer code = CommonUtils.toInt(obj.get("code"));
        StoryboardPictureManageV2.StoryboardCallback cb = callback;
        int index = this.index;
        boolean success;
        // A null from toInt counts as failure, so a reply without a usable code reports false
        // instead of throwing; code 2 also reports false.
        if (code == null ? false : code.intValue() == 1) {
            success = true;
        } else {
            success = false;
        }
        cb.onIndexResult(index, success);
    }

    public void onFailed(String error) {
        callback.onIndexResult(index, false);
    }
}
