package dallavo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.utils.ViewSizeUtils;

/** 8dp between the preset figures, and below each one when they sit in two rows. */
public final class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space = ViewSizeUtils.dpToPx(8);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
