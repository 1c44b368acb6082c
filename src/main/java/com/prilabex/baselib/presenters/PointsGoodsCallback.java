/*
 * Passes the reply of the points goods request to the view held in the presenter's view2 and
 * records failed requests. On success the view gets the server's code, list and message unchanged.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

import app.base.BaseObserver;

/**
 * Hands the points goods list to the points purchase view; a failed request reports code -1.
 */
public final class PointsGoodsCallback extends BaseObserver {
    public final PayPointsPresenter presenter;

    public PointsGoodsCallback(PayPointsPresenter presenter, Contact.PayPointsDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onErrorMessage(String msg) {
        // The view is told first, with code -1 and a null list, so it can leave its loading state
        // before the error is logged.
        presenter.view2.onPointsGoodsResult(-1, null, msg);
        UserManage.reportRequestError("get_points_goods", msg);
    }

    @Override
    public final void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
        presenter.view2.onPointsGoodsResult(result.code, (List) result.result, result.msg);
    }
}
