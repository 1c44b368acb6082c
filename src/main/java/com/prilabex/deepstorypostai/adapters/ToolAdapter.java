/*
 * Shows each VideoCreationType as a title with its icon and sends taps on the whole row to
 * ToolItemClickListener, which reads this adapter's listener at click time.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import sytevo.VideoCreationType;

import com.prilabex.deepstorypostai.R;

public final class ToolAdapter extends BaseRecyclerAdapter {
    public ToolItemListener listener;

    public ToolAdapter(FragmentActivity activity, ToolItemListener toolItemListener) {
        super(activity);
        this.listener = toolItemListener;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        VideoCreationType item2 = (VideoCreationType) obj;
        TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
        tvTitle.setText(item2.name);
        // The icon goes in the top slot at its intrinsic size, so it sits above the title; the
        // zero arguments leave the other sides empty.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, item2.iconRes, 0, 0);
        baseViewHolder.itemView.setOnClickListener(new ToolItemClickListener(this, item2));
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_12), getDimensionInt(R.dimen.dp_8)};
    }

    @Override
    public int getItemLayoutId(int i) {
        return 2131558803;
    }

    public interface ToolItemListener {

    }
}
