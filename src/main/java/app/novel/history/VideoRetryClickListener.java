/*
 * Handles the retry link on a failed tweet video row. Outside select mode it refuses while any
 * video is still being made, posting a ShowBusyToastTask. Otherwise it asks NovelManage to retry
 * with an EditCancelCallback bound to the fragment.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.EditCancelCallback;
import com.prilabex.libainovel.fragments.ShowBusyToastTask;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;
import com.prilabex.libainovel.manage.NovelManage;

import app.activity.AppBootstrap;

public final class VideoRetryClickListener implements View.OnClickListener {

    public final VideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoRetryClickListener(VideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.selectMode && this.adapter.listener != null) {
            TweetHistoryFragment fragment = (TweetHistoryFragment) this.adapter.listener;
            // Checks the fragment's own adapter field rather than this.adapter, through
            // hasMakingVideo, which counts status 0 and 50 as in progress.
            if (fragment.adapter.hasMakingVideo()) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new ShowBusyToastTask());
                return;
            }
            NovelManage.retryVideo(this.entity, new EditCancelCallback(fragment));
        }

    }
}
