/*
 * Clears ChatRecordFragment's reportPop reference when that popup is dismissed.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final  class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final ChatRecordFragment fragment;

    public PopupDismissListener(ChatRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onDismiss() {
        this.fragment.reportPop = null;
    }
}
