/*
 * Handles the answer to the album permission request started from SyroLinFragment: a grant opens
 * the picture picker for the enhance tab, and a refusal is recorded in AppPrefs.
 */
package syrolin;

import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AppPrefs;

import sytevo.HomeTab;

public final class AlbumPermissionCallback implements androidx.activity.result.ActivityResultCallback {
    public final SyroLinFragment fragment;
    public AlbumPermissionCallback(SyroLinFragment host) { this.fragment = host; }

    @Override
    public final void onActivityResult(Object o) {
        if ((Boolean) o) {
            SelectPictureActivity.startPicker(fragment.fragmentActivity, "", HomeTab.AI_PIC_ENHANCE.id, fragment);
        } else {
            // Once this refusal is recorded, checkPermissionAndPick shows the settings dialog
            // instead of the rationale popup.
            AppPrefs.setStorePermissionDenied();
        }
    }
}
