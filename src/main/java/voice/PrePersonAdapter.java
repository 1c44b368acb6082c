/*
 * Shows the preset figures as rows with picture and name, and marks one as selected. selectedIndex
 * is the only state: bindItem shows the mark on the row whose position equals it. A tap on a row
 * or a call to selectById moves it, then redraws the whole list. It starts at 0, so the first
 * figure is marked as soon as items exist. Callers read the choice through getSelectedPosition.
 */
package voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/** The preset figures of the make page's second tab; one is always selected once loaded. */
public final class PrePersonAdapter extends BaseRecyclerAdapter<AiPreCharacterEntity.ResultBean.FigureListBean> {
    /**
     * Never checked against the item count; with an empty list getSelectedPosition still returns
     * 0.
     */
    public int selectedIndex = 0;

    public PrePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_person_pre_figure;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiPreCharacterEntity.ResultBean.FigureListBean item, int position) {
        ImageView imgPic = holder.getView(R.id.img_figure_pic);
        TextView tvName = holder.getView(R.id.tv_figure_name);
        View selected = holder.getView(R.id.img_figure_selected);
        ImageLoader.loadImage(context, imgPic, item.pic_url);
        tvName.setText(item.name);
        selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // The lambda keeps the position from bind time. A full refresh is used so the previously
        // marked row also redraws without its mark.
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = position;
            refreshOnMain();
        });
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /** Selects the figure with this id; an unknown id keeps the selection. */
    public void selectById(int id) {
        // Linear scan; when ids repeat, the first matching row wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                selectedIndex = i;
                refreshOnMain();
                return;
            }
        }
    }
}
