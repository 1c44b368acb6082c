/*
 * Binds history storyboard frames into cards showing a thumbnail, a numbered image or video label,
 * a checked selection and a loading or error badge. Successful dynamic frames get their thumbnail
 * from VideoManager.loadThumbnail on one shared background thread, with the bitmap posted back
 * through VideoManager's main handler; all other frames load their url through ImageLoader. A
 * per-bind token stored in the thumbnail's tag lets a late bitmap be dropped if the view has since
 * been rebound. findBornEntity returns the first frame whose born flag is set, or null.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AiStoryBoardHistoryAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public final String label;

    public int selectedIndex = 0;

    /**
     * One thread shared by every instance, so thumbnail extractions run one at a time in
     * submission order rather than in parallel.
     */
    private static final ExecutorService THUMB_EXECUTOR = Executors.newSingleThreadExecutor();

    public AiStoryBoardHistoryAdapter(Context context, String label) {
        super(context);
        this.context = context;
        this.label = label;
    }

    @Override
    public final int getItemLayoutId(int subViewType) {
        return R.layout.item_ai_ppt_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_14), getDimensionInt(R.dimen.dp_4)};
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object itemData, int pos) {
        AiStoryBoardHistoryEntity entity = (AiStoryBoardHistoryEntity) itemData;
        CheckBox select = (CheckBox) holder.getView(R.id.select_view);
        ImageView thumbnail = (ImageView) holder.getView(R.id.iv_thumb);
        TextView pptTextView = (TextView) holder.getView(R.id.tv_ppt_name);
        AiBoxCircleBallLoadWidget loadView = (AiBoxCircleBallLoadWidget) holder.getView(R.id.iv_load);
        LottieAnimationView errView = (LottieAnimationView) holder.getView(R.id.tv_error);
        View clickZone = holder.getView(R.id.click_zone_view);

        String defaultString = "%s";
        select.setChecked(selectedIndex == pos);

        boolean isBorn = entity.getIsBorn();
        boolean isSuccess = entity.getIsSuccess();

        // A fresh token per bind: when the holder is recycled and bound again the tag changes, the
        // earlier task's bitmap no longer matches, and it is not shown on the wrong row.
        final Object bindToken = new Object();
        thumbnail.setTag(R.id.iv_thumb, bindToken);
        if (entity.getIsDynamicFrame() && isSuccess) {
            VideoManager videoManager = VideoManager.getInstance();
            ExecutorService executorService = THUMB_EXECUTOR;
            executorService.submit(() -> {
                // The frame at time 0 of the frame's video (loadThumbnail reads remote urls too).
                android.graphics.Bitmap frame = videoManager.loadThumbnail(entity.url);
                // The ImageView must be touched on the main thread, so the bitmap is handed over
                // through the main handler before the token check and setImageBitmap.
                videoManager.mainHandler.post(() -> {
                    if (thumbnail.getTag(R.id.iv_thumb) == bindToken) {
                        thumbnail.setImageBitmap(frame);
                    }
                });
            });
        } else {
            ImageLoader.loadImage(context, thumbnail, entity.url, true);
        }
        // The label is a format with the 1-based position appended: pos 2 gives "%s3", which
        // becomes "图片3" for a static frame or "视频3" otherwise.
        defaultString += (pos + 1);
        if (entity.getIsStaticFrame()) {
            pptTextView.setText(String.format(Locale.CHINA, defaultString, "图片"));
        } else {
            pptTextView.setText(String.format(Locale.CHINA, defaultString, "视频"));
        }
        bindViewClickListener(holder, clickZone, entity, pos);

        boolean isFail = entity.getIsFailed();
        loadView.setVisibility(View.GONE);
        errView.setVisibility(View.GONE);

        // Unlike AiStoryBoardAdapter the thumbnail stays visible here; a born frame shows the
        // spinner, and only a frame that is not born but failed shows the error animation.
        if (isBorn) {
            loadView.setVisibility(View.VISIBLE);
        } else {
            if (isFail) {
                errView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final AiStoryBoardHistoryEntity findBornEntity() {
        for (int i = 0; i < items.size(); i++) {
            AiStoryBoardHistoryEntity entity = (AiStoryBoardHistoryEntity) items.get(i);
            if (entity.getIsBorn()) {
                return entity;
            }
        }
        return null;
    }
}
