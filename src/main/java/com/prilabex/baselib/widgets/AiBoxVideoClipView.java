/*
 * Turns a VideoScheduleBean into a horizontal RecyclerView of equal-width frames, with each
 * storyboard picture repeated for the seconds it lasts. setSchedule fills frames, derives
 * durationSeconds and contentWidth, stops any scroll and refreshes FrameAdapter, which reads
 * frames directly. Two scroll listeners are attached: VideoClipScrollListener, which is handed
 * this whole view, and an inner one that recomputes scrollCount and scrolledRatio from scrollX on
 * every scroll. pauseScroll, stop and reset each just stop the RecyclerView's current scroll.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.listeners.VideoClipScrollListener;

/**
 * 成片的时间轴：按分镜画面排成一条横向胶片，每秒 pixelsPerSecond 像素，首尾各留半屏，
 * 中线处即当前播放时间。拖动停下后把位置换算成毫秒交给 seekCallback（播放器跳转）。
 */
public class AiBoxVideoClipView extends FrameLayout {

    /** Told the time (ms) the timeline was dragged to. */
    public interface OnSeekCallback {
        void onSeek(float timeMs);
    }

    /** The schedule page: it moves its player to the dragged time. */
    public interface VideoClipListener extends OnSeekCallback {
        void onProgressChanged(float progressMs);

        @Override
        default void onSeek(float timeMs) {
            onProgressChanged(timeMs);
        }
    }

    public final RecyclerView recyclerView;
    public final List<StoryBoardImgBean> frames = new ArrayList<>();
    /**
     * Read only once, when itemWidth is initialised from it, so changing it later does not resize
     * the frames.
     */
    public float pixelsPerSecond = 100f;
    /** Width of one frame picture: one second of video. */
    public float itemWidth = pixelsPerSecond;
    /** Horizontal distance scrolled from the start, in px (kept by the scroll listener). */
    public int scrollX;
    /** Whole frames scrolled past. */
    public int scrollCount;
    /** Share of the timeline scrolled (scrollX / contentWidth). */
    public float scrolledRatio;
    /** Length of the timeline in px. */
    public float contentWidth;
    public int durationSeconds;
    public OnSeekCallback seekCallback;

    public AiBoxVideoClipView(Context context) {
        this(context, null);
    }

    public AiBoxVideoClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVideoClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Padding of half the screen width on each end, with clipToPadding off, lets both the
        // first frame's start and the last frame's end reach the middle of a full-width view.
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView.setPadding(half, 0, half, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(new FrameAdapter());
        recyclerView.addOnScrollListener(new VideoClipScrollListener(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Counts whole frames passed: scrollX 250 with 100 px frames gives 2. The ratio
                // guard keeps the ratio at 0 when there are no frames, instead of dividing by
                // zero; with 400 px of content, 250 gives 0.625.
                scrollCount = (int) (scrollX / itemWidth);
                scrolledRatio = contentWidth > 0 ? scrollX / contentWidth : 0f;
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lays the finished storyboard pictures out, one per second of their duration. */
    public void setSchedule(VideoScheduleBean bean) {
        frames.clear();
        float seconds = 0f;
        if (bean.storyboardImgListResps != null) {
            for (StoryBoardImgBean board : bean.storyboardImgListResps) {
                // Each board repeats round(duration / 1000) times, but at least once, so short
                // boards stay visible: 2600 ms gives 3 frames and 300 ms gives 1 rather than 0.
                int count = Math.max(1, Math.round(board.duration / 1000f));
                for (int i = 0; i < count; i++) {
                    frames.add(board);
                }
                seconds += board.duration / 1000f;
            }
        }
        // A non-empty total on the bean replaces the summed seconds. durationSeconds then rounds
        // up, so 2.6 + 0.3 = 2.9 becomes 3.
        if (!TextUtils.isEmpty(bean.duration)) {
            seconds = CommonUtils.toFloat(bean.duration);
        }
        durationSeconds = (int) Math.ceil(seconds);
        // The width follows the frame count, not durationSeconds: 4 frames of 100 px give 400 px.
        contentWidth = frames.size() * itemWidth;
        // Stops any scroll still running over the old list before the adapter is told that
        // everything changed.
        reset();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnVideoSeekCallback(OnSeekCallback callback) {
        seekCallback = callback;
    }

    /** Stops a running scroll where it is. */
    public void pauseScroll() {
        recyclerView.stopScroll();
    }

    /**
     * Has the same effect as pauseScroll and reset: it ends any fling or smooth scroll and leaves
     * the position where it is.
     */
    public void stop() {
        recyclerView.stopScroll();
    }

    /** Stops scrolling; the caller then scrolls back by scrollCount frames. */
    public void reset() {
        recyclerView.stopScroll();
    }

    final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each frame is itemWidth raw px wide (not dp) and as tall as the list.
            image.setLayoutParams(new RecyclerView.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoryBoardImgBean board = frames.get(position);
            // Uses the storyboard picture url when there is one, otherwise imgUrl.
            ImageLoader.loadImage(getContext(), (ImageView) holder.itemView,
                    TextUtils.isEmpty(board.storyboardImgUrl) ? board.imgUrl : board.storyboardImgUrl, true);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
