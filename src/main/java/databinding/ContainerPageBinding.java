package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of activity_ai_box_music: a page container under a top bar with history and close
 * buttons. variant tells which of the merged layouts it was built from.
 */
public final class ContainerPageBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView historyButton;
    public final ImageView closeButton;
    public final View topBar;

    public ContainerPageBinding(ConstraintLayout rootView, FrameLayout frameContainer, ImageView historyButton,
                                ImageView closeButton, View topBar, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.historyButton = historyButton;
        this.closeButton = closeButton;
        this.topBar = topBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
