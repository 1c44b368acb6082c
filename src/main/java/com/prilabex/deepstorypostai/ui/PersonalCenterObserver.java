/*
 * Asks the presenter for fresh user info on every change; the Boolean value itself is not used.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.presenters.UserInfoPresenter;

/**
 * 刷新用户信息
 */
public final class PersonalCenterObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Unused beyond the cast. A true and a false both refresh.
        Boolean oo = (Boolean) o;
        //获取用户信息
        ((UserInfoPresenter) activity.getPresenter()).requestUserInfo(activity);
    }
}
