/*
 * Debug click handler that inverts the stored user-location preference and shows the new value in
 * the form's top label.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

import app.binding.EditFormBinding;
import app.drm.DrmUtils;

public final class DebugCityToggle implements View.OnClickListener {
    public final EditFormBinding binding;

    public DebugCityToggle(EditFormBinding editFormBinding) {
        this.binding = editFormBinding;
    }

    @Override
    public final void onClick(View view) {
        AppPrefs.setUserLocation(!AppPrefs.isUserLocation());
        // Reads the preference back after writing it, so the label shows the value that was
        // actually stored.
        this.binding.labelTop.setText(DrmUtils.toStringBuilder("Debug - 设置是否是一线城市 - ").append(AppPrefs.isUserLocation()).toString());
    }
}
