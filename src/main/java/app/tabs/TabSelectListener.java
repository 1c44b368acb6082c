/*
 * Passes tab selection changes to PopMosaicDetail.updateTabDot, with true for a tab that became
 * selected and false for one that lost selection, so the detail can update that tab's dot.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libaipicmosaic.pop.PopMosaicDetail;

import app.anim.base.TabSelectAdapter;

public final class TabSelectListener extends TabSelectAdapter {
    public final PopMosaicDetail detail;

    public TabSelectListener(PopMosaicDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        PopMosaicDetail.updateTabDot(detail, tab, true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        PopMosaicDetail.updateTabDot(detail, tab, false);
    }
}
