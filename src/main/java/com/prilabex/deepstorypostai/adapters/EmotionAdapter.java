/*
 * Binds a row of emotion choices. Each item shows an icon, a title and a check box that is checked
 * only at selectedPosition. The first item gets a dp_20 inset on its left and the last item gets
 * one on its right. A click on the check box goes through the base adapter's view click binding
 * with the entity and its position.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;

public final class EmotionAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * These view fields hold only the views of the most recently bound item, since every bindItem
     * call overwrites them.
     */
    public ImageView iconView;
    public TextView titleView;
    public CheckBox checkBox;
    /**
     * Starts at 0, so the first item is checked until another position is set; nothing in this
     * class changes it.
     */
    public int selectedPosition;

    public EmotionAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        AiBoxEmotionEntity entity = (AiBoxEmotionEntity) item;

        this.checkBox = (CheckBox) holder.getView(R.id.cb_check);
        this.iconView = (ImageView) holder.getView(R.id.ic_logo);
        this.titleView = (TextView) holder.getView(R.id.tv_title);
        this.checkBox.setChecked(this.selectedPosition == position);
        ImageLoader.loadImage(context, this.iconView, entity.icon, true);
        this.titleView.setText(entity.title);
        ViewGroup.LayoutParams originalParams = holder.itemView.getLayoutParams();
        // Fresh margin params are built from the old width and height on every bind. This keeps a
        // margin set for one position from carrying over when a holder is reused at another.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(originalParams.width, originalParams.height);
        int dp20 = this.getDimensionInt(R.dimen.dp_20);
        // Only the first and last items get an outer margin
        if (position == 0) {
            layoutParams.setMargins(dp20, 0, 0, 0);
        } else if (position == this.getItemCount() - 1) {
            layoutParams.setMargins(0, 0, dp20, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(layoutParams);
        this.bindViewClickListener(holder, this.checkBox, entity, position);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getItemLayoutId(int position) {
        // The same value is returned for every position, so all items share one layout.
        return 2131558840;
    }
}
