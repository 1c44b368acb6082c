package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.mellazo.dance.DanceStyleGroupAdapter;
import app.mellazo.dance.DanceStyleItemAdapter;

import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

/**
 * Click listener whose action picks what it does with target and payload; both must be the classes
 * that action casts to.
 */
public final class AdapterActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;
    public final Object payload;

    public AdapterActionClickListener(Object target, int action, Object payload) {
        this.target = target;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 3: {
                // The check mark of a dance style: the style becomes the chosen one on the make
                // page that hosts the list.
                DanceStyleItemAdapter adapter = (DanceStyleItemAdapter) target;
                DanceStyleConfigEntity style = (DanceStyleConfigEntity) payload;
                DanceStyleItemAdapter.OnItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    DanceStyleGroupAdapter.OnStyleSelectListener selectListener =
                            ((DanceStyleGroupAdapter.GroupViewHolder.StyleClickListener) listener).adapter.styleSelectListener;
                    if (selectListener != null) {
                        ((MellaZoDanceMakeActivity) selectListener).selectStyle(style);
                    }
                }
                return;
            }
        }
    }
}
