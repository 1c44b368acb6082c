/*
 * Supplies three ViewPager2 tweet channel pages, all built in the constructor and sharing one
 * Bundle that carries the given tweetType. getItemCount and createFragment read the same list, so
 * the pages follow the order in which they were added.
 */
package app.novel.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.libainovel.fragments.TweetAllChannelFragment;
import com.prilabex.libainovel.fragments.TweetChannelFragment;
import com.prilabex.libainovel.fragments.TweetNanChannelFragment;

import java.util.ArrayList;

public final class TweetPagerAdapter extends FragmentStateAdapter {
    public ArrayList fragments;

    public TweetPagerAdapter(FragmentActivity activity, int tweetType) {
        super(activity);
        Bundle bundle = new Bundle();
        // All three fragments get this same Bundle, so each reads the same value under the key
        // tweetType.
        bundle.putInt("tweetType", tweetType);
        this.fragments = new ArrayList();
        TweetAllChannelFragment f1 = new TweetAllChannelFragment();
        TweetNanChannelFragment f2 = new TweetNanChannelFragment();
        TweetChannelFragment f3 = new TweetChannelFragment();
        f1.setArguments(bundle);
        f2.setArguments(bundle);
        f3.setArguments(bundle);
        this.fragments.add(f1);
        this.fragments.add(f2);
        this.fragments.add(f3);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }
}
