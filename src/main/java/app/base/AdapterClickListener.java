/*
 * Click listener bound to one row of a BaseRecyclerAdapter. It captures the adapter, holder, item
 * and position when it is built. On a click it hands the holder, item and position to the
 * adapter's itemLongClickListener.
 */
package app.base;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;
    public final Object item;
    public final int position;

    public AdapterClickListener(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj, int i) {
        this.adapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.item = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View v)
    {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        // The listener is read at click time, so one set after binding still applies; when none is
        // set the click does nothing.
        BaseViewHolder.OnItemLongClickListener onItemLongClickListener = baseRecyclerAdapter.itemLongClickListener;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(baseViewHolder, this.item, this.position);
        }
    }
}
