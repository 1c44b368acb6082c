/*
 * Holds the views of a message list screen: a back icon, a RecyclerView, a divider line, and
 * empty-state views including a constraint Group with an icon and text. All are passed in and
 * stored as given, and getRoot returns view, the top container.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AppMessageBinding implements ViewBinding {
    public final ConstraintLayout view;
    public final ImageView backIcon;
    public final ImageView emptyIcon;
    /**
     * Changing this Group's visibility changes every view it references at once, so it is the one
     * switch between the list and the empty state.
     */
    public final Group emptyGroup;
    public final RecyclerView listView;
    public final TextView emptyText;
    public final View lineView;

    /**
     * Each view argument is assigned to the field of the same role.
     */
    public AppMessageBinding(ConstraintLayout view, ImageView backIcon, ImageView emptyIcon, Group emptyGroup, RecyclerView listView, TextView emptyText, View lineView, int state) {
        this.view = view;
        this.backIcon = backIcon;
        this.emptyIcon = emptyIcon;
        this.emptyGroup = emptyGroup;
        this.listView = listView;
        this.emptyText = emptyText;
        this.lineView = lineView;
    }

    /**
     * Returns the top container stored in view.
     */
    @Override
    public View getRoot() {
        return view;
    }
}
