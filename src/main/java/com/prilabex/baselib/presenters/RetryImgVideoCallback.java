/*
 * Forwards the outcome of one retry request to the history view, tagged with the task id given at
 * construction so the view can tell which item it belongs to. Failures also go to the request
 * error report.
 */
package com.prilabex.baselib.presenters;

import android.app.Activity;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;

/**
 * Result of retrying one image-to-video task (id): passed to the history view on the page's UI
 * thread; a failed request reports code -1.
 */
public final class RetryImgVideoCallback extends BaseObserver {
    public final ImgVideoHistoryPresenter presenter;
    public final Contact.ImgVideoHistoryDataView dataView;
    public final Activity activity;
    public final int id;

    public RetryImgVideoCallback(ImgVideoHistoryPresenter presenter, Contact.ImgVideoHistoryDataView dataView,
                                 Activity activity, int id) {
        super(dataView);
        this.presenter = presenter;
        this.dataView = dataView;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onErrorMessage(String msg) {
        // runOnUiThread runs the call at once when already on the UI thread and posts it
        // otherwise. The view then sees code -1 with the error text.
        activity.runOnUiThread(() -> dataView.onRetryResult(-1, id, msg));
        UserManage.reportRequestError("retry_born_img_video", msg);
    }

    @Override
    public final void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
        activity.runOnUiThread(() -> dataView.onRetryResult(result.code, id, result.msg));
    }
}
