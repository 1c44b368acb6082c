/*
 * When the popup closes, brings the anchor layout back with a LottieFadeHelper translateY of 300,
 * the layout's measured height and 0, started with View.VISIBLE.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import com.prilabex.baselib.utils.LottieFadeHelper;

public final class PicDetailPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final MellaZoDetailActivity activity;

    public PicDetailPopupDismissListener(MellaZoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onDismiss() {
        // 为锚点添加过渡动画
        LottieFadeHelper util = new LottieFadeHelper();
        util.setContext(activity);
        util.target = activity.anchorLayout;
        // The measured height is read at dismiss time, and it is 0 if the anchor has not been
        // measured yet.
        util.translateY(300, util.target.getMeasuredHeight(), 0.0f);
        util.start(View.VISIBLE);
    }
}
