/*
 * Copies argEditOne's full text into key 0 of the shared test-argument map after every edit,
 * assigns the map back to the user bean and saves it immediately.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.Editable;

import app.activity.EmptyTextWatcher;

import com.prilabex.baselib.mgr.UserManage;

import java.util.HashMap;

public final class TargetArgTextWatcher0 extends EmptyTextWatcher {
  public final HashMap targetArgs;

  public TargetArgTextWatcher0(HashMap targetArgs) {
    super();
    this.targetArgs = targetArgs;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    String str = s.toString();
    this.targetArgs.put(0, str);
    UserManage.getUserBean().aiFuncTestTargetArgMap = this.targetArgs;
    UserManage.saveUserBean();
  }
}
