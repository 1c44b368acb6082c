/*
 * When NovelManage reports completion, reloads tweet history through the fragment's montage view
 * model, passing 1, the current book's id and tweetType, and an empty string. The view model and
 * book are read when completion arrives rather than at construction, so a book set later is the
 * one reloaded, and the book must not be null then.
 */
package com.prilabex.libainovel.fragments;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.manage.NovelManage;
import app.aitask.MontageTaskViewModel;

public final class BookCreateCallback implements NovelManage.NovelManageCallback {
    public final MixVideoHistoryFragment fragment;

    public BookCreateCallback(MixVideoHistoryFragment mixVideoHistoryFragment) {
        this.fragment = mixVideoHistoryFragment;
    }

    @Override
    public final void onComplete() {
        MixVideoHistoryFragment mixVideoHistoryFragment = this.fragment;
        MontageTaskViewModel viewModel = mixVideoHistoryFragment.viewModel;
        BookEntity book = mixVideoHistoryFragment.book;
        viewModel.loadHistory(1, book.id, book.tweetType, "");
    }
}
