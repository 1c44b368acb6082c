package com.prilabex.baselib.presenters;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;

/**
 * Holds the user-info view for BasePresenter; no requests here.
 */
public class UserInfoPresenter extends BasePresenter {
    public final Contact.UserInfoDataView view;

    public UserInfoPresenter(Contact.UserInfoDataView view) {
        super(view);
        this.view = view;
    }

    /** The user info request under the name the personal centre calls (getUserInfo). */
    public void requestUserInfo(Contact.UserInfoDataView view) {
        getUserInfo(view);
    }
}
