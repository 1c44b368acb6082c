package audio;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;

import app.activity.AppBootstrap;

/**
 * Audio taken out of an own template's video: it becomes the own template's audio and is
 * prepared in the play bar (which shows it and prices it by its length). No audio (the extraction
 * failed) resets the upload area.
 */
public final class ExtractAudioCallback implements FileUtils.BitmapSaveCallback {
    public final CalnoVikModePlayWidget widget;

    public ExtractAudioCallback(CalnoVikModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSaved(String audioPath) {
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(() -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.exists(audioPath)) {
                ((BaseBindActivity) activity).hideLoading();
                Toast.makeText(activity, "音频提取失败，请更换视频", Toast.LENGTH_SHORT).show();
                ((CalnoVikModeUploadWidget) widget.audioCheckListener).resetView();
                return;
            }
            CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
            if (mode == null) {
                mode = new CalnoVikSelfMode();
            }
            mode.audioPath = audioPath;
            UserManage.savePicSingSelfMode(mode);
            widget.prepareAudio(audioPath);
        });
    }
}
