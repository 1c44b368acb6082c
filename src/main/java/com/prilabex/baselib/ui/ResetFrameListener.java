/*
 * When an added widget's picture is cleared, stores an empty path under the widget's viewTag key
 * and saves the user bean; the activity sets that tag to the widget's index in pictureWidgets.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiMusclePictureUploadWidget;

public final class ResetFrameListener implements AiMusclePictureUploadWidget.OnPictureUploadStateListener {
    public final AiMusclePictureUploadWidget widget;

    public ResetFrameListener(AiMusclePictureUploadWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPictureCleared() {
        UserManage.getUserBean().aiVideoFuncTestFrameMap.put(widget.viewTag, "");

        UserManage.saveUserBean();
    }
}
