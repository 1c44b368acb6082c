/*
 * Binds a trailer's board frames into a RecyclerView list. Each row shows a check box for
 * selectedIndex, a scene label built from entity.sort, and exactly one state view: the generating
 * loader, the failed animation, the illegal marker or the frame image. Image-type frames are
 * loaded straight from entity.url. Any other frame that is not generating, failed or illegal has
 * its cover loaded by an IndexedTask on a static cached pool. getSelectedItem and findBornFrame
 * read the items list inherited from BaseRecyclerAdapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import dispatch.IndexedTask;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分幕画面适配器
 */
public final class BoardFrameAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at the first row. Assigning a new value does not redraw anything, so rows only show
     * the change after they are rebound.
     */
    public int selectedIndex = 0;
    public final Context localContext;
    /**
     * One pool shared by every instance. A cached pool starts a thread whenever none is idle, so
     * many cover loads running at once mean many threads.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

    public BoardFrameAdapter(Context context) {
        super(context);
        this.localContext = (Context) FragmentHelper.unwrapContext(context);
    }

    /** The frame at selectedIndex, or null when the list has no such position. */
    public final TrailerFrameEntity getSelectedItem() {
        // For example, with 3 items, an index of 3 or -1 returns null here instead of letting
        // items.get throw.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return (TrailerFrameEntity) items.get(selectedIndex);
    }

    /**
     * Scans in list order and returns the first frame that is still generating; it returns null
     * for an empty list or when no frame is generating.
     */
    public final TrailerFrameEntity findBornFrame() {
        for (int i = 0; i < items.size(); i++) {
            TrailerFrameEntity frameEntity = (TrailerFrameEntity) items.get(i);
            if (frameEntity.getIsBorn()) {
                return frameEntity;
            }
        }
        return null;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        TrailerFrameEntity entity = (TrailerFrameEntity) item;
        CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_check);
        ImageView img_board_frame = (ImageView) holder.getView(R.id.img_board_frame);
        TextView tv_board_num = (TextView) holder.getView(R.id.tv_board_num);
        AiBoxCircleBallLoadWidget ai_born_load = (AiBoxCircleBallLoadWidget) holder.getView(R.id.ai_born_load);
        ImageView img_illegal = (ImageView) holder.getView(R.id.img_illegal);
        LottieAnimationView lottie_failed = (LottieAnimationView) holder.getView(R.id.lottie_failed);
        View view_click_check = holder.getView(R.id.view_click_check);
        // The check is set on every bind, so a recycled holder does not keep the checked state of
        // the row it showed before.
        cb_check.setChecked(selectedIndex == position);
        tv_board_num.setText(String.format(Locale.CHINA, "第%s幕", entity.sort));
        // 设置点击事件
        bindViewClickListener(holder, view_click_check, entity, position);
        // 初始化一些隐藏状态
        ai_born_load.setVisibility(View.GONE);
        // Every state view is reset on each bind because holders are recycled; without this, a
        // loader or marker from a previous item could stay visible.
        img_illegal.setVisibility(View.GONE);
        lottie_failed.setVisibility(View.GONE);
        img_board_frame.setVisibility(View.VISIBLE);
        boolean isBorn = entity.getIsBorn();
        boolean isFailed = entity.getIsFailed();
        boolean isIllegal = entity.getIsIllegal();
        // The states are checked in a fixed order: generating, then failed, then illegal. For
        // example, a frame that is both failed and illegal shows only the failed animation.
        if (isBorn) {
            ai_born_load.setVisibility(View.VISIBLE);
            img_board_frame.setVisibility(View.GONE);
        } else if (isFailed) {
            lottie_failed.setVisibility(View.VISIBLE);
            img_board_frame.setVisibility(View.GONE);
        } else if (isIllegal) {
            img_illegal.setVisibility(View.VISIBLE);
            img_board_frame.setVisibility(View.GONE);
        } else if (entity.getIsImageType()) {
            // Only plain, ready image frames reach this branch; the loader gets the unwrapped
            // localContext, not the base context.
            ImageLoader.loadImage(localContext, img_board_frame, entity.url, true);
        } else {
            // 非图片类型在后台加载封面
            COVER_EXECUTOR.submit(new IndexedTask(this, entity, img_board_frame, 6));
        }
    }

    @Override
    public final int[] getItemMargins() {
        // Returns three values from dimension resources: 0, dp_14 and dp_4. How they are applied
        // is decided by BaseRecyclerAdapter.
        return new int[]{0, getDimensionInt(com.prilabex.baselib.R.dimen.dp_14), getDimensionInt(com.prilabex.baselib.R.dimen.dp_4)};
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_trailer_board_frame_layout;
    }
}
