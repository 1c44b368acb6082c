/*
 * Wraps the empty-state root as a ViewBinding; getRoot hands back the same LinearLayoutCompat the
 * constructor received.
 */
package imgvideo.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** The included empty-state view of the same-idea page. */
public final class EmptyViewBinding implements ViewBinding {
    public final LinearLayoutCompat root;

    public EmptyViewBinding(LinearLayoutCompat root) {
        this.root = root;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
