package listener;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.ui.AiInspirationPicSingActivity;

import java.util.Map;

/**
 * A page's storage permission answer, chosen by kind. Kind 11: the picture-sing inspiration page
 * asked before picking a picture; a grant (READ_MEDIA_IMAGES from Android 13, read and write
 * storage below) replays the pick tap, a refusal is recorded so the next tap offers the settings.
 */
public final class ResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (kind != 11) {
            return;
        }
        AiInspirationPicSingActivity activity = (AiInspirationPicSingActivity) target;
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            granted = Boolean.TRUE.equals(result.get("android.permission.READ_MEDIA_IMAGES"));
        } else {
            granted = Boolean.TRUE.equals(result.get("android.permission.READ_EXTERNAL_STORAGE"))
                    && Boolean.TRUE.equals(result.get("android.permission.WRITE_EXTERNAL_STORAGE"));
        }
        if (granted) {
            activity.binding.panel.performClick();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
