package app.gallery;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * Forwards a click to the adapter's listener with the bound entity. The listener is read at click
 * time, and a null listener means the click is ignored.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoDetailEntity entity;
    public VideoClickListener(VideoAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(entity);
        }
    }
}
