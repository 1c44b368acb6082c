/*
 * Shows aspect-ratio choices as tiles with a name and an icon. The tile at selectedIndex gets one
 * rounded background and every other tile another. Each tile gets a SizeClickListener holding its
 * position; that listener changes the selection through PopThreeChooseSize and then redraws all
 * tiles.
 */
package imgvideo.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.prilabex.libimgvideo.R;
import ratio.AspectRatio;

public final class SizeAdapter extends BaseRecyclerAdapter {
    public SizeSelectListener listener;
    /**
     * Position of the highlighted tile. It defaults to 0, so the first tile starts highlighted.
     */
    public int selectedIndex;

    public interface SizeSelectListener {
    }

    public SizeAdapter(Activity activity, SizeSelectListener sizeSelectListener) {
        super(activity);
        this.listener = sizeSelectListener;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        AspectRatio imgSizeItem = (AspectRatio) obj;
        View bgRoot = baseViewHolder.getView(R.id.v_bg);
        TextView nameTv = (TextView) baseViewHolder.getView(R.id.tv_name);
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.img_icon);
        nameTv.setText(imgSizeItem.name);
        icon.setBackgroundResource(imgSizeItem.res);
        // Selection is compared by position, so the highlight stays on the same index even if the
        // item at that index changes.
        if (this.selectedIndex == i) {
            bgRoot.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_172d48_round8);
        } else {
            bgRoot.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round8);
        }
        bgRoot.setOnClickListener(new SizeClickListener(this, i, imgSizeItem));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.item_img_video_size;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
