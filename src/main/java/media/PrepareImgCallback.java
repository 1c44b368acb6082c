package media;

import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;

/**
 * Save callback of the banner pages' "one template url, one local image" path: the prepared copy
 * replaces the image of slot index and the per-image checks go on; when no copy was written, that
 * slot is cleared as the pages do when preparing throws. FileUtils calls back off the main
 * thread, so the work is posted to the page.
 */
public final class PrepareImgCallback implements FileUtils.BitmapSaveCallback {
    public final int index;
    public final Object target;

    public PrepareImgCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onSaved(String path) {
        boolean saved = !TextUtils.isEmpty(path) && FileUtils.exists(path);
        if (target instanceof AiInspirationTiaoshiBannerVideoActivity) {
            AiInspirationTiaoshiBannerVideoActivity activity = (AiInspirationTiaoshiBannerVideoActivity) target;
            activity.runOnUiThread(() -> {
                if (saved) {
                    activity.videoParam.imgPathList.get(index).imgPath = path;
                    activity.onSizeCheckDone();
                    return;
                }
                Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                if (index == 0) {
                    activity.leftImgPath = "";
                    activity.binding.leftImage.setImageResource(0);
                } else {
                    activity.rightImgPath = "";
                    activity.binding.rightImage.setImageResource(0);
                }
                activity.refreshImageViews();
            });
            return;
        }
        AiInspirationBannerVideoActivity activity = (AiInspirationBannerVideoActivity) target;
        activity.runOnUiThread(() -> {
            if (saved) {
                activity.videoParam.imgPathList.get(index).imgPath = path;
                activity.onImgSizeChecked();
                return;
            }
            Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
            if (index == 0) {
                activity.leftImgPath = "";
                activity.binding.ivLeft.setImageResource(0);
            } else {
                activity.rightImgPath = "";
                activity.binding.ivRight.setImageResource(0);
            }
            activity.refreshUploadViews();
        });
    }
}
