/*
 * Runs one of two DrawingFragment actions chosen by code: 0 resets the drawing, while any other
 * value records an image upload on the user bean. It saves the bean, reports an upload event and
 * refreshes the points display from aiDrawImg2ImgPoints.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;

public final class TaskDispatchRunnable implements Runnable {
    public final int action;
    public final DrawingFragment fragment;

    public TaskDispatchRunnable(DrawingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.resetDrawing();
                break;
            default:
                AppSetup setup = this.fragment.appSetup;
                int uploadCount = UserManage.getUserBean().eventPicUploadCount;

                // The count is incremented and saved before it is read back: 0 becomes 1 and
                // reports level 2, while 1 becomes 2 and reports level 4.
                UserManage.getUserBean().eventPicUploadCount = uploadCount + 1;
                UserManage.saveUserBean();

                int updatedCount = UserManage.getUserBean().eventPicUploadCount;
                if (updatedCount == 1) {
                    setup.reportEvent(2, AppSetup.picUploadEvent);
                } else if (updatedCount > 1) {
                    setup.reportEvent(4, AppSetup.picUploadEvent);
                }

                this.fragment.updatePoints(UserManage.getUserBean().aiDrawImg2ImgPoints);

                break;
        }
    }
}
