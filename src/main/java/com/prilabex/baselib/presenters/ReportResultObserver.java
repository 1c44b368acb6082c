package com.prilabex.baselib.presenters;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;
import app.base.ProtocolWebViewClient;

/**
 * Reply of an illegal-content report. The popup has already thanked the user, so only a failure
 * is recorded.
 */
public final class ReportResultObserver extends BaseObserver {

    public ReportResultObserver(ProtocolWebViewClient view) {
        super(view);
    }

    @Override
    public final void onErrorMessage(String msg) {
        UserManage.reportRequestError("report_illegal_result", msg);
    }

    @Override
    public final void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
        if (result.code != 1) {
            UserManage.reportRequestErrorDetail("report_illegal_result", result.msg, "&code=" + result.code);
        }
    }
}
