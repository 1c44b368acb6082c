/*
 * Parses a modify request's JSON reply and reports its msg, plus whether code equals 1, to the
 * static StoryboardPictureManageV2.callback. A failed request reports the error text with false.
 */
package com.prilabex.baselib.mgr;

import com.prilabex.baselib.net.RequestCallback;

import json.JsonObject;
import json.JsonParser;

public final class StepNavigateTaskC extends RequestCallback {
    public final void onSuccess(String result) {
        JsonObject modifyResponse1 = JsonParser.parseObject(result);
        Integer code = modifyResponse1.getInteger("code");
        String msg = modifyResponse1.getString("msg");

        // Success is only code 1; any other value, such as 0, passes false along with the server's
        // msg.
        StoryboardPictureManageV2.callback.onModifyResult(msg, code.intValue() == 1);
    }

    public final void onFailed(String error) {
        StoryboardPictureManageV2.callback.onModifyResult(error, false);
    }
}
