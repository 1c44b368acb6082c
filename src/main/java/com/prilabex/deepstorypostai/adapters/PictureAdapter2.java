/*
 * Grid of example pictures. Each row only loads the bean's icon into img_icon and sends taps to
 * ChatItemClickListener with this adapter and the bean. Image loading uses the context kept here,
 * not the current activity.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.ImageView;

import app.base.BaseViewHolder;
import app.base.BaseRecyclerAdapter;

import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import java.util.Objects;

public final class PictureAdapter2 extends BaseRecyclerAdapter {
    public final Context context;
    public PictureListener listener;

    public PictureAdapter2(Context ctx, PictureListener listener) {
        super(ctx);
        this.listener = listener;
        // Throws NullPointerException on a null context, though super(ctx) has already received
        // it.
        context = Objects.requireNonNull(ctx);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_picture2;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int position) {
        PictureTopExampleBean databean = (PictureTopExampleBean) o;
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.img_icon);
        ImageLoader.loadImage(context, icon, databean.getIcon(), false);
        // Each bind sets a new listener, replacing any listener left from a recycled holder.
        baseViewHolder.itemView.setOnClickListener(new ChatItemClickListener(this, databean, 0));
    }

    public interface PictureListener {
    }
}
