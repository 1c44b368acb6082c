/*
 * Handles a tap on a crop-size row. A tap on the row that is already selected is ignored. Any
 * other tap moves the selection in the activity's adapter and refreshes it. It then fits the crop
 * frame to the chosen aspect ratio within the screen and decodes the activity's image file into
 * the photo view again. The adapter's listener must be the CropPicActivity, since its adapter,
 * binding and file path are all read from it.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.prilabex.baselib.ui.CropPicActivity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;

import sytevo.PicOrientation;

import app.activity.AppBootstrap;

public final class CropSizeClickListener implements View.OnClickListener {
    public final CropSizeAdapter adapter;
    public final int position;
    public final PicOrientation entity;
    
    public CropSizeClickListener(CropSizeAdapter adapter, int position, PicOrientation entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the current choice returns early, which skips the relayout and the image reload.
        if (position == adapter.selectedIndex) {
            return;
        }
        CropSizeAdapter.OnSizeSelectedListener listener = adapter.listener;
        if (listener != null) {
            // When the listener is null, nothing changes, not even the selection.
            CropPicActivity activity=(CropPicActivity) listener;
            String dirctionName=entity.name;
            // The selection is written to the adapter the activity holds, and that adapter is the
            // one refreshed.
            CropSizeAdapter sizeAdapter = activity.adapter;
            sizeAdapter.selectedIndex = position;
            sizeAdapter.notifyDataSetChanged();
            
            ViewGroup.LayoutParams layoutParams=activity.binding.frame.getLayoutParams();
            int width= CommonUtils.getScreenWidth(activity);
            int height=CommonUtils.getScreenHeight(activity);
            int statusBarHeight= StatusBarUtils.getStatusBarHeight(AppBootstrap.getCurrentActivity());
            // The available height is the screen height minus 174 dp and the status bar height.
            int maxHeight=height-ViewSizeUtils.dpToPx(174)-statusBarHeight;
            
            // Fit the chosen aspect ratio into the screen width, or the available height if it is too tall
            int tHeight=width*(entity.height)/entity.width;
            // Integer maths truncates. Take a 1080 px width, a 1500 px available height and a 9:16
            // entity: tHeight is 1920, which is over 1500, so width becomes 9*1500/16 = 843. A 3:4
            // entity instead gives 1440, which fits, so the frame is 1080 by 1440.
            if (tHeight > maxHeight) {
                width = entity.width * maxHeight / entity.height;
            } else {
                maxHeight = tHeight;
            }
            layoutParams.height=maxHeight;
            layoutParams.width=width;
            
            activity.binding.frame.setLayoutParams(layoutParams);
            // BitmapFactory.decodeFile returns null when the file cannot be decoded.
            Bitmap bitmap= BitmapFactory.decodeFile(activity.filePath);
            // The attacher's matrix-change listener is replaced by one that ignores changes (what
            // CropPicDismissCallback does), through the attacher's public setter.
            activity.binding.photoView.getAttacher().setOnMatrixChangeListener(rect -> { });
            activity.binding.photoView.setImageBitmap(bitmap);
        }
    }
}
