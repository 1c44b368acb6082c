/*
 * Binds each PPT task to a history row: its check box in edit mode, its title, its cover and a
 * loading or error mark drawn from the task's state. Taps on the click zone go to the base
 * adapter's item click listener, and the page sets editMode and asks for a rebind.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * Rows of the PPT history: cover, name and state (being made, failed). In edit mode every row
 * shows its check box; a tap then toggles it instead of opening the PPT.
 */
public final class PptHistoryAdapter extends BaseRecyclerAdapter<AiPPTTaskEntity> {
    /**
     * This is read on each bind, so a change shows only after the rows are bound again.
     */
    public boolean editMode;

    public PptHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_ai_ppt_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, AiPPTTaskEntity data, int pos) {
        CheckBox select = holder.getView(R.id.select_view);
        ImageView thumb = holder.getView(R.id.iv_thumb);
        TextView name = holder.getView(R.id.tv_ppt_name);
        AiBoxCircleBallLoadWidget loadView = holder.getView(R.id.iv_load);
        LottieAnimationView errorView = holder.getView(R.id.tv_error);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        select.setChecked(data.checked);
        name.setText(data.title);
        // A row without a cover has its picture cleared; otherwise a recycled row would keep the
        // previous task's image.
        if (data.coverUrl != null && !data.coverUrl.isEmpty()) {
            ImageLoader.loadImage(context, thumb, data.coverUrl, true);
        } else {
            thumb.setImageDrawable(null);
        }
        // The loader shows while the task is neither done nor failed, for example one still being
        // made. A failed task shows the error animation instead.
        loadView.setVisibility(!data.isSuccess() && !data.isFailed() ? View.VISIBLE : View.GONE);
        errorView.setVisibility(data.isFailed() ? View.VISIBLE : View.GONE);
        bindViewClickListener(holder, holder.getView(R.id.click_zone_view), data, pos);
    }
}
