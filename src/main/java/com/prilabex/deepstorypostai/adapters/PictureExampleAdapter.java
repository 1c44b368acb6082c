package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.ui.dialog.DialogClickListener;
import tasks.ExampleClickHandler;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.deepstorypostai.R;

/**
 * Items must be PictureExampleResultBean; each row shows its description, and the whole row is
 * clickable.
 */
public class PictureExampleAdapter extends BaseRecyclerAdapter {

    public ExampleClickCallback callback;

    public PictureExampleAdapter(Context context, ExampleClickHandler callback) {
        super(context);
        // Only the context is null-checked; the callback may be null.
        this.callback = callback;
        java.util.Objects.requireNonNull(context);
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
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        PictureExampleResultBean bean = (PictureExampleResultBean) data;
        TextView tvContent = (TextView) holder.getView(2131363979);
        tvContent.setText(bean.getDescription());

        // A new listener is created on each bind and carries this row's bean.
        holder.itemView.setOnClickListener(new DialogClickListener(this, 1, bean));
    }

    public interface ExampleClickCallback {
    }
}
