/*
 * Holds the three views of the enhance-history fragment in final fields set once by the
 * constructor, and getRoot returns the FrameLayout root.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.layoutbinding.EmptyStateBinding;

/**
 * Views of fragment_ai_pic_enhance_history: the history list over the empty hint.
 */
public final class FragmentAiPicEnhanceHistoryBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A nested binding rather than a view, so the empty hint's own views are reached through this
     * binding's fields.
     */
    public final EmptyStateBinding includeEmpty;
    public final RecyclerView recyclerViewHistory;

    public FragmentAiPicEnhanceHistoryBinding(FrameLayout rootView, EmptyStateBinding includeEmpty, RecyclerView recyclerViewHistory) {
        this.rootView = rootView;
        this.includeEmpty = includeEmpty;
        this.recyclerViewHistory = recyclerViewHistory;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
