/*
 * Click handler that closes a PopReminder and then reports the choice to a ResultCallback as a
 * boolean.
 */
package com.prilabex.baselib.utils;

import android.view.View;

import com.prilabex.baselib.pop.PopReminder;

public final class PopConfirmListener implements View.OnClickListener {
    public final int action; // 0 confirms, any other value cancels
    public final PopReminder popup;
    public final RemindDialogs.ResultCallback callback;

    public PopConfirmListener(PopReminder popup, RemindDialogs.ResultCallback callback, int action) {
        this.action = action;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Both branches dismiss before calling back, so the callback runs with the popup already
        // closed. Action 0 gives true; any other value, such as 1 or -1, gives false.
        switch (action) {
            case 0:
                popup.dismiss();
                callback.onResult(true);
                break;
            default:
                popup.dismiss();
                callback.onResult(false);
                break;
        }
    }
}
