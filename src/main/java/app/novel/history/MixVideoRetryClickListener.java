/*
 * Handles the retry link on a failed mix video row. Outside select mode it first checks the
 * history fragment's adapter items for any mix still being made. If one is found, it posts a
 * PendingVideoToast on the UI thread and stops. Otherwise it asks NovelManage to retry this entity
 * with a BookCreateCallback bound to the fragment.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.BookCreateCallback;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;
import com.prilabex.libainovel.fragments.PendingVideoToast;
import com.prilabex.libainovel.manage.NovelManage;

import java.util.Iterator;

import app.activity.AppBootstrap;

public final class MixVideoRetryClickListener implements View.OnClickListener {

    public final MixVideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public MixVideoRetryClickListener(MixVideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.selectMode && this.adapter.listener != null) {
            MixVideoHistoryFragment historyFragment = (MixVideoHistoryFragment) this.adapter.listener;
            // Scans the items of the fragment's historyAdapter field rather than this.adapter.
            Iterable entities = (Iterable) historyFragment.historyAdapter.items;
            boolean hasMixing = false;

            // Only one mix video may be in the making at a time
            boolean making;
            // The labeled block is a linear search. It breaks out with hasMixing still false at
            // the end of the list and falls through to set it true at the first item whose
            // isMixMaking is true. Example: items [failed, mixing] stop at the second item with
            // hasMixing true, and an empty list leaves it false.
            search: {
                Iterator iterator = entities.iterator();

                Object element;
                VideoDetailEntity it;
                do {
                    if (!iterator.hasNext()) {
                        making = false;
                        break search;
                    }

                    element = iterator.next();
                    it = (VideoDetailEntity) element;
                    VideoDetailEntity current = it;
                    making = current.isMixMaking();
                } while (!making);

                hasMixing = true;
            }

            if (hasMixing) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new PendingVideoToast());
                return;
            }

            // Reached only when no mix is in progress; the callback carries the fragment.
            NovelManage.retryVideo(this.entity, new BookCreateCallback(historyFragment));
        }

    }
}
