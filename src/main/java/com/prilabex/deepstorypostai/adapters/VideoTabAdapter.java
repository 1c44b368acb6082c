package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.prilabex.baselib.entities.VipPayVideoTabEntity;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The VIP page's demo video tabs: one title per tab, the tab at selectedPosition highlighted. A tap
 * goes to itemClickListener (the page's tab click, whose video then plays).
 */
public final class VideoTabAdapter extends BaseRecyclerAdapter<VipPayVideoTabEntity> {
    public int selectedPosition;
    /** The page's tab click (VipPayActivity.onTabItemClick), as the page registers it. */
    public BaseViewHolder.OnItemViewLongClickListener<Object> itemClickListener;

    public VideoTabAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_tab_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, VipPayVideoTabEntity data, int pos) {
        TextView title = holder.getView(R.id.tabText);
        title.setText(data.tabName);
        title.setTextColor(pos == selectedPosition ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemViewLongClick(holder, view, data, pos);
            }
        });
    }
}
