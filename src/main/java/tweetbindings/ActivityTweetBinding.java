/*
 * Holds the views of the tweet page once they have been found. The constructor stores them as
 * given, without checks, and getRoot returns the top ConstraintLayout that holds the rest.
 */
package tweetbindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_tweet: banner, title and close button over the channel tabs and their pager.
 */
public final class ActivityTweetBinding {
    public final ConstraintLayout root;
    public final ImageView imgBanner;
    public final ImageView imgPageClose;
    public final TabLayout tabChannelLayout;
    public final TextView tvPageTitle;
    public final ViewPager2 viewPager;

    /**
     * Argument order follows the field order, so swapping the two ImageView arguments would
     * compile but bind the wrong views.
     */
    public ActivityTweetBinding(ConstraintLayout root, ImageView imgBanner, ImageView imgPageClose, TabLayout tabChannelLayout, TextView tvPageTitle, ViewPager2 viewPager) {
        this.root = root;
        this.imgBanner = imgBanner;
        this.imgPageClose = imgPageClose;
        this.tabChannelLayout = tabChannelLayout;
        this.tvPageTitle = tvPageTitle;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
