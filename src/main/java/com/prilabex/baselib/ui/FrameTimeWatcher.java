/*
 * On every edit, stores the frame-time field in the user bean as an int converted by
 * CommonUtils.toInt and saves it; what non-numeric text becomes depends on that helper.
 */
package com.prilabex.baselib.ui;

import android.text.Editable;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

public final class FrameTimeWatcher extends EmptyTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        String time = s.toString();
        UserManage.getUserBean().aiFuncTestFrameTime = CommonUtils.toInt(time);
        UserManage.saveUserBean();
    }
}
