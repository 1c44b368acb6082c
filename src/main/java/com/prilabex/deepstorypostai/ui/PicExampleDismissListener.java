package com.prilabex.deepstorypostai.ui;

import android.view.View;

import com.prilabex.baselib.utils.LottieFadeHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * The example detail page's prompt popup closed: the prompt bar, slid down when the popup opened,
 * slides back up over 300 ms.
 */
public final class PicExampleDismissListener extends BasePopupWindow.OnDismissListener {
    public final MellaZoExampleDetailActivity activity;

    public PicExampleDismissListener(MellaZoExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LottieFadeHelper helper = new LottieFadeHelper();
        helper.setContext(activity);
        helper.target = activity.con_detailPrompt;
        helper.translateY(300, activity.con_detailPrompt.getMeasuredHeight(), 0f);
        helper.start(View.VISIBLE);
    }
}
