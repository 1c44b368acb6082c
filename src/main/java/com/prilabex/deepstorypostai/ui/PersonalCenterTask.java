/*
 * Runs one of two deferred steps on AiPersonalCenterActivity, chosen by the action code. Action 0
 * scrolls the tab strip to selectedTabIndex with zero offset. Any other code posts true to
 * scrollBottom and schedules PersonalCenterTask2 with action 1 after 100 ms.
 */
package com.prilabex.deepstorypostai.ui;

public final class PersonalCenterTask implements Runnable {
    public final int action;
    public final AiPersonalCenterActivity activity;

    public PersonalCenterTask(AiPersonalCenterActivity aiPersonalCenterActivity, int i) {
        this.action = i;
        this.activity = aiPersonalCenterActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.tabLayout.setScrollPosition(this.activity.selectedTabIndex, 0f, false);
                return;
            // Every non-zero action takes this branch.
            default:
                this.activity.mainViewModel.scrollBottom.postValue(Boolean.TRUE);
                this.activity.mainHandler.postDelayed(new PersonalCenterTask2(this.activity, 1), 100L);
                return;
        }
    }
}
