/*
 * Click handler that marks a video as collected. Outside select mode, and only while its icon is
 * visible, it reports feedback code 1 through the adapter's listener and swaps to the alternate
 * icon.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.R;

public final class ToggleClickListener implements View.OnClickListener {

    public final VideoDetailAdapter owner;
    public final ImageView iconView;
    public final VideoDetailEntity video;
    public final ImageView altIconView;

    public ToggleClickListener(ImageView iconView, ImageView altIconView, VideoDetailEntity video, VideoDetailAdapter owner) {
        this.owner = owner;
        this.iconView = iconView;
        this.video = video;
        this.altIconView = altIconView;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored in select mode.
        if (!owner.selectMode ) {
            // A hidden icon means this toggle already happened, so a second tap does not report
            // again.
            if (iconView.getVisibility() == View.GONE) {
                return;
            }
            VideoDetailAdapter.VideoItemListener listener = owner.itemListener;
            // The icons are swapped only when a listener exists, so without one the row stays
            // unchanged.
            if (listener != null) {
                listener.onFeedback(1, video, "");
                altIconView.setImageDrawable(owner.context.getDrawable(R.mipmap.collect));
                // The alternate icon is shown with the collected image and the tapped icon is
                // hidden; the icon swap happens after feedback is reported.
                altIconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(ContextCompat.getDrawable(owner.context, R.mipmap.no_collect));
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
