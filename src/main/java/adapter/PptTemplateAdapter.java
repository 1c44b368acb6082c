/*
 * Lists templates in one of two layouts chosen by preview and keeps the chosen one as the
 * selectState flag of its entity. A tap only reports this adapter and the row position to the
 * listener. The mark moves when setSelectPosition is called, which rewrites every flag and
 * rebinds, and getSelected then reads the flag back.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaippt.entities.PowerPointTemplateEntity;
import com.prilabex.libaippt.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * PPT templates, as small cards (the template row) or as large previews (preview = true). The
 * selected template is marked; a tap selects it and tells the listener.
 */
public final class PptTemplateAdapter extends BaseRecyclerAdapter<PowerPointTemplateEntity.ResultBean> {
    public final boolean preview;
    /**
     * It receives the adapter itself, which lets one listener serve several adapters and tell them
     * apart.
     */
    public final TemplateSelectListener listener;

    public PptTemplateAdapter(Context context, boolean preview, TemplateSelectListener listener) {
        super(context);
        this.preview = preview;
        this.listener = listener;
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(PptTemplateAdapter adapter, int position);
    }

    /** Marks the template at position as the chosen one (only one is). */
    public final void setSelectPosition(int position) {
        // An index outside the list clears every mark.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelectState(i == position);
        }
        refreshOnMain();
    }

    /**
     * Returns the first template whose flag is set, or null when none is, for example after
     * setSelectPosition(-1).
     */
    public final PowerPointTemplateEntity.ResultBean getSelected() {
        for (PowerPointTemplateEntity.ResultBean bean : items) {
            if (bean.isSelectState()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return preview ? R.layout.item_ppt_template_preview : R.layout.item_ppt_template;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, PowerPointTemplateEntity.ResultBean data, int pos) {
        ImageView cover = holder.getView(R.id.img_template_cover);
        TextView name = holder.getView(R.id.tv_template_name);
        ImageLoader.loadImage(context, cover, data.coverUrl, true);
        name.setText(data.templateName);
        holder.itemView.setSelected(data.isSelectState());
        // The check mark and the row's selected state both follow the flag, so they switch
        // together on a rebind.
        holder.getView(R.id.img_template_check).setVisibility(data.isSelectState() ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTemplateSelected(this, pos);
            }
        });
    }
}
