/*
 * Holds the tab list and its single selected tab, kept as each PptTabType's selectState flag. A
 * tap runs selectTab, which rewrites every flag and rebinds, and then hands the tapped tab to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.libaippt.R;

import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.data.PptTabType;

/**
 * The tabs of the PPT topic sheet (theme, long text, outline). A tap on an unselected tab selects
 * it and tells the listener; a tap on the selected tab does nothing.
 */
public final class PptTabAdapter extends BaseRecyclerAdapter<PptTabType> {
    public final OnPptItemClickListener listener;

    public PptTabAdapter(Context context, OnPptItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnPptItemClickListener {
        void onItemClick(PptTabType tab);
    }

    public final void setData(List<PptTabType> list) {
        replaceItems(list);
    }

    /**
     * Sets selectState to true at position and false at every other index, so a position outside
     * the list leaves no tab selected.
     */
    public final void setSelectPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selectState = i == position;
        }
        refreshOnMain();
    }

    public final void selectTab(int position) {
        setSelectPosition(position);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_ppt_tab;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, PptTabType data, int pos) {
        TextView name = holder.getView(R.id.tv_tab_name);
        name.setText(data.tabName);
        name.setSelected(data.selectState);
        // The colour and the selected state both come from selectState, so they change together on
        // the rebind.
        name.setTextColor(context.getColor(data.selectState ? R.color.color_tab_selected : R.color.color_tab_normal));
        // selectState is read when the tap happens, not when the row is bound, so a tab selected
        // after this bind ignores further taps.
        holder.itemView.setOnClickListener(v -> {
            if (!data.selectState) {
                selectTab(pos);
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }
}
