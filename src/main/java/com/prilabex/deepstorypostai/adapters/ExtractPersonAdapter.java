/*
 * Binds extracted people into a recycler list and picks each row's layout from the person's isShow
 * flag. getItemViewType maps isShow 1 to type 1001 and every other value to 1002. getItemLayoutId
 * turns that type into a layout, and bindItem fills in the icon and name only for rows that are
 * not type 1002.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import app.callbacks.FragmentHelper;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class ExtractPersonAdapter extends BaseRecyclerAdapter<ExtractPersonEntity.ResultBean.PeopleListBean> {
    /**
     * These hold the views of the most recently bound row; each bind overwrites them.
     */
    public ImageView iconView;
    public TextView nameView;
    public final Context context;

    public ExtractPersonAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        if (viewType == 1001) {
            return 2131558817;
        } else {
            return 2131558793;
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ExtractPersonEntity.ResultBean.PeopleListBean entity, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1002) {
            iconView = holder.getView(R.id.iv_icon);
            nameView = holder.getView(R.id.tv_name);
            // Loads the icon with a corner radius taken from dp_8 and passes a fixed resource id
            // as the last argument; the name comes from getCharacterName.
            ImageLoader.loadRoundedImage(context, iconView, entity.getIcon(), context.getResources().getDimensionPixelSize(R.dimen.dp_8), 2131231606);
            nameView.setText(entity.getCharacterName());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean item = items.get(position);
        if (item.getIsShow() == 1) {
            return 1001;
        } else {
            return 1002;
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
