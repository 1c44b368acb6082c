/*
 * Clears the drawing fragment's pictureDetails reference when the picture details popup is
 * dismissed, so the closed popup is no longer held.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener2 extends BasePopupWindow.OnDismissListener {

    public final DrawingFragment fragment;

    public PopupDismissListener2(DrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.pictureDetails = null;
    }
}
