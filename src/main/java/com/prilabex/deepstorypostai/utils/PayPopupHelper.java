package com.prilabex.deepstorypostai.utils;

import android.content.Context;

import com.prilabex.deepstorypostai.pop.PopPayCorrect;
import com.prilabex.deepstorypostai.pop.PopPayError;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popups of a payment whose VIP the server has not confirmed yet: the correcting popup shown while
 * the pay screens ask the user info again, and the error popup when that gives up.
 */
public final class PayPopupHelper {
    public static PayPopupHelper instance;
    public final Context context;
    public PopPayCorrect payCorrectPopup;
    public PopPayError payErrorPopup;

    private PayPopupHelper(Context context) {
        this.context = context;
    }

    /** The helper follows the screen that asks: a new context replaces the old one. */
    public static PayPopupHelper getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new PayPopupHelper(context);
        }
        return instance;
    }

    /** Closes the correcting popup and shows the pay error; dismissListener runs when it closes. */
    public final void showPayError(BasePopupWindow.OnDismissListener dismissListener) {
        if (payCorrectPopup != null) {
            payCorrectPopup.dismiss();
            payCorrectPopup = null;
        }
        payErrorPopup = new PopPayError(context);
        payErrorPopup.setOnDismissListener(dismissListener);
        payErrorPopup.showPopupWindow();
    }
}
