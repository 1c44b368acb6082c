package tasks;

import com.prilabex.libpicdance.viewmodel.DanceStylesCallback;

/**
 * Runs on the main looper after a failed request; target must be the class its case casts to. The
 * dance style list ends its loading and publishes null, which the page reads as no network.
 */
public final class PostTask implements Runnable {
    public final int type;
    public final Object target;

    public PostTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        DanceStylesCallback callback = (DanceStylesCallback) target;
        callback.viewModel.loading.setValue(Boolean.FALSE);
        callback.viewModel.danceStyles.setValue(null);
    }
}
