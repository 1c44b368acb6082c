package com.prilabex.baselib.presenters;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;

/**
 * Presenter of the app message page; the page subscribes the message list and the mark-read
 * request through it.
 */
public final class AppMessagePresenter extends BasePresenter {
    public final Contact.AppMessageDataView view;

    public AppMessagePresenter(Contact.AppMessageDataView view) {
        super(view);
        this.view = view;
    }
}
