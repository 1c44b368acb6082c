/*
 * Keeps the history pager, its saved position and the tab styling in step with the selected tab.
 * On selection it leaves edit mode, records the position, saves the matching fragment id, moves
 * the pager and highlights the tab. On unselection it restores the muted colours. Both callbacks
 * expect each tab to have a custom view that holds a tabText view.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.R;

import app.anim.base.TabSelectAdapter;

import app.camera.TaskRunnable;

public final class HistoryTabListener extends TabSelectAdapter {
    public final AiBoxHistoryPagerActivity activity;

    public HistoryTabListener(AiBoxHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        AiBoxHistoryPagerActivity activity = this.activity;
        // Edit mode is ended before switching, so edit state never carries over to another page.
        if (activity.editing) {
            activity.setEditMode(false);
        }
        activity.currentPosition = tab.getPosition();
        // The id is saved only when the list exists and covers the index; with three ids and
        // position 3, nothing is written and the last saved id is kept.
        if (activity.pagerAdapter.fragmentIds != null && activity.pagerAdapter.fragmentIds.size() > activity.currentPosition) {
            AppPrefs.setLastHistoryPagerId(activity.pagerAdapter.fragmentIds.get(activity.currentPosition));
        }
        // On that channel the pager jumps straight to the page without the smooth scroll.
        if (UserManage.isMytiaoshiChannel()) {
            activity.viewPager.setCurrentItem(activity.currentPosition, false);
        } else {
            activity.viewPager.setCurrentItem(activity.currentPosition);
        }
        int i = activity.currentPosition;
        TextView textView = tab.getCustomView().findViewById(R.id.tabText);
        textView.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_A81FFF)));
        textView.setTextColor(activity.getColor(R.color.color_white));
        // The task is queued 100 ms later on the activity's handler, after the pager switch above
        // has been requested.
        activity.handler.postDelayed(new TaskRunnable(19, this), 100);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(R.id.tabText);
        textView.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_F1F1F1)));
        textView.setTextColor(activity.getColor(R.color.color_999999));
    }
}
