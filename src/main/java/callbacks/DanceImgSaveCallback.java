package callbacks;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoActivity;

/**
 * Save callback of the banner video page's picture-dance make (kind 10): the compressed copy of
 * the picked picture is sent as the dance task, or the picked picture itself when no copy was
 * written (as the tiaoshi page's save callback does).
 */
public final class DanceImgSaveCallback implements FileUtils.BitmapSaveCallback {
    public final int kind;
    public final Object target;

    public DanceImgSaveCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSaved(String path) {
        AiInspirationBannerVideoActivity activity = (AiInspirationBannerVideoActivity) target;
        String imgPath = TextUtils.isEmpty(path) ? activity.singleImgPath : path;
        activity.runOnUiThread(() -> activity.zaltaRelViewModel.submitDanceTask(imgPath, "", activity.bannerBean.getDanceStyleId(), 2, ""));
    }
}
