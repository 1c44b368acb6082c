package app.camera;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.ui.AiInspirationPicToPicActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationWordsToPicActivity;

import java.util.Map;

/**
 * Callback that stands for several small ones on the inspiration screens; kind says which:
 * 9 storage permission answered (banner video screen): a refusal is remembered, a grant lets the
 * next tap pick the picture;
 * 10 consent given (picture to picture): the make task starts;
 * 11 consent given (words to picture): the gameplay starts.
 */
public final class ConfigSetter implements ActivityResultCallback, PopFuncUsePerm.PermissionCallback {
    public final int kind;
    public final Object owner;

    public ConfigSetter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 9 && result instanceof Map) {
            for (Object granted : ((Map<?, ?>) result).values()) {
                if (!Boolean.TRUE.equals(granted)) {
                    AppPrefs.setStorePermissionDenied();
                    return;
                }
            }
        }
    }

    @Override
    public void onPermissionGranted() {
        if (kind == 10) {
            ((AiInspirationPicToPicActivity) owner).startMakeTask();
        } else if (kind == 11) {
            ((AiInspirationWordsToPicActivity) owner).startGamePlay();
        }
    }
}
