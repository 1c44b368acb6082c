/*
 * Lists FuncCommand entries in a recycler, one row per command showing its title in a single row
 * layout. Each row gets its own click listener built from this adapter and the bound item, and the
 * base adapter applies the margins returned here.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import chat.FuncCommand;
import com.prilabex.libaichat.R;


public final class FuncAdapter extends BaseRecyclerAdapter {

    /**
     * Kept for the row click listeners, which receive this adapter; the interface declares no
     * methods of its own.
     */
    public final OnFuncClickListener listener;

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        FuncCommand item = (FuncCommand) obj;
        ((TextView) holder.getView(R.id.tv_func_name)).setText(item.title);
        // A new listener is made on every bind, so a recycled row's click always refers to the
        // item bound most recently.
        holder.itemView.setOnClickListener(new ChatSuggestionClickListener(this, item));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_chat_func_layout;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        // Three values for the base adapter: zero, then the 16dp and 8dp dimensions converted to
        // ints.
        return new int[]{0, getDimensionInt(com.prilabex.baselib.R.dimen.dp_16), getDimensionInt(com.prilabex.baselib.R.dimen.dp_8)};
    }

    public FuncAdapter(FragmentActivity activity,
            OnFuncClickListener funcClickListener) {
        super(activity);
        this.listener = funcClickListener;
    }

    public interface OnFuncClickListener {
    }
}
