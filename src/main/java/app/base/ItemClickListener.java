/*
 * Click listener for one adapter row. On a click it passes the captured holder, item and position
 * to the adapter's itemClickListener.
 */
package app.base;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;
    public final Object item;
    public final int position;

    public ItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj, int i) {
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
        // The listener is looked up at click time, so one registered after binding still gets
        // clicks; with none registered the click is dropped.
        BaseViewHolder.OnItemClickListener onItemClickListener = baseRecyclerAdapter.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(baseViewHolder, this.item, this.position);
        }
    }
}
