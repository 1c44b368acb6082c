package app.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of a page that is a ConstraintLayout holding one content view (the novel home's and the explore
 * page's fragment containers, the music disc page's disc). variant tells which layout it was built from;
 * container is the same view as contentView.
 */
public final class ActivityAiNovelMainBinding {
    public final ConstraintLayout root;
    public final View contentView;
    public final int variant;
    public final View container;

    public ActivityAiNovelMainBinding(ConstraintLayout root, View contentView, int variant) {
        this.root = root;
        this.contentView = contentView;
        this.variant = variant;
        this.container = contentView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
