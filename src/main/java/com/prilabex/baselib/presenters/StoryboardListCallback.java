/*
 * Observer for the storyboard list request. The first view goes to BaseObserver, while every
 * result goes to view4's onAiFrameListResult.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

public final class StoryboardListCallback extends BaseObserver {
    public final Contact.AiFrameListDataView view4;

    /**
     * view and view4 may be the same object. Only view4 receives results.
     */
    public StoryboardListCallback(Contact.AiFrameListDataView view, Contact.AiFrameListDataView view4) {
        super(view);
        this.view4 = view4;
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        // A transport error reaches view4 with code -1 and a null list.
        view4.onAiFrameListResult(-1, null, errorMessage);
        UserManage.reportRequestError("storyboard_list", errorMessage);
    }

    @Override
    public final void onSuccess(Object o) {
        HttpResult listHttpResult = (HttpResult) o;
        List listData = (List) listHttpResult.result;
        int code = listHttpResult.code;
        String msg = listHttpResult.msg;
        view4.onAiFrameListResult(code, listData, msg);
        // Code 0 is reported after view4 has received the reply.
        if (code == 0) {
            UserManage.reportRequestErrorDetail("storyboard_list", msg, "&code=0");
        }
    }
}
