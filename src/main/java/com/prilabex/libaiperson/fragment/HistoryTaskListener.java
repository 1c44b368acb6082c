/*
 * Binds AiVideoTaskManager's task-query callbacks to the fragment; HistoryListObserver installs a
 * new one as the manager's static listener before each pending-task query.
 */
package com.prilabex.libaiperson.fragment;

import com.prilabex.libaiperson.manager.AiVideoTaskManager;

public final class HistoryTaskListener implements AiVideoTaskManager.TaskListener{
    public final DallaVoHistoryFragment fragment;

    public HistoryTaskListener(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

}
