/*
 * Shows AiExploreFunctionEntity.ResultBean tabs in which the row at selectedPosition has its own
 * background and text color. A tap goes to ItemClickListener with kind 0. That listener stores the
 * new position in selectedPosition, redraws all rows, and then tells the ExploreFunctionListener
 * if one is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.AiExploreFunctionEntity;

public final class ExploreFunctionAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public ExploreFunctionListener listener;
    /**
     * Starts at 0, so the first tab is drawn as selected before any tap.
     */
    public int selectedPosition = 0;

    public ExploreFunctionAdapter(FragmentActivity activity) {
        super(activity);
        this.context = (Context) DrmUtils.getActivity(activity);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        AiExploreFunctionEntity.ResultBean resultBean = (AiExploreFunctionEntity.ResultBean) obj;
        TextView textView = (TextView) baseViewHolder.getView(2131364341);
        textView.setText(resultBean.getName());
        // Both branches set the background and the color, so a recycled row never keeps the look
        // of the row it last showed.
        if (i == selectedPosition) {
            textView.setBackgroundResource(2131231445);
            textView.setTextColor(ContextCompat.getColor(this.context, 2131100108));
        } else {
            textView.setBackgroundResource(2131231444);
            textView.setTextColor(ContextCompat.getColor(this.context, 2131099973));
        }
        // Uses the constructor that takes position before data; kind 0 picks the branch of
        // ItemClickListener that handles this adapter.
        textView.setOnClickListener(new ItemClickListener(this, i, resultBean, 0));
    }

    @Override
    public int getItemLayoutId(int i) {
        return 2131558783;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public interface ExploreFunctionListener {
        void onFunctionSelected(AiExploreFunctionEntity.ResultBean tab, int position);
    }
}
