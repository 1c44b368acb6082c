/*
 * Handles a click on the check area of a tweet video row. In select mode it toggles the row's
 * checked flag in place and mirrors it on the checkbox. Otherwise it starts a finished video
 * through the TweetHistoryFragment.
 */
package app.novel.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;

public final class VideoCheckClickListener implements View.OnClickListener {

    public final VideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;

    public VideoCheckClickListener(VideoHistoryAdapter adapter, VideoDetailEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Outside select mode, only status 100 rows react, and the listener must be a
        // TweetHistoryFragment or the cast throws.
        if (this.adapter.selectMode) {
            // Only status 50 blocks the toggle; it shows a short toast instead.
            if (this.entity.taskStatus != 50) {
                VideoDetailEntity current = this.entity;
                current.checked = !current.checked;
                this.checkBox.setChecked(this.entity.checked);
                if (this.adapter.listener != null) {
                    ((TweetHistoryFragment) this.adapter.listener).updateDelButton();
                }
            } else {
                Toast.makeText(this.checkBox.getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (this.entity.taskStatus == 100 && this.adapter.listener != null) {
            ((TweetHistoryFragment) this.adapter.listener).startVideoTask(this.entity);
        }

    }
}
