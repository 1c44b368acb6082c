/*
 * Points-payment presenter that hands its view to AddOrderPresenter2 and keeps its own typed
 * reference to it.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.net.Contact;

public final class PayPointsPresenter extends AddOrderPresenter2 {

    public final Contact.PayPointsDataView view2;

    public PayPointsPresenter(Contact.PayPointsDataView view2) {
        super(view2);
        this.view2 = view2;
    }

}
