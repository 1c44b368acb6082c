/*
 * Shows each VideoStyleEnum as an icon and a name, with the row at selectedIndex given a
 * background and a check mark. A tap only reports the row to styleSelectListener. The owner
 * changes selectedIndex itself and then calls refresh().
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

/**
 * Picture styles of the drawing style panel (AiBoxPicStyleConfigWidget). The row at selectedIndex
 * is highlighted; a tapped row goes to styleSelectListener.
 */
public class VideoStyleAdapter extends BaseRecyclerAdapter<VideoStyleEnum> {
    /**
     * Starts at 0, so the first row is highlighted until the owner changes it.
     */
    public int selectedIndex = 0;
    public BaseViewHolder.OnItemLongClickListener<VideoStyleEnum> styleSelectListener;

    public VideoStyleAdapter(Context context) {
        super(context);
    }

    /**
     * Setting selectedIndex alone does not redraw anything, so it must be followed by this call
     * for the highlight to move.
     */
    public void refresh() {
        refreshOnMain();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_video_style_layout2;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, VideoStyleEnum data, int position) {
        View item = holder.getView(R.id.item_type);
        ImageView icon = holder.getView(R.id.iv_type);
        ImageView checked = holder.getView(R.id.iv_checked);
        TextView name = holder.getView(2131364531);
        ImageLoader.loadImage(context, icon, data.icon, true);
        name.setText(data.videoStyleStr);
        // For example, with selectedIndex 2, row 2 gets the background and a visible check. Every
        // other row gets a null background and a GONE check, which also clears a recycled row.
        boolean selected = position == selectedIndex;
        item.setBackground(selected ? ContextCompat.getDrawable(context, R.drawable.shape_bg_video_settings_fg_layout) : null);
        checked.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The whole row view takes a plain click and forwards it as onItemLongClick. The position
        // is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (styleSelectListener != null) {
                styleSelectListener.onItemLongClick(holder, data, position);
            }
        });
    }
}
