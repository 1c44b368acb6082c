/*
 * Binds a vertical list of sections, each with a title, a horizontal row of child features and a
 * view-more link. On every bind, bindItem builds a fresh LinearLayoutManager and
 * FeatureListAdapter for the nested RecyclerView and fills it from the section's childList. It
 * passes the shared ChildClickListener down, so taps on child features reach the caller that built
 * this adapter.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import sytevo.SyteVoType;
import app.callback.ChildClickListener;

import com.prilabex.baselib.entities.AiBottomListBean;
import com.prilabex.deepstorypostai.R;

import java.util.List;

public final class BottomListAdapter extends BaseRecyclerAdapter {
    public BottomListAdapter(FragmentActivity activity, BottomListCallback callback, ChildClickListener listener) {
        super(activity);
        this.listener = callback;
        this.childClickListener = listener;
    }

    public BottomListCallback listener;
    public ChildClickListener childClickListener;

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        // The adapter is declared with a raw type, so each item arrives as Object; it must be an
        // AiBottomListBean or this cast throws ClassCastException.
        AiBottomListBean item = (AiBottomListBean) obj;

        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView view_more = (TextView) holder.getView(R.id.view_more);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        tvTitle.setText(item.firstLevelName);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The nested list uses the activity from AppBootstrap, not the one given to the
        // constructor. A new adapter replaces the old one on each bind, so a recycled row never
        // shows another section's children.
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
        BaseRecyclerAdapter<SyteVoType> adapter = new FeatureListAdapter(AppBootstrap.getCurrentActivity(), childClickListener);
        recyclerView.setAdapter(adapter);
        List<SyteVoType> itemList = item.childList;
        adapter.replaceItems(itemList);

        // The listener captures this row's bean, so view-more acts on the section just bound.
        view_more.setOnClickListener(new AiBottomListClickListener(this, item));
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_bottom_list;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{};
    }

    public interface BottomListCallback {
    }
}
