package cover;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaimusic.widgets.AiMusicDiscWidget;

/**
 * A song cover of the music player saved on the device: the disc shows it.
 */
public final class DetailCoverCallback implements FileUtils.BitmapSaveCallback {
    public final AiMusicDiscWidget widget;

    public DetailCoverCallback(AiMusicDiscWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSaved(String path) {
        widget.showCoverAsync(path);
    }
}
