/*
 * Finishes the VIP payment screen with its result whenever the attached popup is dismissed,
 * whatever closed it.
 */
package com.prilabex.deepstorypostai.ui;

import razerdp.basepopup.BasePopupWindow;

public final class PopDismissListener extends BasePopupWindow.OnDismissListener {
    public final VipPayActivity payActivity;

    public PopDismissListener(VipPayActivity activity) {
        payActivity = activity;
    }

    @Override
    public final void onDismiss() {
        payActivity.finishWithResult();
    }
}
