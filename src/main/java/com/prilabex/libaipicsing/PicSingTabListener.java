package com.prilabex.libaipicsing;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.mgr.UserManage;

/**
 * Switches the picture-sing page between its two tabs: 0 the template list ("全部模版"), 1 the
 * own template uploaded from a video ("上传模版+").
 */
public final class PicSingTabListener implements TabLayout.OnTabSelectedListener {
    public final CalnoVikMakeActivity activity;

    public PicSingTabListener(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        markTab(tab, true);
        if (tab.getPosition() == 0) {
            activity.filterSameList(-1);
        } else {
            activity.selfModeEnabled = true;
            activity.binding.containerUploadModule.setVisibility(View.VISIBLE);
            activity.binding.nestedScrollView.setVisibility(View.GONE);
            // The points of an own template follow the length of its audio.
            CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
            activity.updatePoints(mode == null ? 0 : mode.points);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        markTab(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private static void markTab(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView name = view.findViewById(R.id.tv_tab_name);
            name.setSelected(selected);
        }
    }
}
