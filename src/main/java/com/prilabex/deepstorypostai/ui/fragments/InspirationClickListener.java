/*
 * Routes taps on inspiration list items to InspirationPopup.generateScript, casting the item
 * object to InspirationBean. ViewFinder.isFastClick on the item view filters repeated taps, so
 * only a tap it does not flag reaches the popup.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.base.BaseViewHolder;
import com.prilabex.baselib.entities.InspirationBean;
import views.ViewFinder;

public final class InspirationClickListener implements BaseViewHolder.OnItemClickListener {
    public final InspirationPopup fragment;

    @Override
    public final void onItemClick(BaseViewHolder viewHolder, Object obj, int i) {
        InspirationPopup popup = fragment;
        InspirationBean inspirationBean = (InspirationBean) obj;
        if (!ViewFinder.isFastClick(viewHolder.itemView)) {
            popup.generateScript(inspirationBean);
        }
    }
    public InspirationClickListener(InspirationPopup popup) {
        fragment = popup;
    }
}
