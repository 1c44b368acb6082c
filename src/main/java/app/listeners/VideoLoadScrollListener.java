/*
 * On every scroll step, finds the adapter item under a probe point and stores its position in the
 * load view, then asks the view to update its current item. Scroll state changes are ignored.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxVideoLoadClipView;

public final class VideoLoadScrollListener extends RecyclerView.OnScrollListener {
    public final AiBoxVideoLoadClipView loadView;

    public VideoLoadScrollListener(AiBoxVideoLoadClipView loadView) {
        this.loadView = loadView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Example: on a 1080 px wide screen with dx 12, the probe x is 552, and dy is used as the
        // probe y.
        int offsetX = loadView.context.getResources().getDisplayMetrics().widthPixels / 2 + dx;
        View itemViewUnder = rv.findChildViewUnder(offsetX, dy);
        loadView.currentPosition = rv.getChildAdapterPosition(itemViewUnder);
        int surPosition = loadView.currentPosition;
        loadView.updateCurrentItem();
}
}
