/*
 * Toggles a video's checked state on tap, only while the adapter is in select mode; outside that
 * mode the tap does nothing.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoCheckClickListener2 implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final CheckBox checkBox;
    public final VideoDetailEntity video;

    public VideoCheckClickListener2(VideoDetailAdapter videoDetailAdapter, VideoDetailEntity videoDetailEntity, CheckBox checkBox2) {
        this.adapter = videoDetailAdapter;
        this.video = videoDetailEntity;
        this.checkBox = checkBox2;
    }

    @Override
    public void onClick(View view) {
        VideoDetailAdapter videoDetailAdapter = this.adapter;
        if (videoDetailAdapter.selectMode) {
            // The entity flag is flipped first and the checkbox is set from it, so a later rebind
            // shows the same state; selectionCallback is told afterwards and may be null.
            boolean z = !this.video.checked;
            this.video.checked = z;
            this.checkBox.setChecked(z);
            VideoDetailAdapter.VideoAdapterCallback videoAdapterCallback = videoDetailAdapter.selectionCallback;
            if (videoAdapterCallback != null) {
                videoAdapterCallback.onDataChanged();
            }
        }
    }
}
