/*
 * Saves model type 1 as the user's target model when its radio button becomes checked.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.CompoundButton;

import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;

public final class TargetModelOneListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Unchecking is ignored; a check also sets isChangeModel and persists the bean through
        // saveUserBean.
        if (z) {
            UserBean userBean = UserManage.getUserBean();
            userBean.targetModelType = 1;
            userBean.isChangeModel = true;
            UserManage.saveUserBean();
        }
    }
}
