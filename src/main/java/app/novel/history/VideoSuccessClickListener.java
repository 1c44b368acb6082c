/*
 * Handles a click on the success container of a tweet video row by passing the entity to
 * TweetHistoryFragment.startVideoTask.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;

public final class VideoSuccessClickListener implements View.OnClickListener {

    public final VideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoSuccessClickListener(VideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The click is ignored in select mode, for any status other than 100, and when no listener
        // is set; the listener must be a TweetHistoryFragment or the cast throws.
        if (!this.adapter.selectMode && this.entity.taskStatus == 100 && this.adapter.listener != null) {
            ((TweetHistoryFragment) this.adapter.listener).startVideoTask(this.entity);
        }

    }
}
