/*
 * Saves each non-empty edit of the script field into the user bean's aiVideoFuncTestScript and
 * saves the bean, then reads the per-frame video map from the bean.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.text.Editable;
import android.text.TextUtils;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;

import java.util.HashMap;

public final class AiVideoFuncTestActivity$ScriptTextWatcher extends EmptyTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // An emptied field returns early, so clearing the text keeps the last saved script instead
        // of storing an empty one.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        UserManage.getUserBean().aiVideoFuncTestScript = text;
        UserManage.saveUserBean();


        int length = text.length();
        HashMap<Integer, String> aiVideoFuncTestFrameMap = UserManage.getUserBean().aiVideoFuncTestFrameMap;

        if (length > 0 && null != aiVideoFuncTestFrameMap && aiVideoFuncTestFrameMap.size() > 0) {
            int perLength = length / aiVideoFuncTestFrameMap.size();
        }

    }
}
