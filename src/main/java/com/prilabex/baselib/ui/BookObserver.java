/*
 * Stores each book that the shared book view model publishes on the fragment. It then requests
 * that book's history from the start, with the same arguments the fragment's refresh click uses.
 */
package com.prilabex.baselib.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.BookEntity;

public final class BookObserver implements Observer {
    public final NovelVideoSuccessFragment fragment;

    public BookObserver(NovelVideoSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BookEntity it = (BookEntity) obj;
        fragment.book = it;
        fragment.videoViewModel.loadHistory(0,1, it.id, it.tweetType);
    }
}
