/*
 * ViewPager2 adapter whose page count comes from entities while the pages themselves come from the
 * fragments list at the same index.
 */
package com.prilabex.deepstorypostai.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class MellaZoPagerAdapter extends FragmentStateAdapter {
    public List<MellaZoDbDataEntity> entities;
    public final ArrayList fragments;

    public MellaZoPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // entities must be set before the pager asks for a count, and fragments must hold at least
        // as many items as entities.
        return this.entities.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment) this.fragments.get(i);
    }
}
