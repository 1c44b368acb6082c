/*
 * Click listener for one child view of an adapter row. On a click it forwards the holder, the
 * captured view, the item and the position to the adapter's itemViewLongClickListener.
 */
package app.base;

import android.view.View;

public final class ViewItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;
    public final View view;
    public final Object item;
    public final int position;

    public ViewItemClickListener(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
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
        View view = this.view;
        // The listener is read when the click happens, and the click is ignored if the adapter has
        // none. The forwarded view is the one given to the constructor, not v.
        BaseViewHolder.OnItemViewLongClickListener onItemViewLongClickListener = baseRecyclerAdapter.itemViewLongClickListener;
        if (onItemViewLongClickListener != null) {
            onItemViewLongClickListener.onItemViewLongClick(baseViewHolder, view, this.item, this.position);
        }
    }
}
