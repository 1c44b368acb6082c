/*
 * When a NovelManage operation reports completion, reloads the tweet history for the fragment's
 * current novel by id and tweet type.
 */
package com.prilabex.libainovel.fragments;

import com.prilabex.libainovel.manage.NovelManage;

public final class EditCancelCallback implements NovelManage.NovelManageCallback {
    public final TweetHistoryFragment fragment;

    public EditCancelCallback(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        fragment.viewModel.loadHistory(0, 1, fragment.novel.id, fragment.novel.tweetType);
    }
}
