/*
 * Handles the stop request sent after a composite video is created. A response with code 1
 * restarts polling for the stored task with this id, sets VideoManage.isBusy and reports the id
 * through onSuccess. Network failures report the network-error code, and any other outcome,
 * including an unparsable body, reports the generic failure code.
 */
package com.prilabex.deepstorypostai.manage;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import sytevo.ResultCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StopRequestCallback implements Callback {
    public final Contact.CompositeVideoCallBack callback;
    public final String taskId;

    public StopRequestCallback(Contact.CompositeVideoCallBack compositeVideoCallBack, String str) {
        this.callback = compositeVideoCallBack;
        this.taskId = str;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        UserManage.reportRequestError("video_stop", iOException.getMessage());
        if (callback != null) {
            callback.onFailure(ResultCode.NetworkError.code);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A failure to read the body propagates as IOException, which the signature declares.
        String string = response.body().string();
        Integer code;
        try {
            code = com.alibaba.fastjson.JSON.parseObject(string).getInteger("code");
        } catch (RuntimeException e) {
            // Parse errors become null so they take the same failure path as a code other than 1.
            code = null;
        }
        if (code != null && code.intValue() == 1) {
            VideoManage.resumeQuery(UserManage.findTaskById(taskId));
            VideoManage.isBusy = true;
            if (callback != null) {
                callback.onSuccess(taskId);
                return;
            }
            return;
        }
        Contact.CompositeVideoCallBack compositeVideoCallBack = callback;
        if (compositeVideoCallBack != null) {
            compositeVideoCallBack.onFailure(ResultCode.Failure.code);
        }
    }
}
