/*
 * Supplies ViewPager2 pages from a fragment list built in the constructor. The activity
 * constructor builds the introduction, tweet history and mix video history pages, which share one
 * Bundle carrying the BookEntity. The fragment constructor builds two video pages that share an
 * empty Bundle. pageType records which constructor ran, and the list's size and order define the
 * pages.
 */
package app.novel.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;
import com.prilabex.libainovel.fragments.NovelIntroductionFragment;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoOuterFragment;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;

import java.util.ArrayList;

public final class NovelDetailPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds Fragment instances as raw objects that createFragment casts back; position n maps to
     * the nth fragment added.
     */
    public ArrayList fragments;
    public final int pageType;

    public NovelDetailPagerAdapter(NovelDetailActivity activity, BookEntity bookEntity) {
        super(activity);
        this.pageType = 0;
        Bundle bundle = new Bundle();
        // Stored under the key bookEntity, so all three pages find the same book in their
        // arguments; BookEntity must be Serializable for this call to compile.
        bundle.putSerializable("bookEntity", bookEntity);
        this.fragments = new ArrayList();
        NovelIntroductionFragment f1 = new NovelIntroductionFragment();
        TweetHistoryFragment f2 = new TweetHistoryFragment();
        MixVideoHistoryFragment f3 = new MixVideoHistoryFragment();
        f1.setArguments(bundle);
        f2.setArguments(bundle);
        f3.setArguments(bundle);
        this.fragments.add(f1);
        this.fragments.add(f2);
        this.fragments.add(f3);
    }

    public NovelDetailPagerAdapter(Fragment fragment) {
        super(fragment);
        this.pageType = 1;
        // Nothing is put in this Bundle, so both pages receive empty arguments.
        Bundle bundle = new Bundle();
        this.fragments = new ArrayList();
        AiImgVideoOuterFragment f1 = new AiImgVideoOuterFragment();
        AiWordVideoFragment f2 = new AiWordVideoFragment();
        f1.setArguments(bundle);
        f2.setArguments(bundle);
        this.fragments.add(f1);
        this.fragments.add(f2);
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
            case 0 -> (Fragment) fragments.get(position);
            default -> (Fragment) fragments.get(position);
        };
    }

}
