/*
 * Binds mood cards in a list. Each card shows a check box for selectedIndex, the entity's icon
 * loaded through the unwrapped context, and its title. On every bind the item's layout params are
 * replaced with margin params, so that only the first and last cards get an outer dp_20 margin.
 * The check box is registered through bindViewClickListener with the entity and position.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.utils.ImageLoader;

/**
 * 心情卡片适配器
 */
public final class MoodSelectAdapter extends BaseRecyclerAdapter {

    /**
     * These hold the views of the most recently bound row only, because each bindItem call
     * overwrites them.
     */
    public TextView moodName;
    public ImageView moodLogo;
    public CheckBox moodCheckBox;
    public int selectedIndex;
    public final Context localContext;

    public MoodSelectAdapter(Activity activity) {
        super(activity);
        this.localContext = (Context) StringHelper.unwrapActivity(activity);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        AiBoxEmotionEntity entity = (AiBoxEmotionEntity) item;
        moodCheckBox = (CheckBox) holder.getView(R.id.cb_select_mood);
        moodLogo = (ImageView) holder.getView(R.id.img_mood_logo);
        moodName = (TextView) holder.getView(R.id.tv_mood_name);
        // Only the row at selectedIndex is checked; changing selectedIndex does not redraw rows by
        // itself.
        moodCheckBox.setChecked(selectedIndex == position);
        ImageLoader.loadImage(localContext, moodLogo, entity.icon, true);
        moodName.setText(entity.title);
        // 首项加左边距，末项加右边距
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The new MarginLayoutParams copies only width and height from the current params, so any
        // other settings on those params are not carried over.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        int margin = getDimensionInt(com.prilabex.baselib.R.dimen.dp_20);
        // For example, with 5 items, position 0 gets a left margin, position 4 a right margin, and
        // positions 1 to 3 none. With a single item only the left margin is applied, because the
        // first branch wins.
        if (position == 0) {
            params.setMargins(margin, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            params.setMargins(0, 0, margin, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(params);
        bindViewClickListener(holder, moodCheckBox, entity, position);
    }

    @Override
    public final int[] getItemMargins() {
        // Returns an empty array, so no spacing values are supplied here and card spacing comes
        // only from the margins set in bindItem.
        return new int[0];
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_trailer_select_mood_layout;
    }
}
