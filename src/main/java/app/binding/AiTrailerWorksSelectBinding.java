package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the trailer works picker (activity_ai_trailer_works_select): the works tabs over a
 * scrolling fragment container, the back and confirm buttons, and the view that covers confirm
 * while nothing is picked.
 */
public final class AiTrailerWorksSelectBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout fragmentContainer;
    public final ImageView backButton;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final TextView confirmButton;
    public final View emptyHint;

    public AiTrailerWorksSelectBinding(ConstraintLayout root, FrameLayout fragmentContainer, ImageView backButton,
            NestedScrollView scrollView, TabLayout tabLayout, TextView confirmButton, View emptyHint) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.backButton = backButton;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.confirmButton = confirmButton;
        this.emptyHint = emptyHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
