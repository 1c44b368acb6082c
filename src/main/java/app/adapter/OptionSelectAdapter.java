/*
 * Lists either video size choices or renewal reasons, picked once by the viewType given to the
 * constructor: 0 means sizes, any other value means reasons. Size rows show a ratio label and a
 * sample image chosen by videoSizeId, and the row at selectedPosition is tinted. Reason rows are
 * check boxes, with the row at selectedPosition checked. selectPosition stores the choice and
 * redraws through refreshOnMain. The layout and the margins both follow the same viewType.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.RenewalReasonEntity;

public final class OptionSelectAdapter extends BaseRecyclerAdapter {
    public final int viewType;
    public final Context localContext;
    /**
     * -1 matches no row position, so nothing is marked as selected until selectPosition is called.
     */
    public int selectedPosition = -1;

    public final void selectPosition(int position) {
        // Every viewType takes the same steps: store the position, then refresh through
        // refreshOnMain.
        switch (viewType) {
            case 0: {
                selectedPosition = position;
                refreshOnMain();
                break;
            }
            default:
                selectedPosition = position;
                refreshOnMain();
                break;
        }
    }

    public OptionSelectAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        this.localContext = (Context) FragmentHelper.unwrapContext(context);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        switch (viewType) {
            case 0: {
                PictureSizeEntity entity = (PictureSizeEntity) item;
                View view_size = holder.getView(R.id.view_size);
                ImageView img_size_sample = (ImageView) holder.getView(R.id.img_size_sample);
                TextView tv_size_name = (TextView) holder.getView(R.id.tv_size_name);
                // The defaults cover ids other than 1, 2 and 3. For example, id 4 shows the 1:1
                // sample image with an empty label.
                int resId = com.prilabex.baselib.R.mipmap.t_images_size1_1;
                String scale = "";
                if (entity.videoSizeId == 3) {
                    scale = "1:1";
                    resId = com.prilabex.baselib.R.mipmap.t_images_size1_1;
                }
                if (entity.videoSizeId == 2) {
                    scale = "16:9";
                    resId = com.prilabex.baselib.R.mipmap.ai_t_images_size16_9;
                }

                if (entity.videoSizeId == 1) {
                    scale = "9:16";
                    resId = com.prilabex.baselib.R.mipmap.ai_t_images_size9_16;
                }

                tv_size_name.setText(scale);
                img_size_sample.setBackgroundResource(resId);

                // Only the selected row gets the color_1C294C tint; every other row is set back to
                // color_262626, so a recycled row loses an old highlight.
                if (selectedPosition == position) {
                    view_size.setBackgroundTintList(ColorStateList.valueOf(localContext.getColor(R.color.color_1C294C)));
                } else {
                    view_size.setBackgroundTintList(ColorStateList.valueOf(localContext.getColor(R.color.color_262626)));
                }
                // Size rows register a click with no specific view, while reason rows below bind
                // their click to the check box.
                bindClickListener(holder, entity, position);
                break;
            }
            default:
                RenewalReasonEntity renewalReasonEntity = (RenewalReasonEntity) item;
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_renewal);
                checkBox.setText(renewalReasonEntity.reason);
                boolean checked = selectedPosition == position;
                checkBox.setChecked(checked);
                bindViewClickListener(holder, checkBox, renewalReasonEntity, position);
                break;
        }
    }

    @Override
    public final int[] getItemMargins() {
        switch (viewType) {
            case 0:
                // Size rows return one array of three values, the last from dp_9; reason rows
                // return an empty array.
                return new int[]{0, 0, getDimensionInt(com.prilabex.baselib.R.dimen.dp_9)};
            default:
                return new int[0];
        }
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        // The switch reads the adapter's field, not the viewType parameter, so every row of one
        // adapter uses the same layout.
        switch (this.viewType) {
            case 0:
                return R.layout.item_trailer_video_size_select_layout;
            default:
                return R.layout.item_renewal_reason_layout;
        }
    }
}
