/*
 * Handles a tap on a crop thumbnail. Tapping the row that is already selected does nothing;
 * otherwise the current crop is saved, the selection moves to this row and the row's source image
 * is loaded into the crop view. An entity with no cropImgPath then gets a CropBoundsRunnable
 * posted. One with a saved crop first resizes the root view to the screen minus insets and then
 * gets a CropRectRunnable carrying the entity.
 */
package app.gallery;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.ui.CropBoundsRunnable;
import com.prilabex.baselib.ui.CropImageActivity;
import com.prilabex.baselib.ui.CropRectRunnable;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;

import app.activity.AppBootstrap;

import java.io.File;

public final class CropImageClickListener implements View.OnClickListener {

    public final CropImageAdapter owner;

    public final int position;

    public final CropImageEntity entity;

    public CropImageClickListener(CropImageAdapter adapter, int i, CropImageEntity entity) {
        this.owner = adapter;
        this.position = i;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        CropImageAdapter adapter = this.owner;
        int position = this.position;
        if (adapter.selectedIndex == position) {
            return;
        }
        if (adapter.listener != null) {
            CropImageEntity data = this.entity;
            CropImageActivity activity = (CropImageActivity) adapter.listener;
            // The save runs while the adapter still marks the previously selected row, before
            // selectedIndex moves to this one.
            activity.saveCroppedImage();
            CropImageAdapter adapter1 = activity.adapter;
            adapter1.selectedIndex = position;
            adapter1.notifyDataSetChanged();
            if (TextUtils.isEmpty(data.cropImgPath)) {
                activity.binding.cropView.setImageUriAsync(Uri.fromFile(new File(data.sourceImgPath)));
                // post defers the runnable to the view's message queue instead of running it
                // during this click.
                activity.binding.cropView.post(new CropBoundsRunnable(activity));
            } else {
                int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity());
                int screenHeight = CommonUtils.getScreenHeight(AppBootstrap.getCurrentActivity());
                // 获取屏幕宽高及状态栏高度
                ViewGroup.LayoutParams layoutParams = activity.binding.root.getLayoutParams();
                // Worked case: on a 1080 by 2400 px screen with a 100 px status bar, and if 212 dp
                // and 40 dp come to 636 and 120 px, the root becomes 960 px wide and 1664 px tall.
                int height = screenHeight - StatusBarUtils.getStatusBarHeight(AppBootstrap.getCurrentActivity());
                height -= ViewSizeUtils.dpToPx(212);
                int width = screenWidth - ViewSizeUtils.dpToPx(40);
                layoutParams.height = height;
                layoutParams.width = width;
                activity.binding.root.setLayoutParams(layoutParams);
                activity.binding.cropView.setImageUriAsync(Uri.fromFile(new File(data.sourceImgPath)));
                // The layout change is applied before the image load and the posted runnable, so
                // the saved crop rect is restored against the resized root.
                activity.binding.cropView.post(new CropRectRunnable(activity, data));
            }
        }
    }
}
