package app.aivideo;

import android.app.Activity;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.ui.SaveVideoCallback;

import app.activity.AppBootstrap;

/**
 * The one loading popup shown while the play page downloads a video to save or share it.
 * UiDispatchTask 12 shows it; finishing a save or share dismisses it.
 */
public final class LoadingController {
    public static volatile LoadingController instance;
    public LoadingPopView popView;

    public final void dismiss() {
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(() -> {
            if (popView != null) {
                popView.dismiss();
            }
        });
    }

    /** Copies a downloaded (or cached) video into the album and reports the result with a toast. */
    public final void saveToAlbum(String path) {
        dismiss();
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), path);
    }
}
