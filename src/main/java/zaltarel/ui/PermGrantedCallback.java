/*
 * Connects the permission pop-up to the dance make screen. Once the user grants permission, it
 * calls the activity's compressAndSubmit. It holds only the activity reference and keeps no state
 * of its own.
 */
package zaltarel.ui;

import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

/**
 * PermGrantedCallback —— 权限弹窗确认回调。
 *
 * 确认后执行 compressAndSubmit。
 */
public final class PermGrantedCallback implements PopFuncUsePerm.PermissionCallback {
    public final MellaZoDanceMakeActivity activity;

    public PermGrantedCallback(MellaZoDanceMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted() {
        activity.compressAndSubmit();
    }
}
