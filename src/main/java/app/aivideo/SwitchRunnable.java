package app.aivideo;

import android.view.View;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;
import com.prilabex.libpicdance.viewmodel.SubmitTaskCallback;

/**
 * Runs one small step chosen by type; target must be the class that case casts to. Type 3 hides
 * the dance play page's failure page before a reload; any other type ends a failed dance submit.
 */
public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                MellaZoDancePlayActivity activity = (MellaZoDancePlayActivity) target;
                activity.downloadFailedView.setVisibility(View.GONE);
                return;
            }
            default: {
                // An empty result is what the observers read as no network.
                SubmitTaskCallback callback = (SubmitTaskCallback) target;
                callback.viewModel.loading.setValue(Boolean.FALSE);
                callback.viewModel.secondaryResult.setValue("");
                return;
            }
        }
    }
}
