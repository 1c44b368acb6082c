/*
 * Holds the found views of the picture-dance upload page. The constructor only stores what it is
 * given, and getRoot, which ViewBinding requires, returns the top ConstraintLayout.
 */
package uploadbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_ai_pic_dance_upload.
 */
public final class AiPicDanceUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView closeButton;
    public final ImageView historyButton;
    public final TextView titleText;

    /**
     * Every view must come from the same inflated layout, and nothing here checks for null.
     */
    public AiPicDanceUploadBinding(ConstraintLayout rootView, FrameLayout frameContainer, ImageView closeButton,
                                   ImageView historyButton, TextView titleText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.closeButton = closeButton;
        this.historyButton = historyButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
