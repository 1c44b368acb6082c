/*
 * Shows each HomeFeatureType as a row with its name and a cover drawable from the type's cover
 * resource. A tap on the row goes to a MenuItemClickListener built with this adapter and the
 * tapped type. The CoverItemListener passed to the constructor is kept in a final field, and that
 * interface declares no methods.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import sytevo.HomeFeatureType;

public final class CoverItemAdapter extends BaseRecyclerAdapter {
    public final CoverItemListener listener;

    public CoverItemAdapter(FragmentActivity activity, CoverItemListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        HomeFeatureType featureType = (HomeFeatureType) item;
        ImageView imgCover = (ImageView) holder.getView(2131362772);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(2131362062);
        TextView tvName = (TextView) holder.getView(2131364341);
        tvName.setText(featureType.name);
        // The constraint layout is hidden and the cover image shown on every bind, so recycled
        // holders always come back in this state.
        constraintLayout.setVisibility(View.GONE);
        imgCover.setVisibility(View.VISIBLE);
        imgCover.setImageResource(featureType.cover);
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, featureType));
    }

    @Override
    public int getItemLayoutId(int position) {
        return 2131558773;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public interface CoverItemListener {
    }
}
