package com.prilabex.baselib.presenters;

import com.prilabex.baselib.mgr.UserManage;

import app.base.BaseObserver;

/**
 * Reply of marking the app messages read: nothing is shown; a failure is recorded.
 */
public final class AppMsgReadObserver extends BaseObserver {

    public AppMsgReadObserver() {
        super(null);
    }

    @Override
    public final void onErrorMessage(String msg) {
        UserManage.reportRequestError("set_app_msg_read", msg);
    }

    @Override
    public final void onSuccess(Object o) {
    }
}
