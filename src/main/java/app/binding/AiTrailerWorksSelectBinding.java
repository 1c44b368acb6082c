/*
 * Holds typed references to the works picker's views, passed in ready-made through the
 * constructor, which stores them without lookups or checks. getRoot returns the stored root as a
 * ConstraintLayout, a covariant override of the View return in ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_ai_trailer_works_select (the trailer's works picker). */
public final class AiTrailerWorksSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final ImageView backButton;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final TextView confirmButton;
    /**
     * Typed only as View, so any widget may serve as the empty hint; anything beyond View methods
     * such as setVisibility needs a cast.
     */
    public final View emptyHint;

    public AiTrailerWorksSelectBinding(ConstraintLayout rootView, FrameLayout container, ImageView backButton, NestedScrollView scrollView, TabLayout tabLayout, TextView confirmButton, View emptyHint) {
        this.rootView = rootView;
        this.container = container;
        this.backButton = backButton;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.confirmButton = confirmButton;
        this.emptyHint = emptyHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
