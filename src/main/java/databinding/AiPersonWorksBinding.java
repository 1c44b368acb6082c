/*
 * Builds the works page binding by inflating its layout, then looking up the grid, the empty
 * layout and the edit layout by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.libaiperson.R;

/** View binding of fragment_ai_person_works: the works grid, its empty state and edit bar. */
public final class AiPersonWorksBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final View editLayout;

    public AiPersonWorksBinding(FrameLayout root, RecyclerView recyclerView, View emptyLayout, View editLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.editLayout = editLayout;
    }

    public static AiPersonWorksBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes that need one are not applied
        // until it is added to a parent.
        View view = inflater.inflate(R.layout.fragment_ai_person_works, null, false);
        // The root is cast to FrameLayout, which throws ClassCastException if the layout's top
        // view is another type. Each findViewById result is passed on as is, so an id the layout
        // lacks leaves that field null.
        return new AiPersonWorksBinding((FrameLayout) view, view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.layout_empty), view.findViewById(R.id.layout_edit));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
