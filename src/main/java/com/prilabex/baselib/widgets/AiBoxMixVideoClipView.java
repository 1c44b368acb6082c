/*
 * A horizontal timeline strip for a mixed-video clip, built on a RecyclerView. The adapter draws
 * each MixVideoScheduleEntity as a row of cover thumbnails whose width is its duration in seconds
 * times pixelsPerSecond. The last item is stretched by endOffset seconds.
 * MixVideoClipScrollListener is given this view, and the adapter records each item's pixel width
 * in widthMap.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.layoutbinding.AiBoxVideoClipBinding;
import app.listeners.MixVideoClipScrollListener;

/*
 * 混剪单片段事件轴
 */
public class AiBoxMixVideoClipView extends FrameLayout {

    // 绑定
    public AiBoxVideoClipBinding binding;

    /**
     * Built with a reference to this view and attached in the constructor.
     */
    public MixVideoClipScrollListener scrollListener;

    public ClipTimelineAdapter adapter;

    public List<MontageTaskTimeLine> timelines;

    public RecyclerView recyclerView;

    /**
     * Scale from seconds to pixels, for example a 2.5 s item is 250 px wide at 100.
     */
    public float pixelsPerSecond = 100f;

    /**
     * endOffset is given in seconds and is added to the last item's duration in bindItem.
     */
    public float startOffset, endOffset;

    public int scrollX;

    public final Context context;


    public void setOnVideoSeekCallback(OnVideoSeekCallback onVideoSeekCallback) {
        this.seekCallback = onVideoSeekCallback;
    }

    public OnVideoSeekCallback seekCallback;

    public AiBoxMixVideoClipView(Context context) {
        this(context, null);
    }

    public AiBoxMixVideoClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxMixVideoClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Handler mHandler = new Handler(Looper.getMainLooper());
        binding =
                AiBoxVideoClipBinding.inflate(LayoutInflater.from(this.context), this);
        int halfScreenWidth = getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView = (RecyclerView) binding.contentView;
        adapter = new ClipTimelineAdapter(this);
        // Horizontal and not reversed, so items run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        if (scrollListener != null)
            recyclerView.removeOnScrollListener(scrollListener);
        // The listener receives this view and can reach its fields.
        scrollListener = new MixVideoClipScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        addView(binding.rootLayout);
    }


    public static final class ClipTimelineAdapter extends BaseRecyclerAdapter {

        /**
         * Each thumbnail is itemWidth pixels wide, and the frame container is itemHeight pixels
         * tall.
         */
        public float itemWidth;
        public float itemHeight;

        public final AiBoxMixVideoClipView owner;
        /**
         * Maps adapter position to the item's total pixel width, filled in by bindItem.
         */
        public SparseArray<Float> widthMap;

        public final Context context;

        public ClipTimelineAdapter(AiBoxMixVideoClipView view) {
            super(view.context);
            WeakReference reference = new WeakReference(view);
            this.owner = (AiBoxMixVideoClipView) reference.get();
            this.context = view.context;
            this.widthMap = new SparseArray<>();
        }


        @Override
        public final int[] getItemMargins() {
            // The second entry is half the screen width in pixels, for example 540 on a 1080 px
            // wide screen.
            return new int[]{0, context.getResources().getDisplayMetrics().widthPixels / 2, 0};
        }

        @Override
        public final int getItemLayoutId(int viewType) {
            return R.layout.item_ai_box_video_frame_clip_result_layout;
        }

        @Override
        public final int getItemViewType(int index) {
            // Each position gets its own view type, so holders are not shared between positions;
            // the layout id is the same for all.
            return index;
        }

        @Override
        public final void bindItem(BaseViewHolder holder, Object obj, int position) {
            MixVideoScheduleEntity data = (MixVideoScheduleEntity) obj;
            LinearLayoutCompat linearFrameContainer = (LinearLayoutCompat) holder.getView(R.id.linear_frame_container);
            View viewHelpLine = holder.getView(R.id.view_place_holder);
            View viewHelpLine2 = holder.getView(R.id.view_audio_holder);
            CardView cardViewTimeline = (CardView) holder.getView(R.id.card_script);
            TextView tvScriptContent = (TextView) holder.getView(R.id.tv_script_content);
            // Line breaks are removed from the script text before it is shown.
            tvScriptContent.setText(data.text.replace("\n", ""));
            if (UserManage.isMytiaoshiChannel()) {
                cardViewTimeline.setVisibility(View.GONE);
            }
            // Duration arrives in milliseconds, for example 2500 becomes 2.5 s.
            float totalDuration = data.duration / 1000.0F;
            float duration = 0f;
            // Only the last item adds endOffset, for example 2.5 + 1.5 = 4.0 s, which is 400 px at
            // 100 px/s.
            if (position == getItemCount() - 1) {
                duration = this.owner.endOffset;
                totalDuration += duration;

            }

            float totalWidth = this.owner.pixelsPerSecond * totalDuration;
            // Only used for the last item, e.g. endOffset 1.5 with 100 px/s gives (int)150.0 =
            // 150.
            int endMargin = (int) (duration * owner.pixelsPerSecond);
            ViewGroup.LayoutParams layoutParams = linearFrameContainer.getLayoutParams();
            layoutParams.width = (int) totalWidth;
            layoutParams.height = (int) itemHeight;

            // Rounds down to a whole number of thumbnails, for example 400 px with 60 px
            // thumbnails gives 400 - 40 = 360 and itemCount 6.
            float width = totalWidth - totalWidth % itemWidth;//有一个宽度不够直接丢弃
            float itemCount = width / itemWidth;
            List<MontageTaskTimeLine> rows = data.aiMontageTaskTimelineVOList;
            // Cleared first so a rebind of the same holder does not add thumbnails twice.
            linearFrameContainer.removeAllViews();
            // Runs itemCount + 1 times, 7 in the example above, so one more thumbnail is added for
            // the leftover width.
            for (int index = 0; index < itemCount + 1; index++) {
                // Covers are reused in a cycle, so with 3 timeline rows the order is 0, 1, 2, 0,
                // 1, 2, 0.
                MontageTaskTimeLine item = rows.get(index % rows.size());
                String imageUrl = item.coverUrl;
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(context, imageView, imageUrl, true);
                linearFrameContainer.addView(imageView, new LinearLayout.LayoutParams((int) itemWidth, -1));
            }

            if (position == getItemCount() - 1) {
                int placeHolderWidth = getDimensionInt(R.dimen.dp_2);
                // On the last item the placeholder takes the end margin width and the audio holder
                // takes dp_2.
                viewHelpLine.getLayoutParams().width = endMargin;
                viewHelpLine2.getLayoutParams().width = placeHolderWidth;
            }

            this.widthMap.put(position, totalWidth);
        }

    }

    public interface OnVideoSeekCallback {

    }

}
