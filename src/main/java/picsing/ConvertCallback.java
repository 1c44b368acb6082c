package picsing;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;

import app.activity.AppBootstrap;
import app.callback2.TaskRunnable;

/**
 * Result of cutting an own template's video to its first 15.5 seconds (ffmpeg). The cut video
 * goes on to the audio extraction, after telling the user that only the start is used; an empty
 * path (the cut failed) resets the upload area.
 */
public final class ConvertCallback implements FileUtils.BitmapSaveCallback {
    public final CalnoVikModePlayWidget widget;

    public ConvertCallback(CalnoVikModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSaved(String path) {
        onConverted(path);
    }

    public void onConverted(String path) {
        Activity activity = AppBootstrap.getCurrentActivity();
        if (TextUtils.isEmpty(path)) {
            activity.runOnUiThread(() -> {
                ((BaseBindActivity) activity).hideLoading();
                Toast.makeText(activity, "视频处理失败，请更换视频", Toast.LENGTH_SHORT).show();
                ((CalnoVikModeUploadWidget) widget.audioCheckListener).resetView();
            });
            return;
        }
        activity.runOnUiThread(new UiActionRunnable(3, this));
        new TaskRunnable(widget, 8, path).run();
    }
}
