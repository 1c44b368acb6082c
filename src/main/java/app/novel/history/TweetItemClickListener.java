/*
 * Click handler for one book row. It reads the adapter's listener at click time, so a listener set
 * or cleared after binding still applies, and it does nothing when none is set.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.BookEntity;

public final class TweetItemClickListener implements View.OnClickListener {
    public final TweetNovelAdapter adapter;
    public final BookEntity entity;

    public TweetItemClickListener(TweetNovelAdapter adapter, BookEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        TweetNovelAdapter.ItemClickCallback listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(entity);
        }
    }
}
