/*
 * Shows the storyboard pictures of a VideoScheduleBean as a strip of fixed-size thumbnails in a
 * horizontal RecyclerView, with half-screen padding at both ends, and moves the strip by itself
 * while running. start and stop switch a self-reposting Runnable on and off through the running
 * flag, and hide also makes the view GONE. The strip's scroll listener is given this whole view,
 * while updateCurrentItem passes the board at currentPosition to the LoadClipListener, if one is
 * set.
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
import com.prilabex.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.listeners.VideoLoadScrollListener;

/**
 * 生成中的分镜条：已生成的分镜图横向排开并缓慢自动滚动；滚到屏幕中间的那一张成为当前项，
 * 交给 listener 显示大图。
 */
public class AiBoxVideoLoadClipView extends FrameLayout {

    /** The schedule page: shows the storyboard picture now in the middle. */
    public interface LoadClipListener {
        void showStoryboardImage(StoryBoardImgBean bean);
    }

    public final Context context;
    public final RecyclerView recyclerView;
    public final List<StoryBoardImgBean> boards = new ArrayList<>();
    /**
     * Starts at NO_POSITION (-1). Nothing in this class assigns it later, and updateCurrentItem
     * ignores it while it is out of range.
     */
    public int currentPosition = RecyclerView.NO_POSITION;
    public LoadClipListener listener;
    public boolean running;
    /**
     * Each step scrolls a quarter of the screen width and reposts itself 2 s later: on a 1080 px
     * screen that is 270 px every 2 s. The running check ends the chain if a step was already
     * queued when stop ran.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            recyclerView.smoothScrollBy(getResources().getDisplayMetrics().widthPixels / 4, 0);
            postDelayed(this, 2000);
        }
    };

    public AiBoxVideoLoadClipView(Context context) {
        this(context, null);
    }

    public AiBoxVideoLoadClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVideoLoadClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView.setPadding(half, 0, half, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(new BoardAdapter());
        recyclerView.addOnScrollListener(new VideoLoadScrollListener(this));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the list completely, so repeated calls never pile up boards; currentPosition is
     * left as it was.
     */
    public void setSchedule(VideoScheduleBean bean) {
        boards.clear();
        if (bean.storyboardImgListResps != null) {
            boards.addAll(bean.storyboardImgListResps);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnScrollSelectListener(LoadClipListener listener) {
        this.listener = listener;
    }

    /** Starts the slow automatic scrolling. */
    public void start() {
        setVisibility(VISIBLE);
        // The guard stops a second start from posting another chain of steps, which would double
        // the scroll rate.
        if (!running) {
            running = true;
            post(scrollStep);
        }
    }

    public void stop() {
        running = false;
        // Drops the queued step and halts the smooth scroll already under way, so the strip stops
        // at once.
        removeCallbacks(scrollStep);
        recyclerView.stopScroll();
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    /** Hands the board now in the middle (currentPosition) to the listener. */
    public void updateCurrentItem() {
        // The range check also covers a list that setSchedule shortened after currentPosition was
        // set.
        if (listener != null && currentPosition >= 0 && currentPosition < boards.size()) {
            listener.showStoryboardImage(boards.get(currentPosition));
        }
    }

    final class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each board is 60 dp wide with a tenth of that as its end margin: 180 px and 18 px at
            // density 3.
            int size = (int) (parent.getResources().getDisplayMetrics().density * 60);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMarginEnd(size / 10);
            image.setLayoutParams(params);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoryBoardImgBean board = boards.get(position);
            ImageLoader.loadImage(context, (ImageView) holder.itemView,
                    TextUtils.isEmpty(board.storyboardImgUrl) ? board.imgUrl : board.storyboardImgUrl, true);
        }

        @Override
        public int getItemCount() {
            return boards.size();
        }
    }
}
