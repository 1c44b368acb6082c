/*
 * Click handler that closes the PopReminder it was built with and, if the chat input view
 * currently holds a permission-tip popup, dismisses that one too.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class PermissionTipClickListener implements View.OnClickListener {
    public final ChatFragment2 fragment;
    public final PopReminder reminder;

    public PermissionTipClickListener(ChatFragment2 chatFragment2, PopReminder popReminder) {
        this.fragment = chatFragment2;
        this.reminder = popReminder;
    }

    @Override
    public final void onClick(View view) {
        this.reminder.dismiss();
        BasePopupWindow basePopupWindow = this.fragment.inputView.getPopPermissionTipWindow();
        // The input view may have no tip window, so null is skipped.
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
    }
}
