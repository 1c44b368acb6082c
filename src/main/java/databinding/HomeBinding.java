/*
 * Gathers the home page's views into final fields filled by the constructor: the two banners with
 * their close texts, the entry points, the cover, bottom, inspiration, tool and book lists, the
 * scroll view and the loading animation. It does not implement ViewBinding and has no getRoot, so
 * rootLayout serves as the root. The one field not passed in, networkErrorView, is found in the
 * constructor beneath rootLayout, so rootLayout must already hold the inflated layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.HorizontalRecyclerView;
import com.prilabex.libimgvideo.widgets.CustomNestedScrollView;

/**
 * Views of the home page (fragment_ai_main).
 */
public final class HomeBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout bannerOne;
    public final ConstraintLayout bannerTwo;
    public final CardView videoEntry;
    public final ImageView vipEntry;
    public final ImageView coverImage;
    public final ImageView avatarView;
    public final LottieAnimationView loadingAnimation;
    public final CustomNestedScrollView scrollView;
    public final RecyclerView coverRecycler;
    public final RecyclerView bottomRecycler;
    public final RecyclerView inspirationRecycler;
    public final RecyclerView toolRecycler;
    public final HorizontalRecyclerView bookRecycler;
    public final Space statusBarSpace;
    public final TextView titleText;
    public final TextView novelEntry;
    public final TextView closeTwo;
    public final TextView closeOne;
    /** Shown when the inspiration list cannot be loaded (img_intel_error). */
    public final View networkErrorView;

    /**
     * All nineteen views are stored as given, with no null or type checks.
     */
    public HomeBinding(ConstraintLayout rootLayout, ConstraintLayout bannerOne, ConstraintLayout bannerTwo,
            CardView videoEntry, ImageView vipEntry, ImageView coverImage, ImageView avatarView,
            LottieAnimationView loadingAnimation, CustomNestedScrollView scrollView, RecyclerView coverRecycler,
            RecyclerView bottomRecycler, RecyclerView inspirationRecycler, RecyclerView toolRecycler,
            HorizontalRecyclerView bookRecycler, Space statusBarSpace, TextView titleText, TextView novelEntry,
            TextView closeTwo, TextView closeOne) {
        this.rootLayout = rootLayout;
        this.bannerOne = bannerOne;
        this.bannerTwo = bannerTwo;
        this.videoEntry = videoEntry;
        this.vipEntry = vipEntry;
        this.coverImage = coverImage;
        this.avatarView = avatarView;
        this.loadingAnimation = loadingAnimation;
        this.scrollView = scrollView;
        this.coverRecycler = coverRecycler;
        this.bottomRecycler = bottomRecycler;
        this.inspirationRecycler = inspirationRecycler;
        this.toolRecycler = toolRecycler;
        this.bookRecycler = bookRecycler;
        this.statusBarSpace = statusBarSpace;
        this.titleText = titleText;
        this.novelEntry = novelEntry;
        this.closeTwo = closeTwo;
        this.closeOne = closeOne;
        // Looked up by a raw resource id within rootLayout's tree. findViewById returns null when
        // no descendant carries that id, so networkErrorView may be null. Because rootLayout is
        // dereferenced here, passing null for it throws NullPointerException.
        this.networkErrorView = rootLayout.findViewById(2131362844);
    }
}
