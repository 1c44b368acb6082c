/*
 * Clears the activity's illegalReportPopup reference when that popup is dismissed, so the closed
 * popup is no longer held.
 */
package com.prilabex.libaimusic;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiMusicScriptAnswerActivity activity;

    public PopupDismissListener(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.illegalReportPopup = null;
    }
}
