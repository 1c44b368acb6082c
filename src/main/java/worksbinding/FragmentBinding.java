/*
 * Inflates the works-tab layout and keeps its root, its list and its empty-state view, so a screen
 * can use the views without looking them up again. The inflate step checks that both child views
 * exist and throws at once if either is missing.
 */
package worksbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaitrailer.R;

import views.ViewFinder;

/** Views of fragment_trailer_works (one tab of the trailer's works picker: the works, or none yet). */
public final class FragmentBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final View emptyView;

    public FragmentBinding(View rootView, RecyclerView recyclerView, View emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    public static FragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    /**
     * Because attachToRoot is false, the parent only supplies layout parameters and the caller
     * adds the root itself. With a null parent, as in the one-argument form, the root gets no
     * parent layout parameters.
     */
    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_trailer_works, parent, false);
        RecyclerView recyclerView = ViewFinder.findChildViewById(R.id.works_recycler_view, view);
        View emptyView = ViewFinder.findChildViewById(R.id.works_empty, view);
        if (recyclerView == null || emptyView == null) {
            // The list is checked first, so when both views are missing the message names the
            // list.
            int id = recyclerView == null ? R.id.works_recycler_view : R.id.works_empty;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new FragmentBinding(view, recyclerView, emptyView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
