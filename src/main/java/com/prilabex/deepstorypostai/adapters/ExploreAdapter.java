/*
 * Binds the explore feature list. Each item shows project and function names, a description, and a
 * muted, looping preview video when a video path is set. It also shows either a still first frame
 * or, for the picture-enhance feature, an animated before/after comparison. The assistant feature
 * gets a badge and its own view type; all other items use their position as their view type.
 * Holders are marked non-recyclable, so a bound item's video view is not handed to another item.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.AiBoxExploreEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.deepstorypostai.R;

import sytevo.HomeTab;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import app.camera2.ActionRunnable;

public final class ExploreAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * A main-thread handler that MutePreparedListener uses for its delayed follow-up after the
     * player is prepared.
     */
    public final Handler handler;

    // The assistant entry has its own view type; every other item is typed by its position
    @Override
    public final int getItemViewType(int position) {
        AiBoxExploreEntity item = (AiBoxExploreEntity) this.items.get(position);
        return item.funcId == HomeTab.AI_ASSISTANT.id ? HomeTab.AI_ASSISTANT.id : position;
    }

    public ExploreAdapter(FragmentActivity context) {
        super(context);
        // Resolved through DrmUtils.getActivity and used here only for the network check before
        // playback.
        this.context = (Context) DrmUtils.getActivity(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void bindItem(final BaseViewHolder holder, Object item, int position) {
        AiBoxExploreEntity entity = (AiBoxExploreEntity) item;
        // Recycling is turned off for each holder as it is bound, so its playing video view stays
        // with this item.
        holder.setIsRecyclable(false);
        FrameLayout videoLayout = (FrameLayout) holder.getView(R.id.fl_video);
        VideoView videoView = (VideoView) holder.getView(R.id.video_view);
        ImageView frameImage = (ImageView) holder.getView(R.id.iv_video_first_frame);
        TextView description = (TextView) holder.getView(R.id.f_desc);
        TextView projectName = (TextView) holder.getView(R.id.f_pname);
        TextView funcName = (TextView) holder.getView(R.id.f_name);
        AiComparisonImageView comparisonLayout = (AiComparisonImageView) holder.getView(R.id.cv_comparise);
        TextView badge = (TextView) holder.getView(R.id.architecturalIconView);
        projectName.setText(entity.projectName);
        funcName.setText(entity.funcName);
        description.setText(entity.explainMessage);
        if (entity.funcId == HomeTab.AI_ASSISTANT.id) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        String videoUrl = entity.funcVideoPath;
        if (!TextUtils.isEmpty(videoUrl)) {
            // The prepared listener mutes the player, and the completion listener restarts it,
            // which together give a silent loop.
            MediaPlayer.OnPreparedListener onPreparedListener = new MutePreparedListener(this, frameImage);
            MediaPlayer.OnCompletionListener onCompletionListener = new LoopCompletionListener(videoView);
            videoView.setVideoPath(videoUrl);
            videoView.setOnPreparedListener(onPreparedListener);
            videoView.setOnCompletionListener(onCompletionListener);
            // Playback starts only if the video is not already playing and the network is
            // available. Without network the path is still set, but nothing starts.
            if (!videoView.isPlaying()) {
                boolean networkAvailable = (CommonUtils.isNetworkAvailable(this.context));
                if (networkAvailable) {
                    videoView.start();
                }
            }
        }
        if (entity.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            frameImage.setVisibility(View.GONE);
            comparisonLayout.setVisibility(View.VISIBLE);
            // The comparison view gets a fixed pair of image values and starts animating at once.
            comparisonLayout.setImageResources(2131755017, 2131755018);
            comparisonLayout.startComparison();
        } else {
            comparisonLayout.setVisibility(View.GONE);
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setImageResource(entity.videoFirstFrame);
        }
        // The video container ends hidden on every bind, whichever branch ran above.
        videoLayout.setVisibility(View.GONE);
        this.bindClickListener(holder, entity, position);
    }

    /**
     * Mutes the player as soon as it is prepared, then posts an ActionRunnable built with this
     * listener to run on the main thread 500 ms later.
     */
    public static final class MutePreparedListener implements MediaPlayer.OnPreparedListener {
        public final ImageView imageView;
        public final Handler handler;

        public MutePreparedListener(ExploreAdapter adapter, ImageView imageView) {
            this.imageView = imageView;
            this.handler = adapter.handler;
        }

        @Override
        public final void onPrepared(MediaPlayer mp) {
            mp.setVolume(0.0F, 0.0F);
            this.handler.postDelayed(new ActionRunnable(25, this), 500L);
        }
    }

    /**
     * Restarts the same VideoView each time playback completes, so the preview repeats without
     * MediaPlayer looping being set.
     */
    public static final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
        public final VideoView videoView;

        public LoopCompletionListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public final void onCompletion(MediaPlayer mp) {
            this.videoView.start();
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getItemLayoutId(int position) {
        // The assistant id gets its own value here; every other argument falls through to the
        // shared one.
        if (position == HomeTab.AI_ASSISTANT.id) {
            return 2131558782;
        }
        return 2131558784;
    }
}
