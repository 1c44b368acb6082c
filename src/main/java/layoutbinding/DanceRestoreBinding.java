/*
 * Holds the views of the picture restore crop screen as final fields, each set once by the
 * constructor, so a screen reaches each view by field rather than looking it up by id. getRoot
 * hands back the outermost ConstraintLayout, which the screen shows as its content. The fields
 * hold whatever the constructor is given; nothing here checks them for null.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Views of activity_ai_pic_dance_pic_restore: the crop area with its frame and guide, the photo,
 * the close, confirm and help buttons, the hint texts and the top background.
 */
public final class DanceRestoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cropView;
    public final FrameLayout cropFrame;
    public final ImageView cropGuideView;
    public final ImageView closeView;
    public final PhotoView photoView;
    public final TextView saveView;
    public final TextView helpView;
    public final TextView msgView;
    public final TextView remindView;
    public final View topBgView;

    /**
     * Each argument goes to the field of the same name. The four TextView parameters sit side by
     * side, so passing them in another order still compiles but binds the wrong views.
     */
    public DanceRestoreBinding(ConstraintLayout rootView, ConstraintLayout cropView, FrameLayout cropFrame,
                               ImageView cropGuideView, ImageView closeView, PhotoView photoView,
                               TextView saveView, TextView helpView, TextView msgView, TextView remindView,
                               View topBgView) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.cropFrame = cropFrame;
        this.cropGuideView = cropGuideView;
        this.closeView = closeView;
        this.photoView = photoView;
        this.saveView = saveView;
        this.helpView = helpView;
        this.msgView = msgView;
        this.remindView = remindView;
        this.topBgView = topBgView;
    }

    /**
     * Returns rootView, not cropView, so the whole screen rather than only the crop area is
     * attached.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
