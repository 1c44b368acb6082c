/*
 * Long-press listener tied to a ChatQuestionAdapter that does nothing: onLongClick returns false,
 * so the long press is reported as not handled.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.deepstorypostai.widgets.DSMathView;

public final class AdapterLongClickListener implements View.OnLongClickListener {
    public final ChatQuestionAdapter adapter;

    public AdapterLongClickListener(ChatQuestionAdapter adapter, DSMathView mathView) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
