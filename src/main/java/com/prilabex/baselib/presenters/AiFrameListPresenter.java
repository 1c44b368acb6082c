/*
 * Binds the AI frame list view to BasePresenter and adds no requests or state of its own.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;

public final class AiFrameListPresenter extends BasePresenter {
    public final Contact.AiFrameListDataView view;

    public AiFrameListPresenter(Contact.AiFrameListDataView view) {
        super(view);
        this.view = view;
    }
}
