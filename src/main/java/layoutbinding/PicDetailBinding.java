/*
 * Holds the views of the enhanced picture detail screen as final fields, each set once in the
 * constructor. These are the top and bottom bars, the container with both the comparison view and
 * the plain image, and the save and share buttons. Nothing here chooses between comparisonView and
 * normalImage; the screen using the binding does. getRoot returns the outer ConstraintLayout.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiComparisonImageView;

/**
 * Views of activity_ai_pic_enhance_pic_detail: the bars, the before/after comparison (or the plain
 * picture when the original is gone) and the save and share buttons.
 */
public final class PicDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout topBar;
    public final FrameLayout imgContainer;
    public final AiComparisonImageView comparisonView;
    public final ImageView moreButton;
    public final ImageView normalImage;
    public final ImageView closeButton;
    public final LinearLayoutCompat bottomBar;
    public final LinearLayoutCompat saveButton;
    public final LinearLayoutCompat shareButton;
    public final View clickArea;

    /**
     * Arguments map one to one onto fields of the same name. The three ImageView and three
     * LinearLayoutCompat parameters sit side by side, so swapping any of them compiles but binds
     * the wrong view.
     */
    public PicDetailBinding(ConstraintLayout rootView, ConstraintLayout topBar, FrameLayout imgContainer,
                            AiComparisonImageView comparisonView, ImageView moreButton, ImageView normalImage,
                            ImageView closeButton, LinearLayoutCompat bottomBar, LinearLayoutCompat saveButton,
                            LinearLayoutCompat shareButton, View clickArea) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.imgContainer = imgContainer;
        this.comparisonView = comparisonView;
        this.moreButton = moreButton;
        this.normalImage = normalImage;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.clickArea = clickArea;
    }

    /**
     * rootView, not topBar or imgContainer, is what a screen attaches as its content.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
