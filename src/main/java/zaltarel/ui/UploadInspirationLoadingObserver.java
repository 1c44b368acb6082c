/*
 * Maps the inspiration upload screen's loading flag to its loading UI: true calls showLoading and
 * false calls hideLoading.
 */
package zaltarel.ui;

import androidx.lifecycle.Observer;

import com.prilabex.libpicdance.ui.MellaZoDanceUploadInspirationActivity;

/**
 * UploadInspirationLoadingObserver —— 灵感上传页 loading 监听。
 */
public final class UploadInspirationLoadingObserver implements Observer {
    public final MellaZoDanceUploadInspirationActivity activity;

    public UploadInspirationLoadingObserver(MellaZoDanceUploadInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Auto-unboxing here requires a non-null Boolean.
        if ((Boolean) value) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
