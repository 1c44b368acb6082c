/*
 * Stores each TutorialEntity emitted by the LiveData in the activity's tutorial field, replacing
 * the previous one; a null emission clears it.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.TutorialEntity;

public final class PersonalCenterTutorialObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterTutorialObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.activity.tutorial = (TutorialEntity) obj;
    }
}
