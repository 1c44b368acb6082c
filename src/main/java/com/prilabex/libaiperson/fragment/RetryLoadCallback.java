/*
 * Download callback used by RetryTaskObserver; whatever path it receives, including an empty one,
 * it reloads page one of the history.
 */
package com.prilabex.libaiperson.fragment;

import com.prilabex.libaiperson.manager.AiVideoTaskManager;

public final class RetryLoadCallback implements AiVideoTaskManager.DownloadCallback{
    public final DallaVoHistoryFragment fragment;

    public RetryLoadCallback(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished(String str) {
        this.fragment.viewModel.loadHumanTaskHistory(1, "");
    }
}
