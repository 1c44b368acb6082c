/*
 * Observes a Boolean loading flag, showing the activity's loading overlay when it is true and
 * hiding it when it is false.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

/** 根据加载状态显示或隐藏进度层。 */
public final class InspirationLoadingObserver implements Observer {
    public final AiInspirationPicToPicActivity activity;

    public InspirationLoadingObserver(AiInspirationPicToPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The unboxing needs a non-null Boolean value.
        boolean isLoading = (Boolean) obj;
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
