/*
 * Debug click handler that flips ColorUtils2.auditMode and writes the resulting audit-mode state
 * into the form's bottom label.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

import app.binding.EditFormBinding;
import app.drm.ColorUtils2;
import app.drm.DrmUtils;

public final class DebugAdultModeToggle implements View.OnClickListener {
    public final EditFormBinding binding;

    public DebugAdultModeToggle(EditFormBinding editFormBinding) {
        this.binding = editFormBinding;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 1, not only 0, becomes 1.
        if (ColorUtils2.auditMode == 1) {
            ColorUtils2.auditMode = 0;
        } else {
            ColorUtils2.auditMode = 1;
        }
        // Shows true if AppPrefs.getAudit(0) returns 0 or the flag is now 1. The label can
        // therefore read true even right after the flag is switched to 0.
        this.binding.labelBottom.setText(DrmUtils.toStringBuilder("Debug - 设置是否是审核模式 - ").append(AppPrefs.getAudit(0) == 0 || ColorUtils2.auditMode == 1).toString());
    }
}
