/*
 * Binds saved picture-history rows: date text, a thumbnail loaded through ImageLoader with the
 * current activity, clicks on the preview and select buttons routed through the base adapter's
 * bindViewClickListener, and a checkbox driven by selectedMap. Selection lives in the adapter
 * rather than the item, so every rebind restores the checkbox from the map.
 */
package com.prilabex.deepstorypostai.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import java.util.HashMap;

public final class MellaZoAdapter extends BaseRecyclerAdapter {
    /**
     * Selection is keyed by adapter position. A value above zero means selected, and a missing or
     * zero entry means not selected, so entries stay with positions if items move.
     */
    public HashMap<Integer, Long> selectedMap = new HashMap<>();

    public MellaZoAdapter(FragmentActivity ctx) {
        super(ctx);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_main_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int position) {
        MellaZoDbDataEntity databean = (MellaZoDbDataEntity) o;
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.img_pic);
        View deleteIcon = baseViewHolder.getView(R.id.preview_btn);
        View downLoadIcon = baseViewHolder.getView(R.id.select_btn);
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.select_cb);
        TextView dateText = (TextView) baseViewHolder.getView(R.id.tv_date);
        // Null or empty dates become an empty string.
        dateText.setText(TextUtils.isEmpty(databean.picBornDate) ? "" : databean.picBornDate);
        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), icon, databean.picFilePath, true);
        bindViewClickListener(baseViewHolder, downLoadIcon, databean, position);
        bindViewClickListener(baseViewHolder, deleteIcon, databean, position);
        Long param = selectedMap.get(position);
        if (param == null) {
            param = 0L;
        }
        boolean selected = param > 0;
        checkBox.setChecked(selected);
        checkBox.setEnabled(true);
        // Checked boxes always stay enabled so they can be cleared. Unchecked ones are disabled
        // while the user's hasImageCannotUpload flag is set, which blocks new selections.
        if (!selected) {
            checkBox.setEnabled(!UserManage.getUserBean().hasImageCannotUpload);
        }
    }
}
