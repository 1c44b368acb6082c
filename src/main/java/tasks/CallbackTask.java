package tasks;

import android.widget.Toast;

import app.intro.AttributionInitCallback;

/**
 * A UI step a callback hands to the main thread, chosen by kind; target must be the type that kind
 * casts to. Kind 2: the guide's registration failed (value = HTTP code, arg = message): the loading
 * popup goes and the failure is shown.
 */
public final class CallbackTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;
    public final Object arg;

    public CallbackTask(int value, int kind, Object target, Object arg) {
        this.value = value;
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                AttributionInitCallback callback = (AttributionInitCallback) target;
                callback.activity.hideLoading();
                Toast.makeText(callback.activity, "网络异常，请稍后重试（" + value + "）", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
