/*
 * Mirrors a LiveData loading flag onto the dance play screen. True shows the activity's loading
 * indicator and false hides it.
 */
package zaltarel.ui;

import androidx.lifecycle.Observer;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * PlayLoadingObserver —— loading 状态观察者。
 *
 * 值为 true 时调用 showLoading()，否则调用 hideLoading()。
 */
public final class PlayLoadingObserver implements Observer {
    public final MellaZoDancePlayActivity activity;

    public PlayLoadingObserver(MellaZoDancePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be a non-null Boolean, since the cast and the unboxing accept nothing
        // else.
        Boolean loading = (Boolean) value;
        if (loading.booleanValue()) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
