/*
 * Binds local picture results into selectable cells. Only the cell at selectedIndex has its radio
 * button checked. The thumbnail loads from the entity's uri, or from its file path when there is
 * no uri. A tip label is shown only for items loaded from a file path.
 */
package app.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class LocalPictureAdapter extends BaseRecyclerAdapter {
    
    /**
     * -1 means no cell is selected, since positions start at 0.
     */
    public int selectedIndex = -1;
    
    public LocalPictureAdapter(Context cx) {
        super( cx, 0);
    }
    
    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
       LocalPictureVideoResult entity = (LocalPictureVideoResult) item;
        ImageView imgLocalPicture = (ImageView) holder.getView(R.id.img_local_picture);
        RadioButton rbSelectPicture = (RadioButton) holder.getView(R.id.rb_select_picture);
        View viewClickCheck = holder.getView(R.id.view_click_check);
        TextView tvTip = (TextView) holder.getView(R.id.tv_example_tip);
        // Holders are reused, so the tip is hidden on every bind. Otherwise a cell that last
        // showed a file-path item would keep its tip.
        tvTip.setVisibility(View.GONE);
        rbSelectPicture.setChecked(selectedIndex == position);
        
        bindViewClickListener(holder, viewClickCheck, entity, position);
        // Clearing first stops a reused cell from showing the previous picture. It also leaves the
        // cell empty when the entity has neither a uri nor a path.
        imgLocalPicture.setImageDrawable(null);
        if (entity != null) {
            // The uri takes precedence over filePath. With neither, the image view is left
            // empty.
            if (entity.uri != null) {
                ImageLoader.loadImage(context, imgLocalPicture, entity.uri, true);
            } else if (!TextUtils.isEmpty(entity.filePath) ) {
                // The tip is the only visible difference between file-path items and uri items.
                tvTip.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, imgLocalPicture, entity.filePath, true);
            }
        }
        
        System.gc();
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_select_picture;
    }
    
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
