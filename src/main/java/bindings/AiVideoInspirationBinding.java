/*
 * Holds the views of a video inspiration page: an app bar with a collapsing toolbar, a
 * ScalableVideoView, play, pause and loading overlays, a SeekBar with current-time and duration
 * texts, an info container with a retry button, and text views for a tip, a description and an
 * open-app action. Five extra fields are second names for views already held. The constructor
 * fills them from its own parameters, so each pair is one object.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prilabex.deepstorypostai.widgets.ScalableVideoView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AiVideoInspirationBinding implements ViewBinding {
    /**
     * The root is a CoordinatorLayout, which the AppBarLayout needs in order to react to scrolling
     * of sibling content.
     */
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final ImageView playButton;
    public final LinearLayoutCompat infoContainer;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView loadingIcon;
    public final ImageView backButton;
    public final ImageView pauseOverlay;
    public final TextView retryButton;
    /**
     * This is a SeekBar, so it accepts user drags. Seeking the video from it needs a change
     * listener set by the screen.
     */
    public final SeekBar progressBar;
    public final TextView tipText;
    public final TextView currentTimeText;
    public final TextView openAppButton;
    public final TextView descText;
    public final TextView durationText;
    public final ScalableVideoView videoView;
    /** Views above under the names the detail-load step reads: title, prompt, error panel (retry hides it), make-same button, video header. */
    public final TextView titleView;
    public final TextView promptView;
    public final LinearLayoutCompat errorLayout;
    public final TextView confirmButton;
    public final CollapsingToolbarLayout headerLayout;

    /**
     * Sixteen views in; none of the five alias fields has a parameter of its own.
     */
    public AiVideoInspirationBinding(CoordinatorLayout root, AppBarLayout appBarLayout, ImageView playButton, LinearLayoutCompat infoContainer, CollapsingToolbarLayout collapsingToolbar, ImageView loadingIcon, ImageView backButton, ImageView pauseOverlay, TextView retryButton, SeekBar progressBar, TextView tipText, TextView currentTimeText, TextView openAppButton, TextView descText, TextView durationText, ScalableVideoView videoView) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.playButton = playButton;
        this.infoContainer = infoContainer;
        this.collapsingToolbar = collapsingToolbar;
        this.loadingIcon = loadingIcon;
        this.backButton = backButton;
        this.pauseOverlay = pauseOverlay;
        this.retryButton = retryButton;
        this.progressBar = progressBar;
        this.tipText = tipText;
        this.currentTimeText = currentTimeText;
        this.openAppButton = openAppButton;
        this.descText = descText;
        this.durationText = durationText;
        this.videoView = videoView;
        // titleView is tipText and promptView is descText, so text set through either name lands
        // in the same TextView.
        this.titleView = tipText;
        this.promptView = descText;
        // errorLayout is infoContainer itself. Showing or hiding the error panel shows or hides
        // the info container, because they are the same view.
        this.errorLayout = infoContainer;
        // confirmButton is openAppButton, so one click listener set through either name replaces
        // the other.
        this.confirmButton = openAppButton;
        // headerLayout is collapsingToolbar under a second name.
        this.headerLayout = collapsingToolbar;
    }

    /**
     * Declared as View even though a CoordinatorLayout is stored. Use root when the concrete type
     * is needed.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
