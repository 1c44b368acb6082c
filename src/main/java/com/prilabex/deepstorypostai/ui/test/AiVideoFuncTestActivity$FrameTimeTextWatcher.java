package com.prilabex.deepstorypostai.ui.test;

import android.text.Editable;

import common.SimpleTextWatcher;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.NumberParser;

/**
 * Stores the frame time as an int on every change. Whatever NumberParser.toInt returns for text
 * that is not a number, such as an empty field, is stored and saved.
 */
public final class AiVideoFuncTestActivity$FrameTimeTextWatcher extends SimpleTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        String frameTime = s.toString();
        int frameTimeInt = CommonUtils.toInt(frameTime);
        UserManage.getInstance().aiFuncTestFrameTime = frameTimeInt;
        UserManage.save();
    }
}
