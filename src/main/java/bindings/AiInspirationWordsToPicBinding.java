/*
 * Holds the views of an inspiration screen, all handed to the constructor and stored one to one.
 * The screen has a points view, a start button, a cover image, back and sound buttons, a VideoView
 * from the doikki player library, a Space, and two text views for the gameplay name and prompt.
 * getRoot returns layout, the top container.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import xyz.doikki.videoplayer.player.VideoView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AiInspirationWordsToPicBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final AiBoxPointsView pointsView;
    /**
     * Typed as a plain View, so only View methods such as click listeners and visibility are
     * usable without a cast.
     */
    public final View startButton;
    public final ImageView coverImage;
    public final ImageView backButton;
    public final ImageView soundButton;
    public final VideoView videoView;
    public final Space statusBarSpace;
    public final TextView gameplayNameText;
    public final TextView promptText;

    public AiInspirationWordsToPicBinding(ConstraintLayout layout, AiBoxPointsView pointsView, View startButton, ImageView coverImage, ImageView backButton, ImageView soundButton, VideoView videoView, Space statusBarSpace, TextView gameplayNameText, TextView promptText) {
        this.layout = layout;
        this.pointsView = pointsView;
        this.startButton = startButton;
        this.coverImage = coverImage;
        this.backButton = backButton;
        this.soundButton = soundButton;
        this.videoView = videoView;
        this.statusBarSpace = statusBarSpace;
        this.gameplayNameText = gameplayNameText;
        this.promptText = promptText;
    }

    /**
     * Returns the field named layout. Sibling bindings keep their top container under other names
     * such as root.
     */
    @Override
    public View getRoot() {
        return layout;
    }
}
