/*
 * Adapter listing picture example results. Each row shows the bean's description, and a tap hands
 * that bean to the ExampleClickCallback given at construction. The callback field is read at click
 * time, so replacing or clearing it later also affects rows already bound.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.deepstorypostai.R;

public class PictureExampleAdapter extends BaseRecyclerAdapter<PictureExampleResultBean> {

    public ExampleClickCallback callback;

    public PictureExampleAdapter(Context context, ExampleClickCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_picture_example_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, PictureExampleResultBean data, int position) {
        PictureExampleResultBean bean = data;
        // The description view is found by a raw resource id.
        TextView tvContent = (TextView) holder.getView(2131363979);
        tvContent.setText(bean.getDescription());

        // A new listener is made on each bind and carries this row's bean.
        holder.itemView.setOnClickListener(v -> {
            // A null callback turns taps into no-ops rather than errors.
            if (callback != null) {
                callback.onExampleClick(bean);
            }
        });
    }

    /** Told which example row was tapped. */
    public interface ExampleClickCallback {
        void onExampleClick(PictureExampleResultBean bean);
    }
}
