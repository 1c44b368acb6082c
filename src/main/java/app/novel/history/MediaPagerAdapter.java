/*
 * Supplies the pages of a ViewPager2 from a list of fragments built once, at construction. The
 * constructor that is used sets pageType. The activity form builds three novel channel pages. The
 * fragment form builds the image/video pages, two or three of them depending on a user switch.
 * getItemCount and createFragment read the same fragments list, so its size and order define the
 * pager's pages.
 */
package app.novel.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libainovel.fragments.NovelAllChannelFragment;
import com.prilabex.libainovel.fragments.NovelChannelFragment;
import com.prilabex.libainovel.fragments.NovelNanChannelFragment;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment2;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoThreeFragment;

import java.util.ArrayList;

public final class MediaPagerAdapter extends FragmentStateAdapter {
    // 0: novel channel pages, 1: image/video pages
    public final int pageType;
    /**
     * Filled by initFragments with Fragment instances held as raw objects, which createFragment
     * casts back to Fragment.
     */
    public ArrayList fragments;

    public MediaPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.pageType = 0;
        // pageType must be assigned before this call because initFragments picks its branch from
        // it.
        initFragments();
    }

    public MediaPagerAdapter(Fragment fragment) {
        super(fragment);
        this.pageType = 1;
        initFragments();
    }

    /**
     * Each call assigns a fresh list, so an earlier list is replaced rather than extended.
     */
    public final void initFragments() {
        switch(this.pageType) {
            case 0 -> {
                new Bundle();
                this.fragments = new ArrayList();
                NovelAllChannelFragment allChannelFragment = new NovelAllChannelFragment();
                NovelNanChannelFragment manChannelFragment = new NovelNanChannelFragment();
                NovelChannelFragment womanChannelFragment = new NovelChannelFragment();
                this.fragments.add(allChannelFragment);
                this.fragments.add(manChannelFragment);
                this.fragments.add(womanChannelFragment);
            }
            // Any pageType other than 0 ends up here; all image/video fragments are given the same
            // Bundle instance as arguments.
            default -> {
                Bundle bundle = new Bundle();
                this.fragments = new ArrayList();
                AiImgVideoSingleFragment f1 = new AiImgVideoSingleFragment();
                AiImgVideoBFragment2 f2 = new AiImgVideoBFragment2();
                f1.setArguments(bundle);
                f2.setArguments(bundle);
                this.fragments.add(f1);
                this.fragments.add(f2);
                // The third page is added only when the current user's threeImgSwitch equals 1,
                // giving three pages then and two otherwise.
                boolean isSwitchOpen = UserManage.getUserBean().threeImgSwitch == 1;
                if (isSwitchOpen) {
                    AiImgVideoThreeFragment f3 = new AiImgVideoThreeFragment();
                    f3.setArguments(bundle);
                    this.fragments.add(f3);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return switch (pageType) {
            case 0 -> this.fragments.size();
            default -> this.fragments.size();
        };
    }

    @Override
    public Fragment createFragment(int position) {
        return switch (pageType) {
            // position indexes the list directly; ViewPager2 requests only positions below
            // getItemCount, which is this list's size.
            case 0 -> (Fragment) fragments.get(position);
            default -> (Fragment) fragments.get(position);
        };
    }

}
