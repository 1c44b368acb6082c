/*
 * Click handler that closes the PopReminder it was built with, then the input view's
 * permission-tip popup if the input view currently has one.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class PermissionTipDismissListener implements View.OnClickListener {
    public final ChatRecordFragment fragment;
    public final PopReminder reminder;

    public PermissionTipDismissListener(ChatRecordFragment chatRecordFragment, PopReminder popReminder) {
        this.fragment = chatRecordFragment;
        this.reminder = popReminder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The reminder is dismissed first, so it closes even when there is no tip window.
        this.reminder.dismiss();
        BasePopupWindow popPermissionTipWindow = this.fragment.inputView.getPopPermissionTipWindow();
        // getPopPermissionTipWindow can return null, so the tip is dismissed only when present.
        if (popPermissionTipWindow != null) {
            popPermissionTipWindow.dismiss();
        }
    }
}
