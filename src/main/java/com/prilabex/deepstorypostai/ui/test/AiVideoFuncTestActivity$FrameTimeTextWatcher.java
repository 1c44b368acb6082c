/*
 * Parses each edit of the frame-time field as an integer with CommonUtils.toInt, stores it in the
 * shared user bean's aiFuncTestFrameTime and saves the bean at once.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.text.Editable;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

public final class AiVideoFuncTestActivity$FrameTimeTextWatcher extends EmptyTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        String frameTime = s.toString();
        int frameTimeInt = CommonUtils.toInt(frameTime);
        UserManage.getUserBean().aiFuncTestFrameTime = frameTimeInt;
        UserManage.saveUserBean();
    }
}
