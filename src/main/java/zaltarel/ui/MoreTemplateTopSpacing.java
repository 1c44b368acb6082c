/*
 * Sets item offsets so that only the item at adapter position 0 gets a leading left inset of
 * R.dimen.dp_16. Every item, including the first, gets a right gap of R.dimen.dp_12.
 */
package zaltarel.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;
import com.prilabex.libpicdance.ui.MellaZoDanceMoreTemplateActivity;

/**
 * 横向列表项间距处理
 */
public final class MoreTemplateTopSpacing extends RecyclerView.ItemDecoration {

    public final MellaZoDanceMoreTemplateActivity activity;
    public MoreTemplateTopSpacing(MellaZoDanceMoreTemplateActivity context) {
        this.activity = context;
    }
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Every other position keeps the left value of 0 that super.getItemOffsets put into
        // outRect.
        if (itemPosition == 0) {
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
