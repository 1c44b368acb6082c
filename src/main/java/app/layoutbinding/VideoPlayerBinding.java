/*
 * Covers three video-screen variants with one field set, and state records the constructor: 0 for
 * an image-based layout, 1 for a layout with a drawer and list, 2 for a control-video layout.
 * frame is a FrameLayout in every variant; AiBoxControlVideoView in variant 2 must therefore be a
 * FrameLayout subtype for that constructor to compile. The other slots hold different widgets in
 * each variant, so readers check state first. getRoot returns the root in every case.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
    
    // Layout variant this binding was created for.
    public final int state;
    
    public final ConstraintLayout root;

    public final View coverView;

    public final FrameLayout frame;

    public final TextView titleText;

    /**
     * Holds the first image in variant 0, an inner ConstraintLayout in variant 1 and the top bar
     * in variant 2.
     */
    public final View topBar;

    /**
     * Holds the third image, the RecyclerView or the animation setting widget, depending on
     * variant.
     */
    public final View settingWidget;

    public final View divider;
    
    /**
     * Variant 0 puts its second image in coverView and its first in topBar.
     */
    public VideoPlayerBinding(ConstraintLayout rootLayout , FrameLayout frameLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView textView, View view) {
        this.state = 0;
        this.root = rootLayout;

        this.coverView = secondImage;
        
        this.frame = frameLayout;

        this.topBar  = firstImage;

        this.settingWidget = thirdImage;

        this.titleText  = textView;

        this.divider = view;
    }

    /**
     * The drawer goes into both coverView and drawerLayout.
     */
    public VideoPlayerBinding(ConstraintLayout rootLayout , ConstraintLayout innerLayout, DrawerLayout drawerLayout,FrameLayout frameLayout,  RecyclerView recyclerView, TextView textView, View view) {
        this.state = 1;
        this.root = rootLayout;

        this.topBar  = innerLayout;
        
        this.frame = frameLayout;

        this.coverView = drawerLayout;
        // drawerLayout is not final, so only this constructor assigns it.
        this.drawerLayout = drawerLayout;
        
        this.titleText  = textView;

        this.settingWidget = recyclerView;

        this.divider = view;
    }

    /**
     * All listed states and default return root.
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
    
    /**
     * Variant 2 leaves drawerLayout unassigned and keeps the card view in coverView.
     */
    public VideoPlayerBinding(ConstraintLayout rootLayout , AiBoxControlVideoView videoView, AiBoxTopBarView topBarView, CardView cardView, FuncTestAnimVideoSettingWidget animSettingWidget, TextView textView, View view) {
        this.state = 2;
        this.root = rootLayout;

        this.frame = videoView;
        
        this.coverView = cardView;

        this.topBar = topBarView;

        this.settingWidget  = animSettingWidget;

        this.titleText = textView;

        this.divider = view;
    }

    /** The chat page's drawer (coverView in its constructor) under the name its drawer listener reads; null in the other variants. */
    public View drawerLayout;
}
