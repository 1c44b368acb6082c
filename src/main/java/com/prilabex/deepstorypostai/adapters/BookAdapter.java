/*
 * Binds BookEntity items in one of two presentations, chosen by isNetWork. For local books the
 * name, cover and an action view with its own click listener are filled in. The whole row gets a
 * second click listener for both kinds, and both listeners receive the adapter and the book. The
 * activity used for image loading is resolved once, through DrmUtils.getActivity.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callback.ChildClickListener;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.deepstorypostai.R;

public final class BookAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    public ChildClickListener listener;

    public BookAdapter(FragmentActivity activity, ChildClickListener childClickListener) {
        super(activity);
        this.activity = (Activity) DrmUtils.getActivity(activity);
        this.listener = childClickListener;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        BookEntity bookEntity = (BookEntity) obj;
        TextView textView = (TextView) baseViewHolder.getView(2131364341);
        ImageView imageView = (ImageView) baseViewHolder.getView(2131363028);
        AiComparisonImageView aiComparisonImageView2 = (AiComparisonImageView) baseViewHolder.getView(2131362760);
        View actionView = baseViewHolder.getView(2131364694);
        View fillConstraints = (ConstraintLayout) baseViewHolder.getView(2131362089);
        View fillConstraints2 = (ConstraintLayout) baseViewHolder.getView(2131362092);
        if (bookEntity.isNetWork) {
            // For network entries the first container turns INVISIBLE, which keeps its layout
            // space, and the second one shows; no text, cover or action listener is set for them.
            fillConstraints.setVisibility(View.INVISIBLE);
            fillConstraints2.setVisibility(View.VISIBLE);
        } else {
            fillConstraints.setVisibility(View.VISIBLE);
            fillConstraints2.setVisibility(View.GONE);
            textView.setText(bookEntity.name);
            // The comparison view is hidden and the plain cover shown on every local bind, so a
            // recycled holder always ends up in this state.
            aiComparisonImageView2.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, imageView, bookEntity.cover, true);
            actionView.setOnClickListener(new BookItemClickListener(this, bookEntity));
        }
        // Set outside the branch, so rows of both kinds respond to a tap on the whole item.
        baseViewHolder.itemView.setOnClickListener(new BookItemSecondClickListener(this, bookEntity));
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{0, getDimensionInt(R.dimen.dp_12), getDimensionInt(R.dimen.dp_8)};
    }

    @Override
    public int getItemLayoutId(int i) {
        return 2131558802;
    }
}
