/*
 * Holds the inspiration make page's views: the points display, the make button, the single- and
 * double-picture pickers with their add, delete and tip views, and a demo image. It also holds a
 * video player with its volume toggle, plus the back button, title and status-bar space. The
 * constructor stores each view it is given without checks. The three warning fields are not
 * separate views but second names for the tip texts, so writing to a warning writes to its tip.
 * getRoot returns rootLayout for ViewBinding callers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import xyz.doikki.videoplayer.player.VideoView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class InspirationBannerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AiBoxPointsView pointsView;
    /**
     * Typed as a plain View, so only View members are reachable on the make button without a cast.
     */
    public final View makeButton;
    public final ConstraintLayout doublePicLayout;
    public final ConstraintLayout singlePicLayout;
    public final ConstraintLayout leftPicLayout;
    public final ConstraintLayout rightPicLayout;
    public final TextView leftTipText;
    public final TextView rightTipText;
    public final ImageView demoImage;
    public final ImageView leftDeleteImage;
    public final ImageView rightDeleteImage;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView backImage;
    public final ImageView singleDeleteImage;
    public final ImageView singleImage;
    public final ImageView volumeImage;
    public final VideoView videoView;
    public final ConstraintLayout leftAddLayout;
    public final ConstraintLayout rightAddLayout;
    public final ConstraintLayout singleAddLayout;
    public final ConstraintLayout singleSelectedLayout;
    public final TextView singleTipText;
    public final Space statusBarSpace;
    public final TextView titleText;
    /** The tip texts under the names the submit observer shows on an image warning (code 3). */
    public final TextView singleImageWarning, leftImageWarning, rightImageWarning;

    /**
     * Takes twenty-six views and keeps each as given. Several share a type, such as the left and
     * right image views, so swapped arguments compile but bind the wrong view.
     */
    public InspirationBannerBinding(ConstraintLayout rootLayout, AiBoxPointsView pointsView, View makeButton, ConstraintLayout doublePicLayout, ConstraintLayout singlePicLayout, ConstraintLayout leftPicLayout, ConstraintLayout rightPicLayout, TextView leftTipText, TextView rightTipText, ImageView demoImage, ImageView leftDeleteImage, ImageView rightDeleteImage, ImageView leftImage, ImageView rightImage, ImageView backImage, ImageView singleDeleteImage, ImageView singleImage, ImageView volumeImage, VideoView videoView, ConstraintLayout leftAddLayout, ConstraintLayout rightAddLayout, ConstraintLayout singleAddLayout, ConstraintLayout singleSelectedLayout, TextView singleTipText, Space statusBarSpace, TextView titleText) {
        this.rootLayout = rootLayout;
        this.pointsView = pointsView;
        this.makeButton = makeButton;
        this.doublePicLayout = doublePicLayout;
        this.singlePicLayout = singlePicLayout;
        this.leftPicLayout = leftPicLayout;
        this.rightPicLayout = rightPicLayout;
        this.leftTipText = leftTipText;
        this.rightTipText = rightTipText;
        this.demoImage = demoImage;
        this.leftDeleteImage = leftDeleteImage;
        this.rightDeleteImage = rightDeleteImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.backImage = backImage;
        this.singleDeleteImage = singleDeleteImage;
        this.singleImage = singleImage;
        this.volumeImage = volumeImage;
        this.videoView = videoView;
        this.leftAddLayout = leftAddLayout;
        this.rightAddLayout = rightAddLayout;
        this.singleAddLayout = singleAddLayout;
        this.singleSelectedLayout = singleSelectedLayout;
        this.singleTipText = singleTipText;
        this.statusBarSpace = statusBarSpace;
        this.titleText = titleText;
        // Aliases, not lookups: each warning field points at the same TextView as its tip field.
        // Tip and warning therefore share one view, and whichever text is set last is what shows.
        this.singleImageWarning = singleTipText;
        this.leftImageWarning = leftTipText;
        this.rightImageWarning = rightTipText;
    }

    /**
     * Declared to return View rather than ConstraintLayout, so layout-specific members need
     * rootLayout itself.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
