/*
 * Shows each inspiration group as a title plus a horizontal list of demos. bindItem rebuilds the
 * inner list on every bind: a new layout manager, a new InspirationDemoAdapter filled from the
 * bean's gameplayInfoInnerList, and one InspirationClickListener shared by the demos and the
 * "more" view.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The home page's inspiration groups: each row names a group and lists its demo videos; the row's
 * "more" and any demo open the group's demo page.
 */
public final class InspirationListAdapter extends BaseRecyclerAdapter<InspirationListBean> {
    public final Activity activity;
    public final InspirationListListener listener;
    public final BaseViewHolder.OnItemViewClickListener<InspirationListBean> viewClickListener;

    public InspirationListAdapter(FragmentActivity activity, InspirationListListener listener,
                                  BaseViewHolder.OnItemViewClickListener<InspirationListBean> viewClickListener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, InspirationListBean bean, int position) {
        TextView title = holder.getView(R.id.item_title);
        title.setText(bean.firstLevelName);
        RecyclerView demoList = holder.getView(R.id.list);
        // A new horizontal layout manager is set on each bind, replacing whatever a recycled row
        // held.
        demoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // One listener serves every demo and the "more" view, so all of them lead to the same
        // group.
        InspirationClickListener openGroup = new InspirationClickListener(this, bean);
        // The tapped demo is dropped; the lambda passes the inner RecyclerView as the clicked
        // view, so which demo was tapped makes no difference.
        InspirationDemoAdapter demoAdapter = new InspirationDemoAdapter(activity, demo -> openGroup.onClick(demoList));
        demoList.setAdapter(demoAdapter);
        // The items are replaced after the adapter is attached, so the inner list shows this
        // bean's demos and not those of a recycled row.
        demoAdapter.replaceItems(bean.gameplayInfoInnerList);
        holder.getView(R.id.view_more).setOnClickListener(openGroup);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_inspiration_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public interface InspirationListListener {
    }
}
