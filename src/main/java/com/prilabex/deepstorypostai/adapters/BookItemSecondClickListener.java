/*
 * Second click handler for a book item, with the same behaviour: it opens the book through the
 * adapter's listener, which must be an AiHomeFragment, and does nothing without one.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.callback.ChildClickListener;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

public final class BookItemSecondClickListener implements View.OnClickListener {

    public final BookAdapter owner;
    public final BookEntity book;

    public BookItemSecondClickListener(BookAdapter owner, BookEntity book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        ChildClickListener listener = owner.listener;
        // The listener is read on each click, not captured when the handler is built.
        if (listener != null)
            ((AiHomeFragment) listener).openBook(book);
    }
}
