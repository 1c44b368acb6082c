/*
 * Binds storyboard frames into a list of picture cards, each with a scene label, a single checked
 * selection and one of four states: loading, failed, illegal or a loaded thumbnail. Clicks on each
 * card's click zone go through the base adapter's bindViewClickListener with the entity and
 * position. findBornEntity, and findModifyingEntity as its alias, scan the items for the first
 * frame whose born flag is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.Locale;

public final class AiStoryBoardAdapter extends BaseRecyclerAdapter {

    public final Context context;

    /**
     * Position whose checkbox is shown checked; bindItem compares it with each position, so moving
     * the check needs the old and new rows to be rebound.
     */
    public int selectedIndex = 0;

    public AiStoryBoardAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final int getItemLayoutId(int subViewType) {
        return R.layout.item_ai_picture;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_14), getDimensionInt(R.dimen.dp_4)};
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object itemData, int pos) {
        AiStoryBoardEntity entity = (AiStoryBoardEntity) itemData;
        CheckBox select = (CheckBox) holder.getView(R.id.select_view);
        ImageView thumbnail = (ImageView) holder.getView(R.id.iv_thumb);
        TextView pptTextView = (TextView) holder.getView(2131364005);
        AiBoxCircleBallLoadWidget loadView = (AiBoxCircleBallLoadWidget) holder.getView(R.id.iv_load);
        ImageView illegalView = (ImageView) holder.getView(R.id.img_illegal);
        LottieAnimationView errView = (LottieAnimationView) holder.getView(R.id.tv_error);
        View clickZone = holder.getView(R.id.click_zone_view);

        select.setChecked(selectedIndex == pos);
        // The frame's sort value fills the label, e.g. sort 3 gives "第3幕".
        pptTextView.setText(String.format(Locale.CHINA, "第%s幕", entity.sort));
        bindViewClickListener(holder, clickZone, entity, pos);       //设置点击事件

        boolean born = entity.getIsBorn();
        boolean fail = entity.getIsFailed();
        boolean illegal = entity.getIsIllegal();

        // Every indicator is reset first because holders are reused; otherwise a recycled card
        // could keep a spinner or error from the frame it showed before.
        loadView.setVisibility(View.GONE);
        illegalView.setVisibility(View.GONE);
        errView.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);

        // Born wins over failed, and failed over illegal, when more than one flag is set; only a
        // frame with none of them loads its image url.
        if (born) {
            loadView.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.GONE);
        } else if (fail) {
            errView.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.GONE);
        } else if (illegal) {
            illegalView.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(context, thumbnail, entity.imgUrl, true);
        }
    }

    /**
     * Linear scan returning the first item whose born flag is set, or null when none is or the
     * list is empty; every item must be an AiStoryBoardEntity or the cast throws.
     */
    public final AiStoryBoardEntity findBornEntity() {
        for (int i = 0; i < items.size(); i++) {
            AiStoryBoardEntity entity = (AiStoryBoardEntity) items.get(i);
            if (entity.getIsBorn()) {
                return entity;
            }
        }
        return null;
    }

    /** findBornEntity under the name the change-board dispatcher calls: the frame still being modified. */
    public final AiStoryBoardEntity findModifyingEntity() {
        return findBornEntity();
    }
}
