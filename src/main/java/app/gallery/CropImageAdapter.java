/*
 * Recycler adapter for crop candidate images: each row loads sourceImgPath into an icon, shows the
 * v_choose marker only at selectedIndex, and attaches a CropImageClickListener holding its
 * position and entity. Code outside can move the selection by aiImgVideoTypeId through
 * selectByTypeId, and findByTypeId returns the first entity with that id or null.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.utils.ImageLoader;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class CropImageAdapter extends BaseRecyclerAdapter {

    /**
     * Position of the marked row; it starts at the first item and changes through selectByTypeId
     * or the click listener.
     */
    public int selectedIndex = 0;

    /**
     * The click listener casts this to CropImageActivity, so any other implementation fails on
     * click; when it is null, clicks do nothing.
     */
    public Callback2 listener;

    public CropImageAdapter(Context context, Callback2 listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Only the first entry with the given id is selected; with no match, the index stays as it was
     * and no redraw happens.
     */
    public final void selectByTypeId(int typeId) {
        for (Object item : this.items) {
            CropImageEntity entity = (CropImageEntity) item;
            if (entity.aiImgVideoTypeId == typeId) {
                this.selectedIndex = this.items.indexOf(entity);
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public final CropImageEntity findByTypeId(int aiImgVideoTypeId) {
        for (Object item : this.items) {
            CropImageEntity entity = (CropImageEntity) item;
            if (entity.aiImgVideoTypeId == aiImgVideoTypeId) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_three_pic;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        CropImageEntity data = (CropImageEntity) obj;
        CardView card = (CardView) holder.getView(R.id.cv_m);
        ImageView icon = (ImageView) holder.getView(R.id.img_icon);
        View view = holder.getView(R.id.v_choose);
        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), icon, data.sourceImgPath, true);

        // Exactly one bound row shows the marker, the one whose position equals selectedIndex;
        // every other row hides it, so recycled views never keep a stale marker.
        if (this.selectedIndex == position) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        card.setOnClickListener(new CropImageClickListener(this, position, data));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface Callback2 {

    }
}
