/*
 * Order-adding presenter that passes its view to the AddOrderPresenter2 superclass, keeps its own
 * typed reference to it, and leaves goods-list loading to the superclass unchanged.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;

public final class AddOrderPresenter extends AddOrderPresenter2 {

    public Contact.AddOrderDataView view3;

    public AddOrderPresenter(Contact.AddOrderDataView view3) {
        super(view3);
        this.view3 = view3;
        AppPrefs instance = AppPrefs.getInstance();
    }

    @Override
    public void loadGoodsList(Contact.GoodsListDataView view) {
        super.loadGoodsList(view);
    }



}
