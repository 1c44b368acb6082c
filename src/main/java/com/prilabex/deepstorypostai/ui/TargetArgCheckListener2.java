/*
 * Saves the checked state of optionCheckBoxA under key 2 of the shared test-argument map as "true"
 * or "false", assigns the map back to the user bean and persists it on every change.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.CompoundButton;

import com.prilabex.baselib.mgr.UserManage;

import java.util.HashMap;

public final class TargetArgCheckListener2 implements CompoundButton.OnCheckedChangeListener {
  public final HashMap targetArgs;

  public TargetArgCheckListener2(HashMap targetArgs) {
    this.targetArgs = targetArgs;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.targetArgs.put(2, String.valueOf(isChecked));
    UserManage.getUserBean().aiFuncTestTargetArgMap = this.targetArgs;
    UserManage.saveUserBean();
  }
}
