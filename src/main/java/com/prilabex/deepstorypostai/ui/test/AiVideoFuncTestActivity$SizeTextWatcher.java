package com.prilabex.deepstorypostai.ui.test;

import android.text.Editable;

import common.SimpleTextWatcher;

import com.prilabex.baselib.mgr.UserManage;

/**
 * Stores the trimmed size on every change, including empty text, and saves each time.
 */
public final class AiVideoFuncTestActivity$SizeTextWatcher extends SimpleTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        String sizeS = s.toString();
        UserManage.getInstance().aiFuncTestVideoSize = sizeS.trim();
        UserManage.save();
    }
}
