/*
 * Wraps one of two layouts: a constraint layout with a zoomable image, or a frame layout with an
 * option list. getRoot returns whichever root the chosen constructor received.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilabex.deepstorypostai.widgets.ZoomImageView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class GuideCheckBinding implements ViewBinding {
    public final ConstraintLayout inflate;
    public final ZoomImageView zoomImageView;
    public final FrameLayout root;
    public final RecyclerView rvOption;
    private final View rootView;

    /**
     * Image-layout form: the frame-layout fields root and rvOption are left null.
     */
    public GuideCheckBinding(ConstraintLayout inflate, ZoomImageView zoomImageView) {
        this.rootView = inflate;
        this.inflate = inflate;
        this.zoomImageView = zoomImageView;
        this.root = null;
        this.rvOption = null;
    }

    /**
     * List-layout form: inflate and zoomImageView are left null, so callers must know which form
     * they hold before reading fields.
     */
    public GuideCheckBinding(FrameLayout root, RecyclerView rvOption) {
        this.rootView = root;
        this.root = root;
        this.rvOption = rvOption;
        this.inflate = null;
        this.zoomImageView = null;
    }

    /**
     * Returns rootView, which each constructor sets from its own root argument.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
