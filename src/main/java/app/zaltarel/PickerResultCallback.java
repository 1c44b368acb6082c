/*
 * A bitmap-save callback that holds a MellaZoDancePicPicker; onSaved reads only whether the path
 * is empty, and a null path throws NullPointerException.
 */
package app.zaltarel;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libpicdance.widgets.MellaZoDancePicPicker;

public final class PickerResultCallback implements FileUtils.BitmapSaveCallback {
    public final MellaZoDancePicPicker picker;

    public PickerResultCallback(MellaZoDancePicPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onSaved(String path) {
        if (path.isEmpty()) return;
    }
}
