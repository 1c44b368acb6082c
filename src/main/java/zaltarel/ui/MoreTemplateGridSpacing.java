/*
 * Adds gutters to a two-column grid based on adapter position. Even positions get the
 * R.dimen.dp_16 inset on the left and R.dimen.dp_6 on the right; odd positions get the reverse.
 * Every item gets the same R.dimen.dp_12 bottom gap.
 */
package zaltarel.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;
import com.prilabex.libpicdance.ui.MellaZoDanceMoreTemplateActivity;

/**
 * 两列网格列表项间距处理
 */
public final class MoreTemplateGridSpacing extends RecyclerView.ItemDecoration {

    public final MellaZoDanceMoreTemplateActivity activity;
    public MoreTemplateGridSpacing(MellaZoDanceMoreTemplateActivity context) {
        this.activity = context;
    }
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // NO_POSITION is -1, and in Java -1 % 2 is -1, so a view without an adapter position takes
        // the odd branch.
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Example: positions 0, 2 and 4 get left dp_16 and right dp_6, while 1, 3 and 5 get left
        // dp_6 and right dp_16.
        if (itemPosition % 2 == 0) {//左边
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        } else {//右边
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
