/*
 * Shows or hides the answer page's loading view from a boolean value; obj is unboxed directly, so
 * a null or non-Boolean value throws.
 */
package app.ppt.callback;

import androidx.lifecycle.Observer;

import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

//加载状态观察者
public final class LoadingStateObserver implements Observer<Object> {
    public final AiPowerPointAnswerActivity activity;

    public LoadingStateObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((boolean) obj) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
