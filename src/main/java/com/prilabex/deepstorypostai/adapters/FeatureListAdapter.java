/*
 * Binds SyteVoType features into cards with a name and either a static cover or an animated
 * before/after comparison, and wires both the cover and the whole card to open the feature's tool.
 * The listener field is read by FeatureCoverClickListener and FeatureItemClickListener at click
 * time, so replacing it changes where later clicks go.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.deepstorypostai.R;

import sytevo.SyteVoType;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callback.ChildClickListener;

public final class FeatureListAdapter extends BaseRecyclerAdapter {

    public ChildClickListener listener;

    public FeatureListAdapter(Activity activity, ChildClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final int getItemLayoutId(int subViewType) {
        return R.layout.item_feature_list;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_12), getDimensionInt(R.dimen.dp_8)};
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object itemData, int pos) {
        SyteVoType item = (SyteVoType) itemData;
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        ImageView feature = (ImageView) holder.getView(R.id.view_feature);
        AiComparisonImageView comparison = (AiComparisonImageView) holder.getView(R.id.comparison_view);
        View cover = holder.getView(R.id.view_cover);
        nameView.setText(item.name);
        // Only PIC_ENHANCE and Pic_Change use the comparison view with both cover resources; every
        // other type shows coverRes in the plain image view. Both views' visibility is set in each
        // branch so a recycled holder switches cleanly between the two kinds.
        if (item == SyteVoType.PIC_ENHANCE
                || item == SyteVoType.Pic_Change) {
            feature.setVisibility(View.GONE);
            comparison.setVisibility(View.VISIBLE);
            comparison.setImageResources(item.coverRes, item.coverRes2);
            comparison.startComparison();
        } else {
            comparison.setVisibility(View.GONE);
            feature.setVisibility(View.VISIBLE);
            feature.setImageResource(item.coverRes);
        }
        cover.setOnClickListener(new FeatureCoverClickListener(this, item));

        /**
         * 再拿到整个item，给成大热区好进入功能键
         */
        holder.itemView.setOnClickListener(new FeatureItemClickListener(this, item));
    }
}
