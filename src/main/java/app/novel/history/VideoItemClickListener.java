/*
 * Handles a click on the making overlay of a tweet video row by passing the entity to
 * TweetHistoryFragment.startVideoTask.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoItemClickListener(VideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // Reacts only outside select mode, for status 50 or 0 (the statuses that show this
        // overlay), and with a listener that must be a TweetHistoryFragment.
        if (!this.adapter.selectMode && (this.entity.taskStatus == 50 || this.entity.taskStatus == 0) && this.adapter.listener != null) {
            ((TweetHistoryFragment) this.adapter.listener).startVideoTask(this.entity);
        }

    }
}
