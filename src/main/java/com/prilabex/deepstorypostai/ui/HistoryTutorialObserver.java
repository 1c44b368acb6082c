/*
 * Observer that stores each emitted TutorialEntity on the AiBoxHistoryPagerActivity, replacing the
 * previous value.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.TutorialEntity;

public final class HistoryTutorialObserver implements Observer {
    public final AiBoxHistoryPagerActivity activity;

    public HistoryTutorialObserver(AiBoxHistoryPagerActivity aiBoxHistoryPagerActivity) {
        this.activity = aiBoxHistoryPagerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A non-TutorialEntity value throws ClassCastException; null passes the cast and clears
        // the field.
        TutorialEntity tutorialEntity = (TutorialEntity) obj;
        this.activity.tutorial = tutorialEntity;
    }
}
