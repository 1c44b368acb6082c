/*
 * Shows gameplay demo items as either a muted, looping video with an optional cover, or a still
 * picture, and controls which videos play as the list scrolls. bindItem only records the video and
 * cover URLs on the holder. Playback starts in updatePlayback, which compares each visible item's
 * on-screen rectangle with the list's and then starts, resumes or releases that item's player.
 * Each holder's state listener hides the overlays while playing and shows the cover again for
 * other states except paused. Players are paused and released when holders are recycled or
 * detached, and releaseAll does the same for every attached child.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import java.util.Objects;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class GameplayVideoAdapter extends BaseRecyclerAdapter {


    public OnGameplayClickListener listener;

    public GameplayVideoAdapter(Context context, OnGameplayClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Walks only the children currently attached to the list. It pauses any playing video, then
     * releases every holder's player. Each child must be a GameplayViewHolder, or the cast throws.
     */
    public static void releaseAll(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            GameplayViewHolder holder = (GameplayViewHolder) recyclerView.getChildViewHolder(itemView);
            if (holder != null && holder.videoView != null && holder.videoView.isPlaying()) {
                // pausePlayback checks the playing state again before pausing, and release follows
                // in the next block.
                holder.pausePlayback();
            }
            if (holder != null && holder.videoView != null) {
                Objects.toString(holder.titleText.getText());
                holder.videoView.release();
            }

        }
    }


    /**
     * Pauses, then releases, so a holder handed to another item starts with no running player.
     * updatePlayback gives it the URL again later.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        GameplayViewHolder Gholder = (GameplayViewHolder) holder;
        if (Gholder.videoView != null) {
            Objects.toString(Gholder.titleText.getText());
            Gholder.videoView.pause();
            Gholder.videoView.release();
        }
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object item, int position) {
        InspirationDemoBean bean = (InspirationDemoBean) item;
        GameplayViewHolder holder = (GameplayViewHolder) viewHolder;
        holder.titleText.setText(TextUtils.isEmpty(bean.gameplayName) ? "" : bean.gameplayName);
        // Only URLs ending in ".mp4" are treated as video; any other value in this field is loaded
        // as a still picture. compressGameplayVideoUrl must be non-null, because endsWith is
        // called on it directly.
        if (bean.compressGameplayVideoUrl.endsWith(".mp4")) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.gameplayCoverUrl)) {
                holder.coverView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), holder.coverView, bean.gameplayCoverUrl, true);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }
            // The URLs are stored for updatePlayback and the state listener; binding itself never
            // starts playback.
            holder.videoUrl = bean.compressGameplayVideoUrl;
            holder.coverUrl = bean.gameplayCoverUrl;
        } else {
            holder.videoView.setVisibility(View.INVISIBLE);
            holder.pictureView.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), holder.pictureView, bean.compressGameplayVideoUrl, true);
            // An empty videoUrl marks a picture item, so updatePlayback will not start a player
            // for it. A null coverUrl keeps the state listener from showing a cover.
            holder.videoUrl = "";
            holder.coverUrl = null;
        }
        holder.itemView.setOnClickListener(new InspirationDemoClickListener2(this, bean));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getItemLayoutId(int position) {
        return 2131558798;
    }

    /**
     * Inflates with the application context and the same fixed value getItemLayoutId returns, and
     * always builds a GameplayViewHolder, so the holder casts elsewhere in this class hold.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new GameplayViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(2131558798, parent, false));
    }

    public interface OnGameplayClickListener {
    }

    /**
     * Caches an item's views and the URLs bound to it. The state listener reads coverUrl when it
     * fires, so it follows whichever item was bound last.
     */
    public static final class GameplayViewHolder extends BaseViewHolder {
        public TextView titleText;
        public ImageView pictureView;
        public ImageView coverView;
        public VideoView videoView;
        public ConstraintLayout contentLayout;
        public String videoUrl;
        public String coverUrl;

        public GameplayViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.name);
            pictureView = itemView.findViewById(R.id.ivSelectPic);
            coverView = itemView.findViewById(R.id.ivCover);
            ImageView iconView = itemView.findViewById(R.id.ivPlay);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            videoView = itemView.findViewById(R.id.video_view);
            itemView.setTag(this);
            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public final void onPlayerStateChanged(int playerState) {
                }

                @Override
                public final void onPlayStateChanged(int playState) {
                    // While playing, the picture, cover and content overlay are hidden so the
                    // video is what shows.
                    if (playState == BaseVideoView.STATE_PLAYING) {
                        pictureView.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(coverUrl) && playState != BaseVideoView.STATE_PAUSED) {
                        // Show the cover again while the video is not playing
                        contentLayout.setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), coverView, coverUrl, true);
                    }
                }
            });
        }

        /**
         * Pauses only a video that is currently playing; a null videoView is skipped.
         */
        public final void pausePlayback() {
            boolean playing = videoView != null && videoView.isPlaying();
            if (playing) {
                Objects.toString(titleText.getText());
                videoView.pause();
            }
        }
    }
    // Plays the items that are fully inside the list; pauses and releases the others.
    public final void updatePlayback(RecyclerView recyclerView)
    {
        recyclerView.getChildCount();
        // Only a LinearLayoutManager is handled; another manager type makes this cast throw. With
        // no manager set, the method returns without touching any player.
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = (androidx.recyclerview.widget.LinearLayoutManager)recyclerView.getLayoutManager();
        if(layoutManager == null)
            return;
        // Walks positions from first to last visible, both included, and skips any position that
        // has no attached view.
        int j = layoutManager.findFirstVisibleItemPosition();
        for(int k = layoutManager.findLastVisibleItemPosition(); j <= k; j++)
        {
            View view = layoutManager.findViewByPosition(j);
            if(view != null)
            {
                GameplayViewHolder holder = (GameplayViewHolder)recyclerView.getChildViewHolder(view);
                Rect rect = new Rect();
                recyclerView.getGlobalVisibleRect(rect);
                Rect rect1 = new Rect();
                view.getGlobalVisibleRect(rect1);
                // An item plays only when its global visible rectangle lies inside the list's;
                // otherwise it goes to the pause-and-release branch.
                if(rect.contains(rect1))
                {
                    // Picture items have an empty videoUrl, so they never reach the start path
                    // even when fully shown.
                    if(holder.videoView != null && !TextUtils.isEmpty(holder.videoUrl))
                    {
                        if(!holder.videoView.isPlaying())
                        {
                            int i1 = holder.videoView.getCurrentPlayState();
                            // When the play state is 4, the existing player is resumed without
                            // setting the URL again. Any other non-playing state gets a fresh
                            // start.
                            if(i1 == 4)
                            {
                                Objects.toString(holder.titleText.getText());
                                holder.videoView.resume();
                            } else
                            {
                                Objects.toString(holder.titleText.getText());
                                // For state -1, the old player is released before the URL is set
                                // again.
                                if(i1 == -1)
                                    holder.videoView.release();
                                // A fresh start sets the URL, scale type 5, mute and looping, then
                                // starts. A ResumePlaybackRunnable posted 300 ms later starts it
                                // again if it is still not playing.
                                holder.videoView.setUrl(holder.videoUrl);
                                holder.videoView.setScreenScaleType(5);
                                holder.videoView.setMute(true);
                                holder.videoView.setLooping(true);
                                holder.videoView.start();
                                holder.videoView.postDelayed(new ResumePlaybackRunnable(holder), 300L);
                            }
                        } else
                        {
                            Objects.toString(holder.titleText.getText());
                        }
                    } else
                    {
                        TextUtils.isEmpty(holder.videoUrl);
                        Objects.toString(holder.titleText.getText());
                    }
                } else
                {
                    // Items outside the list's rectangle are paused first and then have their
                    // player released.
                    holder.pausePlayback();
                    if(holder.videoView != null)
                    {
                        Objects.toString(holder.titleText.getText());
                        holder.videoView.release();
                    }
                }

            }
        }

    }
    /**
     * Releases the player as soon as the holder leaves the window, so an item scrolled away holds
     * no player even before it is recycled.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder)
    {
        GameplayViewHolder holder = (GameplayViewHolder)viewHolder;
        if(holder.videoView != null)
        {
            holder.videoView.pause();
            holder.videoView.release();
        }
    }


}
