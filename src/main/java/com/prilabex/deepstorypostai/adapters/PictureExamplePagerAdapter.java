/*
 * Feeds ViewPager2 with fragments from a prebuilt list, while the page count comes from pictures.
 */
package com.prilabex.deepstorypostai.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.entities.PictureExampleResultBean;

import java.util.ArrayList;
import java.util.List;

public final class PictureExamplePagerAdapter extends FragmentStateAdapter {
    public final ArrayList fragments = new ArrayList<>();
    public List<PictureExampleResultBean> pictures;

    public PictureExamplePagerAdapter(final FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // pictures must be assigned before the pager asks for a count, and fragments must hold at
        // least pictures.size() entries, or createFragment throws for the missing positions.
        return pictures.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }
}
