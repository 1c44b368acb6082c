/*
 * When the picture in the layout's first widget is cleared, stores an empty path under frame key 0
 * and saves the user bean.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiMusclePictureUploadWidget;

public final class ClearFrameListener implements AiMusclePictureUploadWidget.OnPictureUploadStateListener {
    @Override
    public final void onPictureCleared() {
        UserManage.getUserBean().aiVideoFuncTestFrameMap.put(0, "");
        UserManage.saveUserBean();
    }
}
