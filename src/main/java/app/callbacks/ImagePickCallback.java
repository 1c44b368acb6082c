/*
 * Handles the result of saving one picked image for a two-slot picker activity, where index 0 is
 * the left slot and any other index the right. If the saved file exists, its path is recorded at
 * that index in the activity's image list and whatever findUncheckedImage returns goes on to
 * compressAndSaveImage. Otherwise a short toast is shown and that slot's path and preview are
 * cleared. As a DrmEvents listener, invoke forwards to the session's onSelected.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;

import events.DrmEvents;

public final class ImagePickCallback implements DrmEvents.DrmEventListener, FileUtils.BitmapSaveCallback {
    public final Object target;
    public final int index;

    public ImagePickCallback(final int index, final Object target) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onSaved(final String imgPath) {
        AiInspirationBannerVideoV2Activity activity = (AiInspirationBannerVideoV2Activity) target;
        if (!TextUtils.isEmpty(imgPath) && FileUtils.exists(imgPath)) {
            activity.imageToVideoParam.imgPathList.get(index).imgPath = imgPath;
            activity.compressAndSaveImage(activity.findUncheckedImage(), activity);
        } else {
            Toast.makeText(activity, "\u9009\u53d6\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9", Toast.LENGTH_SHORT).show();
            if (index == 0) {
                activity.leftImagePath = "";
                activity.binding.leftImage.setImageResource(0);
                activity.refreshPickerViews();
            } else {
                activity.rightImagePath = "";
                activity.binding.rightImage.setImageResource(0);
                activity.refreshPickerViews();
            }
        }
    }

    @Override
    public final void invoke(Object o) {
        DrmSession session = (DrmSession) o;
        session.onSelected();
    }
}
