/*
 * Receives the result of the app-message request and passes it to the message page's data view.
 * Failures are also reported under the key get_app_message.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

import app.base.BaseObserver;

/**
 * Hands the app messages to the message page; a failed request reports status 0 (the empty page).
 */
public final class AppMessageObserver extends BaseObserver {
    public final AppMessagePresenter presenter;
    public final Contact.AppMessageDataView dataView;

    public AppMessageObserver(AppMessagePresenter presenter, Contact.AppMessageDataView dataView) {
        super(dataView);
        this.presenter = presenter;
        this.dataView = dataView;
    }

    @Override
    public final void onErrorMessage(String msg) {
        // On error the page gets status 0 and a null list, with the error text as the third
        // argument.
        dataView.onAppMessageResult(0, null, msg);
        UserManage.reportRequestError("get_app_message", msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // The result object is cast to HttpResult, and its result field is cast to a raw List, so
        // element types are not checked. The server's code and msg are passed on unchanged.
        HttpResult result = (HttpResult) o;
        dataView.onAppMessageResult(result.code, (List) result.result, result.msg);
    }
}
