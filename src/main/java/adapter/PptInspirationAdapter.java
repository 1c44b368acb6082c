package adapter;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.libaippt.entities.PowerPointInspirationEntity;
import com.prilabex.libaippt.R;

import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * Inspiration topics shown as chips; a tap goes to itemClickListener.
 */
public final class PptInspirationAdapter extends BaseRecyclerAdapter<PowerPointInspirationEntity.ResultBean> {

    public PptInspirationAdapter(Context context) {
        super(context);
    }

    /**
     * Adds the topics after the ones shown, telling the list at once (the observer runs on the
     * main thread; a later notice would let a layout see the new items unannounced).
     */
    public final void addItems(List<PowerPointInspirationEntity.ResultBean> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_ppt_inspiration;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, PowerPointInspirationEntity.ResultBean data, int pos) {
        TextView content = holder.getView(R.id.tv_inspiration);
        content.setText(data.getContent());
    }
}
