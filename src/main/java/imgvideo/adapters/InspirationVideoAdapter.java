/*
 * Lists inspiration entries as video cards. bindItem sets the title, loads the cover through Glide
 * and stores the preview video URL on the VideoViewHolder, but it never starts playback. Playback
 * is driven by the caller through playVisibleVideos, which starts or resumes muted, looping video
 * in rows that pass the on-screen rect check and pauses the others. releaseAllVideos and
 * onViewRecycled free the players. onCreateViewHolder always builds a VideoViewHolder, and the
 * casts in every other method rely on that.
 */
package imgvideo.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.prilabex.baselib.widgets.CustomerPlayerView;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import java.util.Objects;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationVideoAdapter extends BaseRecyclerAdapter {

    /**
     * InspirationVideoClickHandler reads this when a row is clicked. That handler casts it to
     * AiWordVideoFragment, and a null value makes clicks do nothing.
     */
    public final VideoClickListener listener;
    public final Context context;

    public InspirationVideoAdapter(FragmentActivity context, VideoClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * 只播放完全可见的视频，其他暂停
     */
    public final void playVisibleVideos(RecyclerView recyclerView) {
        recyclerView.getChildCount();
        // The layout manager must be a LinearLayoutManager or this cast throws; with no layout
        // manager set, the method returns without touching any row.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // 遍历所有可见项
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // Positions run inclusively from the first to the last visible item; rows whose view
        // cannot be found are skipped.
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null) {
                // This cast holds because onCreateViewHolder only ever creates VideoViewHolder
                // instances.
                VideoViewHolder holder = (VideoViewHolder) recyclerView.getChildViewHolder(child);

                // 检查视图是否完全在屏幕内
                Rect fullScreenRectParent = new Rect();
                recyclerView.getGlobalVisibleRect(fullScreenRectParent);
                Rect fullScreenRectChild = new Rect();
                child.getGlobalVisibleRect(fullScreenRectChild);
                // The row's global visible rect is compared with the RecyclerView's own. Only when
                // contains() holds is the row played; otherwise it is paused below.
                if (fullScreenRectParent.contains(fullScreenRectChild)) {
                    // 视图完全可见，处理视频播放
                    if (holder.videoView != null && !TextUtils.isEmpty(holder.videoUrl)) {
                        if (!holder.videoView.isPlaying()) {
                            int playerState = holder.videoView.getCurrentPlayState();
                            // A paused player resumes from where it stopped. Any other non-playing
                            // state gets a new controller and a full setup before start().
                            if (playerState == VideoView.STATE_PAUSED) {
                                // 恢复之前暂停的视频
                                Objects.toString(holder.titleView.getText());
                                holder.videoView.resume();
                            } else {
                                Objects.toString(holder.titleView.getText());
                                // 开始新的播放
                                BaseVideoController controller = new StandardVideoController(AppBootstrap.getCurrentActivity());
                                holder.videoView.setVideoController(controller);
                                holder.videoView.setUrl(holder.videoUrl);
                                controller.addControlComponent(holder.playerView, true);
                                holder.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                                holder.videoView.setMute(true);
                                holder.videoView.setLooping(true);
                                holder.videoView.start();
                            }
                        } else {
                            Objects.toString(holder.titleView.getText());
                        }
                    } else {
                        TextUtils.isEmpty(holder.videoUrl);
                        Objects.toString(holder.titleView.getText());
                    }
                } else {
                    // 视图不完全可见，暂停播放
                    if (holder.videoView != null && holder.videoView.isPlaying()) {
                        Objects.toString(holder.titleView.getText());
                        holder.videoView.pause();
                    }
                }
            }
        }
    }

    /**
     * 停止所有视频
     */
    public final void releaseAllVideos(RecyclerView recyclerView) {
        // 遍历所有项释放视频资源
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoViewHolder holder = (VideoViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && holder.videoView != null) {
                holder.videoView.release();
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Pauses and then releases the player when a row is recycled. The reused holder therefore
        // goes through the full setup branch of playVisibleVideos again.
        VideoViewHolder vh = (VideoViewHolder) holder;
        if (vh.videoView != null) {
            vh.videoView.pause();
            vh.videoView.release();
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        InspirationListDTO bean = (InspirationListDTO) obj;

        VideoViewHolder holder1 = (VideoViewHolder) holder;
        holder1.titleView.setText(bean.inspirationWords);
        // The cover is centre-cropped, uses one placeholder for both loading and error, and is
        // cached in memory and on disk with DiskCacheStrategy.ALL.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(bean.coverImg);
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop()));
        int placeholder = com.prilabex.baselib.R.drawable.drawable_313131_placeholder;
        requestBuilder.apply(options.placeholder(placeholder).error(placeholder).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder1.coverView);

        // Only the URL is stored here. Playback begins when playVisibleVideos later finds this row
        // on screen.
        holder1.videoUrl = bean.coverVideo;
        // 设置点击事件
        holder1.clickView.setOnClickListener(new InspirationVideoClickHandler(this, bean));
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.word_video_shu_same_inspiration_item;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns a VideoViewHolder for every view type, which is the guarantee the casts in this
        // adapter depend on.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface VideoClickListener {

    }

    /**
     * Holds a row's views plus videoUrl, the per-row state written by bindItem and read by
     * playVisibleVideos.
     */
    public static final class VideoViewHolder extends BaseViewHolder {
        public TextView titleView;
        public RelativeLayout clickView;
        public ImageView coverView;
        public CustomerPlayerView playerView;
        public VideoView videoView;
        public String videoUrl;

        public VideoViewHolder(View itemView) {
            super(itemView);
            CardView cardView = (CardView) itemView.findViewById(R.id.material_view);

            titleView = itemView.findViewById(R.id.tv_material_name);
            clickView = itemView.findViewById(R.id.click_view);
            playerView = itemView.findViewById(R.id.dis_frg_cv);
            // The cover image view is the player view's thumbnail, so Glide draws the cover
            // directly inside the player area.
            coverView = playerView.thumb;
            videoView = itemView.findViewById(R.id.video_view);

            itemView.setTag(this);
        }
    }
}
