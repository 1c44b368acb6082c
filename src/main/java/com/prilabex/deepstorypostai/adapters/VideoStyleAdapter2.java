/*
 * Adapter for a list of video styles. Each row loads the style icon and label. The row at
 * selectedPosition gets a highlighted background and a check mark, and the other rows have both
 * cleared. Row taps go to a ViewClickListener that receives the position, view, adapter, holder
 * and style. selectedPosition starts at 0, so the first style shows as selected before any tap.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.base.ViewClickListener;
import kotlin.jvm.internal.Intrinsics;

import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

/**
 * 风格
 */
public class VideoStyleAdapter2 extends BaseRecyclerAdapter<VideoStyleEnum> {
    public final Context context;

    /**
     * Compared with each bound position; a value outside the list leaves no row highlighted.
     */
    public int selectedPosition = 0;

    public VideoStyleAdapter2(Context context) {
        super(context);
        this.context = java.util.Objects.requireNonNull(context);
    }

    @Override
    public int[] getItemMargins() {
        // Margin values come from the dp_0 and dp_2 dimension resources, after a leading 0.
        return new int[]{0, getDimensionInt(R.dimen.dp_0), getDimensionInt(R.dimen.dp_2)};
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_video_style_layout2;
    }

    @Override
    public void bindItem(BaseViewHolder holder, VideoStyleEnum data, int position) {
        View vItem = holder.getView(R.id.item_type);
        ImageView ivType = (ImageView) holder.getView(R.id.iv_type);
        ImageView ivChecked = (ImageView) holder.getView(R.id.iv_checked);
        TextView tvContent = (TextView) holder.getView(2131364531);
        ImageLoader.loadImage(context, ivType, data.icon, true);
        tvContent.setText(data.videoStyleStr);

        if (position == selectedPosition) {
            vItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_video_settings_fg_layout));
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            // Clearing the background and check mark is needed because a recycled view may still
            // carry the highlight from a selected row.
            vItem.setBackground(null);
            ivChecked.setVisibility(View.GONE);
        }

        // The last row gets new MarginLayoutParams with every margin zero and the old width and
        // height. These replace its previous params entirely.
        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams newLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
            newLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(newLayoutParams);

        }
        // A new listener is made on each bind, carrying this row's position, holder and style.
        vItem.setOnClickListener(new ViewClickListener(position, vItem, this, holder, data));
    }

}
