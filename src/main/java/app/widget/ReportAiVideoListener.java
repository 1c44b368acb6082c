package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: every item but the first gets space pixels before it.
 */
public final class ReportAiVideoListener extends RecyclerView.ItemDecoration {
    public final int space;

    public ReportAiVideoListener(int space) {
        this.space = space;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
