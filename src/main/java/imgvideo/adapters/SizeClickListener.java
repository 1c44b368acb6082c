/*
 * Handles a tap on a size tile. A tap on the tile already selected does nothing. Otherwise, when a
 * listener exists, it sets selectedIndex on the PopThreeChooseSize popup's adapter and redraws
 * that whole list.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.libimgvideo.pop.PopThreeChooseSize;
import ratio.AspectRatio;

public final class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter adapter;
    public final int index;

    public SizeClickListener(SizeAdapter sizeAdapter, int i, AspectRatio imgSizeItem) {
        this.adapter = sizeAdapter;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Returning early avoids a full redraw when the tapped tile is already selected, for
        // example tapping tile 0 while selectedIndex is 0.
        if (this.adapter.selectedIndex == this.index) {
            return;
        }
        SizeAdapter.SizeSelectListener listener = this.adapter.listener;
        if (listener != null) {
            // Writes to the popup's adapter field rather than to this.adapter; the tapped list
            // changes only when the popup holds this same adapter. Tapping tile 2 sets
            // selectedIndex to 2 and rebinds every tile.
            SizeAdapter sizeAdapter = ((PopThreeChooseSize) listener).adapter;
            sizeAdapter.selectedIndex = this.index;
            sizeAdapter.notifyDataSetChanged();
        }
    }
}
