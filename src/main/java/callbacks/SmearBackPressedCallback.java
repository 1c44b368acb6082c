/*
 * Turns a back press on the smear page into a confirm dialog: confirming finishes the activity,
 * cancelling keeps the user on the page with the smear intact.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;

/**
 * Enabled while the picture holds a smear: leaving then asks first, because the smear is lost.
 */
public final class SmearBackPressedCallback extends OnBackPressedCallback {
    public final MellaZoSmearActivity activity;

    public SmearBackPressedCallback(MellaZoSmearActivity activity) {
        // Created disabled, so back behaves normally until something calls setEnabled(true); while
        // disabled, handleOnBackPressed is never invoked.
        super(false);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // The last argument is false, and only a confirmed result acts; a cancel leaves the page
        // as it is.
        RemindDialogs.showReminder(activity, "退出后涂抹内容将不会保存，确定退出吗？", "确定", "取消", false,
                new RemindDialogs.ResultCallback() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed) {
                            // finish() closes the page directly, so this callback does not run a
                            // second time.
                            activity.finish();
                        }
                    }
                });
    }
}
