/*
 * Debug click handler that resets the video guide to neither finished nor watched and clears the
 * general guide-finished state through UserManage.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;

public final class ResetGuideClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UserManage.getUserBean().hadVideoGuideFinish = false;
        UserManage.saveUserBean();
        UserManage.setHadGuideFinish(false);
        UserManage.getUserBean().hadVideoGuideWatch = false;
        UserManage.saveUserBean();
    }
}
