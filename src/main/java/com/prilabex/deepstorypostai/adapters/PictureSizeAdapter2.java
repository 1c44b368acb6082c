/*
 * Adapter for picture-size choices. Each row shows the ratio text and a portrait, landscape or
 * square icon, and the row at selectedIndex gets the highlighted background. Taps go to the base
 * adapter's click listener; this adapter never changes selectedIndex itself.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.deepstorypostai.R;

public final class PictureSizeAdapter2 extends BaseRecyclerAdapter {
    /**
     * Starts at 0, so the first size is highlighted until another index is set.
     */
    public int selectedIndex=0;

    @Override
    public final int getItemLayoutId(int i) {
        return R.layout.ds_picture_size_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int i) {
        PictureSizeEntity pictureSizeEntity = (PictureSizeEntity) o;
        View mltBg = baseViewHolder.getView(R.id.mlt_bg);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_icon);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_ratio);
        int imgIconRes;

        float ratio = pictureSizeEntity.getRatio();
        // The icon depends on how the ratio compares with exactly 1: 0.75 gives small_map, 1.78
        // gives big_map, and only exactly 1.0 gives just_map.
        if (ratio < 1) {
            imgIconRes = R.mipmap.small_map;
        } else if (ratio > 1) {
            imgIconRes = R.mipmap.big_map;
        }else {
            imgIconRes = R.mipmap.just_map;
        }
        String sizeRatio = pictureSizeEntity.getSizeRatio(false);
        textView.setText(sizeRatio);
        imageView.setImageResource(imgIconRes);

        // Both backgrounds are set explicitly so a rebound row drops the highlight of an earlier
        // bind.
        if (selectedIndex==i){
            mltBg.setBackgroundResource(R.drawable.my_side_bg);
        }else {
            mltBg.setBackgroundResource(R.drawable.my_side_bg_no);
        }

        // The tap is passed on with the entity and position; moving the highlight is left to
        // whoever handles it.
        bindClickListener(baseViewHolder,pictureSizeEntity,i);
    }

    public PictureSizeAdapter2(Context context) {
        super(context);
        Context mcontext = context;
    }
}
