/*
 * Loads the points usage history in pages of "10" for a given type and reports each reply through
 * onPointsRecordResult. The requesting flag ensures only one request is in flight, and both
 * callbacks clear it.
 */
package com.prilabex.baselib.presenters;

import app.activity.AppBootstrap;
import app.base.BaseObserver;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;

import java.util.List;

public final class PointsRecordPresenter extends BasePresenter {
    public final Contact.PointDataView view;
    /**
     * Set before subscribing and cleared in both callbacks. If neither callback runs, every later
     * load is skipped.
     */
    public boolean requesting = false;

    public PointsRecordPresenter(Contact.PointDataView view) {
        super(view);
        this.view = view;
    }

    public final void loadPointsHistory(final String type) {
        // A call made while a request is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;
        AppBootstrap.getCurrentActivity();
        String encode = AttributionManager.encryptedCommonInfo();
        // Type and the fixed page size "10" are sent as strings.
        subscribe(DataService.getInstanceDebug().getPointsHistoryData("deepstory", encode, type, "10"), new BaseObserver(this.view) {
            @Override
            public final void onSuccess(Object o) {
                HttpResult httpResult = (HttpResult) o;
                requesting = false;
                // The last argument is true only for type "0". For example, type "1" passes false,
                // while the error path below always passes true.
                PointsRecordPresenter.this.view.onPointsRecordResult(httpResult.code, (List) httpResult.result, httpResult.msg, type.equals("0"));
                if (httpResult.code == 0) {
                    UserManage.reportRequestErrorDetail("points_use_record", httpResult.msg, "&code=0");
                }
            }

            @Override
            public final void onErrorMessage(String errorMessage) {
                requesting = false;
                view.onPointsRecordResult(-1, null, errorMessage, true);
                UserManage.reportRequestError("points_use_record", errorMessage);
            }
        });
    }
}
