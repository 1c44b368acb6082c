/*
 * Runs one of two actions on the personal center activity, chosen by mode. Mode 0 compares the
 * current fragment with the class registered for the selected tab, and once they match it hands
 * off to a task run on the UI thread. Any other mode collapses the app bar.
 */
package com.prilabex.deepstorypostai.ui;

import app.base.BaseBindFragment;

import java.util.Objects;
import java.util.concurrent.Executors;

public final class PersonalCenterTask2 implements Runnable {
    public final int mode;
    public final AiPersonalCenterActivity activity;

    public PersonalCenterTask2(AiPersonalCenterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AiPersonalCenterActivity center = activity;
                BaseBindFragment baseBindFragment = center.getCurrentFragment();
                Class cls = center.fragmentClasses.get(center.selectedTabIndex);
                Objects.toString(cls);
                Objects.toString(baseBindFragment);
                // Keep checking in the background until the selected tab's fragment is shown
                if (baseBindFragment == null || baseBindFragment.getClass() != cls) {
                    // Each retry is a new mode 0 task, submitted at once with no delay between
                    // checks.
                    Executors.newCachedThreadPool().submit(new PersonalCenterTask2(center, 0));
                } else {
                    center.runOnUiThread(new PersonalCenterTask(center, 1));
                }
                return;
            }
            default:
                activity.binding.appBarLayout.setExpanded(false);
        }
    }
}
