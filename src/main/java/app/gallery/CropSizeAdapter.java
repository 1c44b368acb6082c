/*
 * Binds PicOrientation items into crop-size rows that show a name and a leading icon. The row
 * whose position equals selectedIndex gets a different background drawable. Each row's background
 * view gets a CropSizeClickListener that holds this adapter, the row position and the entity. On a
 * tap, that listener moves the selection and resizes the crop frame.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import sytevo.PicOrientation;

public final class CropSizeAdapter extends BaseRecyclerAdapter {
    public interface OnSizeSelectedListener {
    }
    
    
    /**
     * CropSizeClickListener casts this to CropPicActivity, so a non-null listener must be that
     * activity. When it is null, taps do nothing.
     */
    public OnSizeSelectedListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedIndex = 0;
    
    public CropSizeAdapter(Context context, OnSizeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }
    
    @Override
    public int getItemLayoutId( int viewType) {
        return R.layout.item_crop_pic_choose_size;
    }
    
    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        final PicOrientation entity =(PicOrientation) item;
        View vBg = holder.getView(R.id.v_bg);
        TextView tvSizeName = (TextView) holder.getView(R.id.tv_size_name);
        tvSizeName.setText(entity.name);
        tvSizeName.setCompoundDrawablesRelativeWithIntrinsicBounds(entity.icon, 0, 0, 0);
        // The highlight is decided only at bind time, so a new selection appears only after a
        // rebind, which the click listener triggers with notifyDataSetChanged.
        if (selectedIndex == position) {
            vBg.setBackground(AppBootstrap.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_1c294c_12dp));
        } else {
            vBg.setBackground(AppBootstrap.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_1d1d1d_12dp));
        }
        // A new listener is made on each bind so it captures the position this holder is currently
        // showing.
        vBg.setOnClickListener(new CropSizeClickListener(this, position, entity));
    }
    
    @Override
    public int[] getItemMargins()
    {
  
        return new int[]{};
    }
}
