package listbinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

/**
 * View binding of the channel list pages: the book list and, over it, the no-network view with its
 * refresh text. variant tells which of the channel layouts it was built from.
 */
public final class NetworkListBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout networkView;
    public final RecyclerView dataList;
    public final TextView refreshView;
    public final int variant;

    public NetworkListBinding(ConstraintLayout root, ConstraintLayout networkView, RecyclerView dataList, TextView refreshView, int variant) {
        this.root = root;
        this.networkView = networkView;
        this.dataList = dataList;
        this.refreshView = refreshView;
        this.variant = variant;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
