/*
 * Shows picture size choices, one option per PictureSizeEntity. Each entity's videoSizeId picks a
 * ratio label and an icon, and the option whose position equals selectedIndex gets a different
 * background tint. Clicks go through the base adapter's bindClickListener. The tint is set only
 * while binding, so after a caller changes selectedIndex the rows have to be rebound for the
 * highlight to move.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;

import com.prilabex.baselib.entities.PictureSizeEntity;

public final class PictureSizeAdapter3 extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first option is tinted as selected until a caller changes it.
     */
    public int selectedIndex;

    public final Context context;

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        PictureSizeEntity pictureSizeEntity = (PictureSizeEntity) obj;
        View view = holder.getView(2131364806);
        ImageView imageView = (ImageView) holder.getView(2131362961);
        TextView textView = (TextView) holder.getView(2131364510);
        pictureSizeEntity.getRatio();
        String strLabel = "";
        int targetResId = 2131755305;
        // Ids 1 to 5 map to 9:16, 16:9, 1:1, 4:3 and 3:4. Id 3 keeps the default icon, and an
        // unknown id gets an empty label with that same default icon.
        if (pictureSizeEntity.videoSizeId == 5) {
            strLabel = "3:4";
            targetResId = 2131755306;
        }
        if (pictureSizeEntity.videoSizeId == 4) {
            strLabel = "4:3";
            targetResId = 2131755307;
        }
        if (pictureSizeEntity.videoSizeId == 3) {
            strLabel = "1:1";
        }
        if (pictureSizeEntity.videoSizeId == 2) {
            strLabel = "16:9";
            targetResId = 2131755304;
        }
        if (pictureSizeEntity.videoSizeId == 1) {
            strLabel = "9:16";
            targetResId = 2131755308;
        }
        textView.setText(strLabel);
        imageView.setBackgroundResource(targetResId);
        if (selectedIndex == position) {
            view.setBackgroundTintList(ColorStateList.valueOf(context.getColor(2131099732)));
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(context.getColor(2131099790)));
        }
        bindClickListener(holder, pictureSizeEntity, position);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int viewType) {
        return 2131558872;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    public PictureSizeAdapter3(Context context) {
        super(context);
        this.context = context;
    }
}
