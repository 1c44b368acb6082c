package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import sytevo.CaptionStyle;

/**
 * A row of style tags with one selected: caption styles (type 0, the caption settings popup) or
 * video styles (type 1, the style and size popup). A tap on a tag goes to the long-click listener
 * the popups register (onItemLongClickListener, else the base itemLongClickListener), which
 * selects it. T is CaptionStyle or VideoStyleEnum.
 */
public final class PptStyleTagAdapter<T> extends BaseRecyclerAdapter<T> {
    public final int type;
    public int selectedIndex;
    public BaseViewHolder.OnItemLongClickListener<Object> onItemLongClickListener;

    public PptStyleTagAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshOnMain();
    }

    /** The caption style with this id (selecting it), or the first style when none has it. */
    public final CaptionStyle findStyleById(int styleId) {
        for (int i = 0; i < items.size(); i++) {
            CaptionStyle style = (CaptionStyle) items.get(i);
            if (style.styleId == styleId) {
                setSelectedIndex(i);
                return style;
            }
        }
        setSelectedIndex(0);
        return (CaptionStyle) items.get(0);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_video_style_layout2;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_0), getDimensionInt(R.dimen.dp_2)};
    }

    @Override
    public void bindItem(BaseViewHolder holder, T data, int position) {
        View item = holder.getView(R.id.item_type);
        ImageView picture = holder.getView(R.id.iv_type);
        ImageView checked = holder.getView(R.id.iv_checked);
        TextView name = holder.getView(2131364531);
        if (data instanceof CaptionStyle) {
            CaptionStyle style = (CaptionStyle) data;
            ImageLoader.loadImage(context, picture, style.styleRes, true);
            name.setText(style.styleName);
        } else {
            VideoStyleEnum style = (VideoStyleEnum) data;
            ImageLoader.loadImage(context, picture, style.icon, true);
            name.setText(style.videoStyleStr);
        }
        boolean selected = position == selectedIndex;
        item.setBackground(selected ? ContextCompat.getDrawable(context, R.drawable.shape_bg_video_settings_fg_layout) : null);
        checked.setVisibility(selected ? View.VISIBLE : View.GONE);
        item.setOnClickListener(view -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder, data, position);
            } else if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(holder, data, position);
            }
        });
    }
}
