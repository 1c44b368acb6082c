/*
 * Inflates fragment_ai_history_list and finds its list, bottom spacer and empty hint by id. It
 * wraps them with the root in final fields, and getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.libpicdance.R;

/**
 * Views of fragment_ai_history_list: a history grid, the space kept for the delete bar in edit
 * mode, and the empty hint.
 */
public final class FragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * Typed as a plain View, so only View members are reachable without a cast.
     */
    public final View editBar;
    public final LinearLayout emptyView;

    public FragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView, View editBar, LinearLayout emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.editBar = editBar;
        this.emptyView = emptyView;
    }

    public static FragmentBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root gets no layout params from a
        // container and the caller must add it somewhere itself.
        View view = inflater.inflate(R.layout.fragment_ai_history_list, null, false);
        // The root cast throws ClassCastException if the layout's top view is not a
        // ConstraintLayout. The generic findViewById results are cast to each parameter type here
        // and are not null-checked, so a missing id leaves that field null.
        return new FragmentBinding((ConstraintLayout) view, view.findViewById(R.id.rv_history),
                view.findViewById(R.id.bottom_interval_v), view.findViewById(R.id.empty_data_hint_view));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
