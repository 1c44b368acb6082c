/*
 * Binds inspiration entries into a row of cards with a title and an icon loaded by ImageLoader,
 * registering clicks through the base adapter. Spacing comes from margins written into one
 * MarginLayoutParams held by the adapter and set on each bound item view; setData swaps the whole
 * list through replaceItems.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.InspirationBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.lang.ref.WeakReference;

public final class InspirationAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public TextView titleView;
    public ImageView iconView;

    public InspirationBean bean;

    /**
     * Created once, from the width and height of the first bound item's layout params, and then
     * reused for every position.
     */
    public ViewGroup.MarginLayoutParams itemParams;

    public InspirationAdapter(BaseBindActivity activity) {
        super(activity);
        context = new WeakReference<BaseBindActivity>(activity).get();
    }

    @Override
    public final int getItemLayoutId(int subViewType) {
        return R.layout.item_home_inspiration;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object itemData, int pos) {
        InspirationBean bean = (InspirationBean) itemData;
        titleView = (TextView) holder.getView(R.id.view_title);
        iconView = (ImageView) holder.getView(R.id.view_icon);

        titleView.setText(bean.getContent());
        ImageLoader.loadImage(context, iconView, bean.getIcon(), true);

        bindClickListener(holder, bean, pos);

        if (itemParams == null) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            itemParams = new ViewGroup.MarginLayoutParams(width, height);
        }
        // 首项左侧留整边距，末项右侧留整边距，其余右侧留半边距
        int margins = getDimensionInt(R.dimen.dp_16);
        // With m the pixel value of dp_16, e.g. 48: the first item gets left 48 and right 24, the
        // last gets right 48, others right 24. A one-item list takes the first branch.
        if (pos == 0) {
            itemParams.setMargins(margins, 0, margins / 2, 0);
        } else if (pos == getItemCount() - 1) {
            itemParams.setMargins(0, 0, margins, 0);
        } else {
            itemParams.setMargins(0, 0, margins / 2, 0);
        }
        holder.itemView.setLayoutParams(itemParams);
    }

    /** Shows these inspirations in place of the current ones: replaceItems. */
    public void setData(java.util.List list) {
        replaceItems(list);
    }
}
