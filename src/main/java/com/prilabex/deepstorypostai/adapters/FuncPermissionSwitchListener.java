/*
 * Copies a switch's checked state into the user's function-use permission flag and saves the user
 * record at once, so each change persists.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.CompoundButton;

import com.prilabex.baselib.mgr.UserManage;

public final class FuncPermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserManage.getUserBean().hadFuncUsePerm = isChecked;
        UserManage.saveUserBean();
    }
}
