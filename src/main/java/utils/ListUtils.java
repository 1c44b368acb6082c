package utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Gives the list a linear layout in the given orientation (0 horizontal, 1 vertical), not
     * reversed.
     */
    public static void setupRecyclerView(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
