/*
 * Recycler adapter with two modes, fixed at construction by type. Mode 0 binds points history
 * entries (notes, date, change and balance) into the account detail layout. Any other value binds
 * plain strings into the word-tip layout from the libaiperson module and wires a row click. The
 * mode alone picks the layout, since getItemLayoutId ignores viewType.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

import com.prilabex.baselib.entities.AiPointsHistoryEntity;
import com.prilabex.deepstorypostai.R;

public class HistoryTipAdapter extends BaseRecyclerAdapter {
    private final int ACCOUNT_STATE_MSG = 0;
    private final int TYPE_WORDS_MSG = 1;
    public final int type;

    public HistoryTipAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Only the word-tip mode skips this null check on context; the base constructor has
        // already received it either way.
        if (type != TYPE_WORDS_MSG) {
            java.util.Objects.requireNonNull(context);
        }
    }

    @Override
    public int[] getItemMargins() {
        switch (type) {
            case ACCOUNT_STATE_MSG:
                return new int[0];
            case TYPE_WORDS_MSG:
                return new int[0];
        }
        return new int[0];
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (type) {
            case ACCOUNT_STATE_MSG:
                return R.layout.item_account_detail_layout;
            case TYPE_WORDS_MSG:
                return com.prilabex.libaiperson.R.layout.item_person_mark_words_tip_layout;
        }

        return com.prilabex.libaiperson.R.layout.item_person_mark_words_tip_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        switch (type) {
            case ACCOUNT_STATE_MSG:
                AiPointsHistoryEntity entity = (AiPointsHistoryEntity) data;
                // The content view is found by a raw resource id; the other three use R ids.
                TextView tvContent = holder.itemView.findViewById(2131364398);
                TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
                TextView tvPoint = holder.itemView.findViewById(R.id.tv_point);
                TextView tvUser = holder.itemView.findViewById(R.id.tv_user);

                tvContent.setText(entity.getNotes());
                tvTime.setText(entity.getDate());
                tvPoint.setText(entity.getChangePoints());
                // The balance is shown after a fixed label, while change points are shown as
                // returned.
                tvUser.setText(("点数余额：" + entity.getBalancePoints()));
                break;
            default:
                // In any mode other than 0, each item must be a String, or this cast throws.
                String dataStr = (String) data;
                ((TextView) holder.getView(com.prilabex.libaiperson.R.id.tv_content)).setText(dataStr);

                // The base class's bindClickListener ties the row's click to this string and
                // position.
                bindClickListener(holder, dataStr, position);
                break;
        }

    }

    /** Shows these tips in place of the current ones: replaceItems. */
    public void setData(java.util.List list) {
        replaceItems(list);
    }
}
