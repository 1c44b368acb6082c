/*
 * Stores the views of a page with two card containers, a close button, and a channel TabLayout
 * over a ViewPager2, taking them as given without lookups or checks. It does not implement
 * ViewBinding, so getRoot is an ordinary method.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_ai_novel_main: the two tweet cards, the close button, the channel tabs
 * over their pager, and the status-bar spacer.
 */
public final class AiNovelMainBinding {
    public final ConstraintLayout root;
    /**
     * cKltw and cZltw are the two card containers, kept as separate fields.
     */
    public final ConstraintLayout cKltw;
    public final ConstraintLayout cZltw;
    public final ImageView imgPageClose;
    /**
     * The tabs and the pager are independent fields. Linking them, for example with a
     * TabLayoutMediator, is left to the code using this binding.
     */
    public final TabLayout tabChannelLayout;
    public final ViewPager2 viewPager;
    public final View viewStatusBar;

    public AiNovelMainBinding(ConstraintLayout root, ConstraintLayout cKltw, ConstraintLayout cZltw, ImageView imgPageClose, TabLayout tabChannelLayout, ViewPager2 viewPager, View viewStatusBar) {
        this.root = root;
        this.cKltw = cKltw;
        this.cZltw = cZltw;
        this.imgPageClose = imgPageClose;
        this.tabChannelLayout = tabChannelLayout;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
