/*
 * On every edit, stores the field text, trimmed, as the user bean's video size and saves it,
 * including when the field is emptied.
 */
package com.prilabex.baselib.ui;

import android.text.Editable;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;

public final class ScriptSizeWatcher extends EmptyTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        String size = s.toString();
        UserManage.getUserBean().aiFuncTestVideoSize = size.trim();
        UserManage.saveUserBean();
    }
}
