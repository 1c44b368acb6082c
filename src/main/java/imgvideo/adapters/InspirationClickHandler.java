/*
 * Click listener tied to one inspiration item. On click it reads the adapter's listener at that
 * moment and, if one is set, passes it the item.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationClickHandler implements View.OnClickListener {

    public final InspirationAdapter2 adapter;
    public final InspirationListDTO inspiration;

    public InspirationClickHandler(InspirationAdapter2 adapter, InspirationListDTO inspiration) {
        this.adapter = adapter;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(View v) {
        InspirationAdapter2.InspirationClickListener l = adapter.listener;

        // With a null listener the click does nothing.
        if (l != null) {
            l.onItemClick(inspiration);
        }
    }
}
