/*
 * Forwards a click on a book row to the adapter's book listener, passing the BookEntity that was
 * bound to that row.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.BookEntity;

public final class BookClickListener implements View.OnClickListener {
    public final BookListAdapter adapter;
    public final BookEntity entity;

    public BookClickListener(BookListAdapter adapter, BookEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, not when this object is built, so a null listener
        // makes the click do nothing.
        BookListAdapter.OnBookClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onBookClick(this.entity);
        }

    }
}
