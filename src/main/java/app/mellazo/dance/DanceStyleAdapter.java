/*
 * Fills a grid of dance styles whose cards each show a cover, a title and a muted preview player.
 * bindItem sets the text, cover and click handler and, when a recycled card already owns a player,
 * swaps its media to the new style. playVisibleVideos is called separately with the list; it
 * builds a player for each visible card lacking one, adds it to the shared VideoPlayQueue and
 * starts the queue only if it held nothing before. ViewHolder keeps the player, its playing flag
 * and the position last bound, which playVisibleVideos uses to find the card's style.
 */
package app.mellazo.dance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.pic.dance.VideoPlayQueue;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;

import java.util.HashMap;

/**
 * Two-column grid of dance styles, each with a muted looping preview. Previews start only for
 * cards on screen, one after another through VideoPlayQueue.
 */
public final class DanceStyleAdapter extends BaseRecyclerAdapter<DanceStyleConfigEntity> {
    public final Context adapterContext;
    public final Callback listener;
    /**
     * Set when the adapter is attached to a RecyclerView; null before that.
     */
    public RecyclerView listView;

    public DanceStyleAdapter(Context context, Callback listener) {
        super(context);
        this.adapterContext = context;
        this.listener = listener;
    }

    public interface Callback {
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_style;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the adapter's own ViewHolder rather than the base one, because bindItem and
        // playVisibleVideos cast every holder to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        listView = recyclerView;
    }

    @Override
    public void bindItem(BaseViewHolder holder, DanceStyleConfigEntity entity, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // A card that already has a player and now shows a different position gets the new style's
        // url; binding the same position again keeps its media so it is not reloaded.
        if (vh.player != null && vh.position != position) {
            vh.player.setMediaItem(MediaItem.fromUri(entity.url));
        }
        // playVisibleVideos looks the style up by this position, so it must be set on every bind.
        vh.position = position;
        vh.titleView.setText(entity.danceName);
        ImageLoader.loadImage(adapterContext, vh.coverImage, entity.videoCover, true);
        vh.itemView.setOnClickListener(new StyleSelectClickListener(this, entity));
    }

    /**
     * Gives every card on screen a player for its style's example video. A card that already has
     * one only resumes; new players join the play queue, which prepares them one at a time.
     */
    public void playVisibleVideos(RecyclerView recyclerView) {
        // The queue is one shared instance, created on first use.
        if (VideoPlayQueue.instance == null) {
            VideoPlayQueue.instance = new VideoPlayQueue();
        }
        VideoPlayQueue queue = VideoPlayQueue.instance;
        // Taken before any entry is added: only a queue that was empty is started with playFirst
        // below, and one that already held entries is left to itself.
        boolean wasIdle = queue.queue.isEmpty();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ViewHolder vh = (ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            // Skips a missing holder or one whose last bound position is past the current list,
            // for example position 7 after the list shrank to 6 items.
            if (vh == null || vh.position >= items.size()) {
                continue;
            }
            if (vh.player == null) {
                DanceStyleConfigEntity entity = items.get(vh.position);
                ExoPlayer player = new ExoPlayer.Builder(adapterContext).build();
                player.setMediaItem(MediaItem.fromUri(entity.url));
                // Muted and set to play as soon as it is ready; preparing it is left to the queue
                // entry added below.
                player.setVolume(0f);
                player.setPlayWhenReady(true);
                vh.playerView.setPlayer(player);
                vh.player = player;
                vh.loadingView.setVisibility(View.VISIBLE);
                // Each queue entry is a one-key map from the style url to its player and loading
                // view.
                HashMap<String, DanceItemHolder.Entry> entry = new HashMap<>();
                entry.put(entity.url, new DanceItemHolder.Entry(player, vh.loadingView));
                queue.queue.add(entry);
            } else if (!vh.playing) {
                vh.player.play();
            }
            // Every visible card counts as playing after this pass, new ones included, so a later
            // pass calls play only after pause has cleared the flag.
            vh.playing = true;
        }
        if (wasIdle) {
            queue.playFirst();
        }
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public final class ViewHolder extends BaseViewHolder {
        public final ImageView coverImage;
        public final PlayerView playerView;
        public final View loadingView;
        public final TextView titleView;
        public ExoPlayer player;
        public boolean playing;
        /**
         * Position of the entity last bound to this card; 0 until the first bind.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.img_cover);
            playerView = itemView.findViewById(R.id.player_view);
            playerView.setUseController(false);
            loadingView = itemView.findViewById(R.id.progress_loading);
            titleView = itemView.findViewById(R.id.tv_mode_name);
        }

        /**
         * Pauses without releasing: the player stays on the holder and a later playVisibleVideos
         * resumes it with play.
         */
        public void pause() {
            if (player != null) {
                player.pause();
            }
            playing = false;
        }
    }
}
