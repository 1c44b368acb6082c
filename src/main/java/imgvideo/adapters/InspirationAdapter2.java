/*
 * Shows inspiration entries as cards in a list built on BaseRecyclerAdapter. Each bound item gets
 * its cover image, its inspiration words and a type label chosen from videoType. A click on the
 * cover goes through an InspirationClickHandler, which passes the item to the listener given at
 * construction.
 */
package imgvideo.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationAdapter2 extends BaseRecyclerAdapter {

    public final InspirationClickListener listener;
    public final Activity activity;

    public InspirationAdapter2(FragmentActivity context, InspirationClickListener listener) {
        super(context);
        // bindItem passes this resolved activity, not the raw context, to ImageLoader for every
        // cover.
        this.activity = (Activity) DrmUtils.getActivity(context);
        this.listener = listener;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.shu_same_inspiration_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        // Items must be InspirationListDTO objects; any other type fails with ClassCastException
        // at this cast.
        InspirationListDTO qu = (InspirationListDTO) obj;
        ImageView imgMaterialBg = (ImageView) holder.getView(R.id.img_material_bg);
        TextView tvMaterialName = (TextView) holder.getView(R.id.tv_material_name);
        TextView tvDemoType = (TextView) holder.getView(R.id.tv_demo_tpye);

        ImageLoader.loadImage(activity, imgMaterialBg, qu.coverImg, true);

        tvMaterialName.setText(qu.inspirationWords);
        int videoType = qu.videoType;
        // Only videoType 1, 2 and 3 show a label. Any other value, such as 0, sets the view to
        // GONE, so a reused row never keeps the label from an earlier item.
        if (videoType == 1) {
            tvDemoType.setVisibility(View.VISIBLE);
            tvDemoType.setText("单图");
        } else if (videoType == 2) {
            tvDemoType.setVisibility(View.VISIBLE);
            tvDemoType.setText("双图");
        } else if (videoType == 3) {
            tvDemoType.setVisibility(View.VISIBLE);
            tvDemoType.setText("三图");
        }else{
            tvDemoType.setVisibility(View.GONE);
        }

        // 设置点击事件
        imgMaterialBg.setOnClickListener(new InspirationClickHandler(this, qu));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{
                0,
                getDimensionInt(com.prilabex.baselib.R.dimen.dp_14),
                getDimensionInt(com.prilabex.baselib.R.dimen.dp_12)
        };
    }

    public interface InspirationClickListener {
        void onItemClick(InspirationListDTO inspiration);
    }
}
