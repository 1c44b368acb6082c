/*
 * Debug click handler that flips the stored user's pikaSwitch flag, saves the user bean, and shows
 * the new value in the binding's middle label.
 */
package app.handlers;

import app.drm.DrmUtils;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;

import app.binding.EditFormBinding;

public final class PikaSwitchClickListener implements View.OnClickListener {
    public final EditFormBinding holder;

    public PikaSwitchClickListener(EditFormBinding holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        UserManage.getUserBean().pikaSwitch = !UserManage.getUserBean().pikaSwitch;
        UserManage.saveUserBean();
        // The flag is read back after saving, so switching from false shows "Debug - 设置pika-true".
        holder.labelMiddle.setText(DrmUtils.toStringBuilder("Debug - 设置pika-").append(UserManage.getUserBean().pikaSwitch).toString());
    }
}
