/*
 * Mirrors an observed boolean onto the words-to-picture screen's loading indicator: true shows it
 * and false hides it.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final AiInspirationWordsToPicActivity wordsToPicActivity;

    public LoadingObserver(AiInspirationWordsToPicActivity activity) {
        wordsToPicActivity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        AiInspirationWordsToPicActivity activity = wordsToPicActivity;

        // The value must not be null, because unboxing a null Boolean throws NullPointerException.
        Boolean loading = (Boolean) obj;

        if (loading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
