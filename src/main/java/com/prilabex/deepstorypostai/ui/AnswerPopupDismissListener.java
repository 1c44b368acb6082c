/*
 * Clears the activity's illegalReportPop reference when the popup is dismissed, so the activity no
 * longer holds a closed popup.
 */
package com.prilabex.deepstorypostai.ui;

import razerdp.basepopup.BasePopupWindow;

/** 弹窗关闭时清空弹窗引用。 */
public final class AnswerPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiVideoAnswerActivity activity;

    public AnswerPopupDismissListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.illegalReportPop = null;
    }
}
