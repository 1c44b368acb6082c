/*
 * Binds a list of app messages into rows with a fixed layout and margins. setData swaps in the
 * whole list at once, and bindItem writes three text fields per row.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/** The message centre's list: each message's title, text and time. */
public final class AppMessageAdapter extends BaseRecyclerAdapter<AiBoxAppMessageEntity> {

    public AppMessageAdapter(Context context) {
        super(context);
    }

    public final void setData(List<AiBoxAppMessageEntity> messages) {
        // Wraps the messages in a new ArrayList so later changes to the caller's list do not reach
        // the adapter; a null list throws here.
        replaceItems(new ArrayList<>(messages));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_app_message_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{1, getDimensionInt(R.dimen.dp_14), getDimensionInt(R.dimen.dp_4)};
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiBoxAppMessageEntity data, int pos) {
        ((TextView) holder.getView(R.id.tv_title)).setText(data.title);
        ((TextView) holder.getView(R.id.tv_content)).setText(data.content);
        ((TextView) holder.getView(R.id.tv_time)).setText(data.addTime);
    }
}
