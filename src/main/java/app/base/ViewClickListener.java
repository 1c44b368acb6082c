/*
 * Click listener tied to one child view of an adapter row. On a click it passes the holder, that
 * captured view, the item and the position to the adapter's itemViewClickListener.
 */
package app.base;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;
    public final View view;
    public final Object item;
    public final int position;

    public ViewClickListener(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
        this.adapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.view = view;
        this.item = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View v)
    {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        // The captured view is forwarded rather than the argument v; when the adapter has no
        // listener set, nothing happens.
        View view = this.view;
        BaseViewHolder.OnItemViewClickListener onItemViewClickListener = baseRecyclerAdapter.itemViewClickListener;
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onItemViewClick(baseViewHolder, view, this.item, this.position);
        }
    }
}
