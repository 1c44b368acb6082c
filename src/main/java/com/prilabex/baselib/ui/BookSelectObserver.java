/*
 * Stores each delivered book on the fragment, then asks the history view model for that book's
 * first page with an empty task-id cursor.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.entities.BookEntity;

import app.aitask.MontageTaskViewModel;

// Reloads the history from the first page when another book is selected.
public final class BookSelectObserver implements androidx.lifecycle.Observer {

    public final MixVideoHistoryFragment fragment;
    public BookSelectObserver(MixVideoHistoryFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Object book) {
        BookEntity bookEntity = (BookEntity) book;
        this.fragment.selectedBook = bookEntity;

        MontageTaskViewModel mixVideoListViewModel =
                this.fragment.historyViewModel;

        BookEntity bookEntity2 = this.fragment.selectedBook;
        // The leading 1 marks a refresh. RecyclerLoadMoreListener passes 0 and the last task id
        // instead.
        mixVideoListViewModel.loadHistory(1, bookEntity2.id, bookEntity2.tweetType, "");
    }
}
