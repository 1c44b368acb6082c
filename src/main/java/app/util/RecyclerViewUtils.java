/*
 * Sets a list's layout manager in one call, building a LinearLayoutManager from the list's own
 * context with the given orientation and items in normal, not reversed, order.
 */
package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /**
     * Gives the list a LinearLayoutManager; orientation 0 is horizontal, 1 vertical.
     */
    public static void initLinearLayout(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
