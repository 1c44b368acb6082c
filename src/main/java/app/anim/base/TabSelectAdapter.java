package app.anim.base;

import com.google.android.material.tabs.TabLayout;

/** A TabLayout.OnTabSelectedListener whose callbacks do nothing; listeners override what they need. */
public abstract class TabSelectAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
