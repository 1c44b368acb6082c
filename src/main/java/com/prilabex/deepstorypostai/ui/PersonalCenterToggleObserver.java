/*
 * Keeps the empty-delete hint in step with a Boolean LiveData: true hides the hint and false shows
 * it.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.lifecycle.Observer;

public final class PersonalCenterToggleObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterToggleObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // GONE frees the hint's layout space rather than just hiding it. A null value would fail
        // on unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.activity.emptyDeleteHint.setVisibility(View.GONE);
        } else {
            this.activity.emptyDeleteHint.setVisibility(View.VISIBLE);
        }
    }
}
