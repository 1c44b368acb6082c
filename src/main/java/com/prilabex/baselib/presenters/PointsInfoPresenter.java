/*
 * Binds the points info view to BasePresenter and adds no requests of its own.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;

public final class PointsInfoPresenter extends BasePresenter {
    public Contact.PointsInfoDataView view;

    public PointsInfoPresenter(Contact.PointsInfoDataView view) {
        super(view);
        this.view = view;
    }
}
