/*
 * Holds the views of a screen with three picture slots: left, middle and right. Each slot has an
 * add button, an image, a delete button, a crop button, a hint text, an image group and a local
 * tag group. The screen also has a demo image and video, a points view and a submit view. The slot
 * images and hints are also exposed under a second set of names, each pointing at the same view as
 * the first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import xyz.doikki.videoplayer.player.VideoView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ImgVideoBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AiBoxPointsView pointsView;
    public final View submitButton;
    /**
     * Group is a constraint-layout helper, so setting visibility on one of these changes every
     * view it references at once, not a single view.
     */
    public final Group leftLocalTag;
    public final Group middleLocalTag;
    public final Group rightLocalTag;
    public final ImageView demoImage;
    public final ImageView backButton;
    public final ImageView soundToggle;
    public final ImageView leftDeleteButton;
    public final ImageView middleDeleteButton;
    public final ImageView rightDeleteButton;
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;
    public final VideoView demoVideo;
    /**
     * Per-slot fields always come in left, middle, right order; the aliases at the end map slot
     * index 0, 1 and 2 onto that same order.
     */
    public final ConstraintLayout leftAddButton;
    public final ConstraintLayout middleAddButton;
    public final ConstraintLayout rightAddButton;
    public final Space statusBarSpace;
    public final ConstraintLayout leftImageGroup;
    public final ConstraintLayout middleImageGroup;
    public final ConstraintLayout rightImageGroup;
    public final TextView leftHintGroup;
    public final TextView middleHintGroup;
    public final TextView rightHintGroup;
    public final View leftCropButton;
    public final View middleCropButton;
    public final View rightCropButton;
    public final TextView gameplayNameText;
    /** The three picture slots and their hint texts under the names the result callbacks use. */
    public final ImageView leftImageView;
    public final ImageView middleImageView;
    public final ImageView rightImageView;
    /** The hint under the slot the server refused (result 0, 1 or 2 of code 3). */
    public final TextView resultTipZero;
    public final TextView resultTipOne;
    public final TextView resultTipTwo;

    /**
     * Takes thirty arguments in field declaration order and adds no checks. Many share a type
     * (nine ImageViews in a row, three Groups, six ConstraintLayouts for add buttons and image
     * groups), so a swapped argument compiles silently.
     */
    public ImgVideoBinding(ConstraintLayout rootLayout, AiBoxPointsView pointsView, View submitButton, Group leftLocalTag, Group middleLocalTag, Group rightLocalTag, ImageView demoImage, ImageView backButton, ImageView soundToggle, ImageView leftDeleteButton, ImageView middleDeleteButton, ImageView rightDeleteButton, ImageView leftImage, ImageView middleImage, ImageView rightImage, VideoView demoVideo, ConstraintLayout leftAddButton, ConstraintLayout middleAddButton, ConstraintLayout rightAddButton, Space statusBarSpace, ConstraintLayout leftImageGroup, ConstraintLayout middleImageGroup, ConstraintLayout rightImageGroup, TextView leftHintGroup, TextView middleHintGroup, TextView rightHintGroup, View leftCropButton, View middleCropButton, View rightCropButton, TextView gameplayNameText) {
        this.rootLayout = rootLayout;
        this.pointsView = pointsView;
        this.submitButton = submitButton;
        this.leftLocalTag = leftLocalTag;
        this.middleLocalTag = middleLocalTag;
        this.rightLocalTag = rightLocalTag;
        this.demoImage = demoImage;
        this.backButton = backButton;
        this.soundToggle = soundToggle;
        this.leftDeleteButton = leftDeleteButton;
        this.middleDeleteButton = middleDeleteButton;
        this.rightDeleteButton = rightDeleteButton;
        this.leftImage = leftImage;
        this.middleImage = middleImage;
        this.rightImage = rightImage;
        this.demoVideo = demoVideo;
        this.leftAddButton = leftAddButton;
        this.middleAddButton = middleAddButton;
        this.rightAddButton = rightAddButton;
        this.statusBarSpace = statusBarSpace;
        this.leftImageGroup = leftImageGroup;
        this.middleImageGroup = middleImageGroup;
        this.rightImageGroup = rightImageGroup;
        this.leftHintGroup = leftHintGroup;
        this.middleHintGroup = middleHintGroup;
        this.rightHintGroup = rightHintGroup;
        this.leftCropButton = leftCropButton;
        this.middleCropButton = middleCropButton;
        this.rightCropButton = rightCropButton;
        this.gameplayNameText = gameplayNameText;
        // These are aliases, not copies: leftImageView is the same object as leftImage, so a
        // change through either name shows through both.
        this.leftImageView = leftImage;
        this.middleImageView = middleImage;
        this.rightImageView = rightImage;
        // Result index 0 maps to the left hint, 1 to the middle and 2 to the right, so a refusal
        // of result 1 writes into middleHintGroup.
        this.resultTipZero = leftHintGroup;
        this.resultTipOne = middleHintGroup;
        this.resultTipTwo = rightHintGroup;
    }

    /**
     * Returns rootLayout, the first constructor argument, as the binding's root.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
