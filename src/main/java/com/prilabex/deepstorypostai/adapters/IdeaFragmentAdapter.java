/*
 * ViewPager2 adapter that serves idea-theme pages from a prebuilt fragment list, giving each page
 * the popup's scroll-hint callback when the pager asks for it.
 */
package com.prilabex.deepstorypostai.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.ui.fragments.IdeaThemeFragment;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;

import java.util.ArrayList;
import java.util.List;

public final class IdeaFragmentAdapter extends FragmentStateAdapter {
    public final List<IdeaThemeFragment> fragments;
    public final Contact.IdeaHintScrollCallBack hintCallback;

    /** The pages as any list (the popup's inspiration pages are built as one). */
    public IdeaFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, java.util.List fragmentList,
            InspirationPopup callback) {
        // Copies any list into a new ArrayList. Every element must be an IdeaThemeFragment, or
        // createFragment fails when it reads the element.
        this(fragmentManager, lifecycle, new ArrayList(fragmentList), callback);
    }

    public IdeaFragmentAdapter(FragmentManager fragmentManager
            , Lifecycle lifecycle, ArrayList fragmentList
            , InspirationPopup callback) {
        super(fragmentManager, lifecycle);
        this.fragments = fragmentList;
        this.hintCallback = callback;
    }

    @Override
    public final int getItemCount() {
        // The page count is the list size, so pages are never created beyond the list.
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        IdeaThemeFragment fragment = fragments.get(i);
        // The callback is attached when the pager creates the page, not when the list is built.
        fragment.scrollCallback = hintCallback;
        return fragment;
    }
}
