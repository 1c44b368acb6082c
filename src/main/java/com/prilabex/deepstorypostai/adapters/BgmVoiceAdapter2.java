/*
 * Binds BgmVoiceEntity rows where one row can be selected and one highlighted, each kept as a
 * position in items. selectEntity and setHighlightPosition change those positions and call
 * refreshOnMain, and bindItem then redraws every row from them. The selected row gets a checked
 * box and a visible play icon, and the highlight decides which play image is shown.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.utils.ImageLoader;

public final class BgmVoiceAdapter2 extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * -1 leaves every checkbox unchecked until selectEntity finds a match.
     */
    public int selectedPosition = -1;
    public int highlightPosition = -1;
    /**
     * When 1, every row uses the same layout; any other value, including the default 0, gives row
     * 0 a layout of its own.
     */
    public int layoutMode;

    public BgmVoiceAdapter2(final Activity activity) {
        super(activity);
        context = activity;
    }

    /**
     * Matches by id, not by reference, and stops at the first match; if no item has that id,
     * selectedPosition and the display stay as they were.
     */
    public void selectEntity(BgmVoiceEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            BgmVoiceEntity item = (BgmVoiceEntity) items.get(i);
            if (item.id == entity.id) {
                selectedPosition = i;
                refreshOnMain();
                break;
            }
        }

    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
        refreshOnMain();
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        BgmVoiceEntity entity = (BgmVoiceEntity) item;
        CheckBox checkBox = (CheckBox) holder.getView(2131362184);
        ImageView imgBg = (ImageView) holder.getView(2131363043);
        TextView tvTitle = (TextView) holder.getView(2131364641);
        checkBox.setChecked(position == selectedPosition);
        tvTitle.setText(entity.description);
        // When getIsNoBgmOrVoice is true, only the checkbox gets a click listener, and the play
        // and status images are left as they are.
        if (entity.getIsNoBgmOrVoice()) {
            bindViewClickListener(holder, checkBox, entity, position);
        } else {
            ImageView imgClose = (ImageView) holder.getView(2131362924);
            ImageView imgPlay = (ImageView) holder.getView(2131362856);
            imgPlay.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            // Example: with selectedPosition and highlightPosition both 2, row 2 shows the play
            // icon with the first image; with highlightPosition 5 it shows the second image.
            imgPlay.setImageResource(position == highlightPosition ? 2131755400 : 2131755399);
            imgClose.setVisibility(View.VISIBLE);
            int status = entity.status;
            // Statuses 1, 2 and 3 each load a different image into imgClose; any other status
            // hides it, so a recycled row does not keep an earlier entity's image.
            if (status == 1) {
                ImageLoader.loadImage(context, imgClose, 2131755597, true);
            } else if (status == 2) {
                ImageLoader.loadImage(context, imgClose, 2131755389, true);
            } else if (status == 3) {
                ImageLoader.loadImage(context, imgClose, 2131755366, true);
            } else {
                imgClose.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(context, imgBg, entity.icon);
            bindViewClickListener(holder, checkBox, entity, position);
            bindViewClickListener(holder, imgPlay, entity, position);
        }

    }

    @Override
    public int getItemLayoutId(int position) {
        if (layoutMode == 1) {
            return 2131558845;
        } else {
            // the first row uses its own layout
            return position == 0 ? 2131558842 : 2131558845;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never moves a holder from one row to
        // another, and row 0's separate layout is not recycled into later rows.
        return position;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
