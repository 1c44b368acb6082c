package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicsing.R;
import com.prilabex.libaipicsing.entities.CalnoVikMkSameEntity;

import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The song templates of the picture-sing page, three a row. The row at selectedIndex is marked.
 * A tap on the check area selects a row, a long press on the cover previews its example video;
 * both go to the page's OnItemViewLongClickListener, which tells them apart by the view.
 */
public final class AiPicSingMakeAdapter extends BaseRecyclerAdapter<CalnoVikMkSameEntity> {
    public int selectedIndex;

    public AiPicSingMakeAdapter(Context context) {
        super(context);
    }

    public final void setItems(List<CalnoVikMkSameEntity> list) {
        items = list;
        refresh();
    }

    /** The template with this id, or null. */
    public final CalnoVikMkSameEntity findItemById(int id) {
        for (CalnoVikMkSameEntity entity : items) {
            if (entity.id == id) {
                return entity;
            }
        }
        return null;
    }

    public final void refresh() {
        refreshOnMain();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_sing_make_same;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, CalnoVikMkSameEntity data, int pos) {
        ImageView cover = holder.getView(R.id.img_same_cover);
        TextView name = holder.getView(R.id.tv_same_name);
        View mask = holder.getView(R.id.view_mask);
        View check = holder.getView(R.id.view_click_check);
        ImageLoader.loadImage(context, cover, data.singCover, true);
        name.setText(data.singName);
        holder.getView(R.id.view_selected).setVisibility(pos == selectedIndex ? View.VISIBLE : View.GONE);
        check.setOnClickListener(v -> {
            if (itemViewLongClickListener != null) {
                itemViewLongClickListener.onItemViewLongClick(holder, check, data, pos);
            }
        });
        bindViewLongClickListener(holder, mask, data, pos);
    }
}
