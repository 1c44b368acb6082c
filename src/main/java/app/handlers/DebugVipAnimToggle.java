/*
 * Debug click handler that flips the user's hadVipPageAnim flag, saves the user bean, and labels
 * the new state.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;

import app.binding.EditFormBinding;

public final class DebugVipAnimToggle implements View.OnClickListener {
    public final EditFormBinding binding;

    public DebugVipAnimToggle(EditFormBinding editFormBinding) {
        this.binding = editFormBinding;
    }

    @Override
    public final void onClick(View view) {
        boolean hadVipPageAnim = UserManage.getUserBean().hadVipPageAnim;
        // The label describes the value after the flip. An old value of true becomes false, so the
        // label reads as not yet shown.
        if (hadVipPageAnim) {
            this.binding.labelFooter.setText("Debug - 设置付费页动画 - 没有展示过");
        } else {
            this.binding.labelFooter.setText("Debug - 设置付费页动画 - 已展示");
        }
        UserManage.getUserBean().hadVipPageAnim = !hadVipPageAnim;
        UserManage.saveUserBean();
    }
}
