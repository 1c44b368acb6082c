/*
 * Keeps a WorksTabFragment's tab titles and content in step: selecting a tab colours its title and
 * shows the fragment class at the same index in host.fragmentClasses, and unselecting gives the
 * title the other colour.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.base.BaseBindFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.anim.base.TabSelectAdapter;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.deepstorypostai.R;

public final class TabSelectionListener extends TabSelectAdapter {
    public final WorksTabFragment host;

    public TabSelectionListener(WorksTabFragment worksTabFragment) {
        this.host = worksTabFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used directly as the index into fragmentClasses, so that list needs an
        // entry for every tab position.
        int pos = tab.getPosition();
        View customView = tab.getCustomView();
        // Tabs without a custom view are skipped entirely, so neither the colour change nor the
        // fragment swap happens for them.
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        textView.setTextColor(host.fragmentActivity.getColor(2131100108));
        @SuppressWarnings("unchecked")
        Class<? extends BaseBindFragment<?>> cls = (Class<? extends BaseBindFragment<?>>) host.fragmentClasses.get(pos);
        WorksTabFragment worksTabFragment = host;
        WorksTabFragment worksTabFragment2 = host;
        // The chosen class is added through the host's child fragment manager into the container
        // whose id comes from binding.frame.
        worksTabFragment.addFragment(worksTabFragment2.getChildFragmentManager(), cls, worksTabFragment2.binding.frame.getId());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        textView.setTextColor(host.fragmentActivity.getColor(2131100162));
    }
}
