package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_ai_img_video_bactivity: the page container, the history and close buttons and the
 * top background. state is the layout variant it was made for.
 */
public final class ActivityAiImgVideoBBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout pageContainer;
    public final ImageView historyButton;
    public final ImageView closeButton;
    public final View topBg;
    public final int state;

    public ActivityAiImgVideoBBinding(ConstraintLayout root, FrameLayout pageContainer, ImageView historyButton, ImageView closeButton, View topBg, int state) {
        this.root = root;
        this.pageContainer = pageContainer;
        this.historyButton = historyButton;
        this.closeButton = closeButton;
        this.topBg = topBg;
        this.state = state;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
