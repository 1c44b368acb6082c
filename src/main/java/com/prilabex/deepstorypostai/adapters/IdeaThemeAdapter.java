/*
 * Shows theme strings one per row and reports a tapped theme to an optional listener. setList
 * replaces the whole list with a copy, and the listener can be set at any time.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The story themes of one inspiration label.
 */
public final class IdeaThemeAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Public and may stay null; taps are then ignored.
     */
    public IdeaThemeListener listener;

    public IdeaThemeAdapter(Context context) {
        super(context);
    }

    public final void setList(List<String> themes) {
        // Copies the given list, so the caller may keep changing its own.
        replaceItems(new ArrayList<>(themes));
    }

    @Override
    public void bindItem(BaseViewHolder holder, String theme, int position) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(theme);
        // The lambda captures this row's theme, and it reads listener only at tap time, so a
        // listener set after binding still gets the taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onThemeClick(theme);
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ai_inspiration_list_item_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public interface IdeaThemeListener {
        void onThemeClick(String theme);
    }
}
