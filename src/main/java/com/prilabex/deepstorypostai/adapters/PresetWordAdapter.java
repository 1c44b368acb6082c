/*
 * Shows each PromptWord as a tappable text row and passes taps to a PresetWordClickListener built
 * with this adapter and the word; that listener reads the listener field when clicked, not when
 * bound.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import prompts.PromptWord;

import com.prilabex.libaichat.R;

public final class PresetWordAdapter extends BaseRecyclerAdapter {
    public PresetWordListener listener;

    public PresetWordAdapter(FragmentActivity activity, PresetWordListener presetWordListener) {
        super(activity);
        this.listener = presetWordListener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        PromptWord word = (PromptWord) item;
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(word.word);
        textView.setOnClickListener(new PresetWordClickListener(this, word));
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_preset_word;
    }

    @Override
    public int[] getItemMargins() {
        // Three values: zero, then the dp_12 and dp_8 sizes from the base library's resources,
        // read through getDimensionInt.
        return new int[]{0, getDimensionInt(com.prilabex.baselib.R.dimen.dp_12), getDimensionInt(com.prilabex.baselib.R.dimen.dp_8)};
    }

    public interface PresetWordListener {
    }
}
