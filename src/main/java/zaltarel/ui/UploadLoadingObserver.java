/*
 * Maps the upload screen's loading flag to its loading UI: true calls showLoading and false calls
 * hideLoading.
 */
package zaltarel.ui;

import androidx.lifecycle.Observer;

import com.prilabex.libpicdance.ui.MellaZoDanceUploadActivity;

/**
 * UploadLoadingObserver —— 上传页 loading 监听。
 */
public final class UploadLoadingObserver implements Observer {
    public final MellaZoDanceUploadActivity activity;

    public UploadLoadingObserver(MellaZoDanceUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Auto-unboxing requires a non-null Boolean value.
        if ((Boolean) value) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
