/*
 * Uses one field set for three screen variants: a printer-text page (state 1), a tab and pager
 * page (state 2) and a photo page (state 0). Each constructor writes every final field, but into
 * different slots. For example, photoView holds a Lottie animation in variant 1, a ViewPager2 in
 * variant 2 and a PhotoView in variant 0. Callers must check state before casting, and getRoot
 * gives the same root in every case.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import androidx.viewbinding.ViewBinding;

public final class PhotoTabBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ConstraintLayout root;

    /**
     * Holds the third printer edit in variant 1, an inner ConstraintLayout in variant 2 and the
     * first image in variant 0.
     */
    public final View imageView;
    public final View contentLayout;

    /**
     * Variant 1 spreads its three printer edits over contentLayout, frame and imageView, and keeps
     * the VideoView in overlayView.
     */
    public PhotoTabBinding(ConstraintLayout rootLayout , AiBoxPrinterEditText firstEdit, AiBoxPrinterEditText secondEdit, AiBoxPrinterEditText thirdEdit, LinearLayout linearLayout, LottieAnimationView animationView, NestedScrollView scrollView, TextView titleView, TextView subtitleView, VideoView videoView) {
        this.state = 1;
        this.root = rootLayout;
        this.contentLayout  = firstEdit;
        this.frame  = secondEdit;
        this.imageView  = thirdEdit;
        this.tabLayoutView = linearLayout;
        this.photoView  = animationView;
        this.footerView  = scrollView;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.overlayView = videoView;
    }
    
    /**
     * These fields are declared after the first constructor, which Java allows; every constructor
     * still has to assign each final field exactly once.
     */
    public final TextView titleText;
    public final View frame;
    public final View photoView;
    public final View footerView;
    public final View tabLayoutView;
    public final TextView subtitleText;
    public final View overlayView;

    /**
     * Variant 2 keeps the TabLayout in tabLayoutView and the points view in frame.
     */
    public PhotoTabBinding(ConstraintLayout rootLayout , AiBoxPointsView pointsView, ConstraintLayout contentView, ConstraintLayout innerLayout, TabLayout tabLayout, ViewPager2 viewPager, TextView titleView, TextView subtitleView, View firstView, View secondView) {
        this.state = 2;
        this.root = rootLayout;
        this.frame  = pointsView;
        this.contentLayout  = contentView;
        this.imageView  = innerLayout;
        this.tabLayoutView = tabLayout;
        this.photoView  = viewPager;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.overlayView = firstView;
        this.footerView  = secondView;
    }

    /**
     * Variant 0 keeps the second image in tabLayoutView and the third text in footerView.
     */
    public PhotoTabBinding(ConstraintLayout rootLayout , ConstraintLayout contentView, FrameLayout frameLayout, ImageView firstImage, ImageView secondImage, PhotoView photo, TextView titleView, TextView subtitleView, TextView thirdText, View view) {
        this.state = 0;
        this.root = rootLayout;
        this.contentLayout  = contentView;
        this.frame = frameLayout;
        this.imageView = firstImage;
        this.tabLayoutView = secondImage;
        this.photoView = photo;
        this.titleText  = titleView;
        this.subtitleText  = subtitleView;
        this.footerView  = thirdText;
        this.overlayView  = view;
    }

    /**
     * All listed cases and default return root.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
        }
    }
}
