/*
 * Inflates the history list layout, looks up its three child views by id, and keeps them together
 * with the root. The page reaches these views through the fields and through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.libimgvideo.R;

/**
 * Views of fragment_ai_music_history, the works list of a history page: the list, its empty state
 * (layoutEmpty; emptyView is the same view) and the edit bar.
 */
public final class FragmentAiMusicHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final View layoutEmpty;
    public final View emptyView;
    public final View layoutEdit;

    public FragmentAiMusicHistoryBinding(ConstraintLayout root, RecyclerView recyclerView, View layoutEmpty, View layoutEdit) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.layoutEmpty = layoutEmpty;
        // This is a second name for layoutEmpty. Both fields refer to one view, so a change made
        // through either name shows through the other.
        this.emptyView = layoutEmpty;
        this.layoutEdit = layoutEdit;
    }

    public static FragmentAiMusicHistoryBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music_history, container, false);
        // The root is cast to ConstraintLayout, and any missing id leaves its field null with no
        // check. The container only supplies layout params, because attachToRoot is false.
        return new FragmentAiMusicHistoryBinding((ConstraintLayout) view,
                view.findViewById(R.id.recycler_view), view.findViewById(R.id.layout_empty),
                view.findViewById(R.id.layout_edit));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
