/*
 * Supplies ViewPager2 pages from a fragment list fixed by the constructor's position argument.
 * Position 0 gives the success page and then the history page, 1 gives only the success page, and
 * 2 only the history page. Any other value leaves the list empty, so getItemCount returns 0.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.ui.MixVideoHistoryFragment;
import com.prilabex.baselib.ui.NovelVideoSuccessFragment;

import java.util.ArrayList;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    /**
     * The list order is the page order. createFragment hands back these instances made in the
     * constructor rather than creating new ones.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    
    public TabFragmentAdapter(FragmentActivity fragmentActivity, int position) {
        super(fragmentActivity);
        // For example, position 0 yields two pages: index 0 is the success page and index 1 the
        // history page.
        if (position == 0) {
            NovelVideoSuccessFragment successFragment = new NovelVideoSuccessFragment();
            MixVideoHistoryFragment historyFragment = new MixVideoHistoryFragment();
            fragments.add(successFragment);
            fragments.add(historyFragment);
        } else if (position == 1) {
            NovelVideoSuccessFragment successFragment = new NovelVideoSuccessFragment();
            
            fragments.add(successFragment);
        } else if (position == 2) {
            MixVideoHistoryFragment historyFragment = new MixVideoHistoryFragment();
            fragments.add(historyFragment);
        }
    }
    
    @Override
    public int getItemCount() {
        return fragments.size();
    }
    
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
