/*
 * Stores each edit of the size field, trimmed of surrounding whitespace, in the user bean's
 * aiFuncTestVideoSize and saves the bean.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.text.Editable;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;

public final class AiVideoFuncTestActivity$SizeTextWatcher extends EmptyTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        String sizeS = s.toString();
        UserManage.getUserBean().aiFuncTestVideoSize = sizeS.trim();
        UserManage.saveUserBean();
    }
}
