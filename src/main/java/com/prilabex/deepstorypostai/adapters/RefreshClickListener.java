/*
 * Resends a chat dialogue entry when its refresh icon is tapped, by passing the entity to the
 * adapter's presenter callback. Taps that ViewFinder.isFastClick flags are only logged, and
 * nothing is sent when no callback is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import app.callback.ChatListener;
import views.ViewFinder;

public final class RefreshClickListener implements View.OnClickListener {
    public final ChatQuestionAdapter adapter;
    public final ImageView imageView;
    public final ChatDialogueEntity entity;

    public RefreshClickListener(ChatQuestionAdapter adapter, ImageView imageView, ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        ChatQuestionAdapter adapter = this.adapter;
        ImageView imageView = this.imageView;
        ChatDialogueEntity entity = this.entity;

        // The fast-click check is made on the captured icon view, not on the view passed to
        // onClick.
        if (ViewFinder.isFastClick(imageView)) {
            Log.d("wdc", "btnCommenRefresh_快速点击");
        } else {
            ChatListener listener = adapter.presenterCallback;
            if (listener != null) {
                listener.onResend(entity);
            }
        }
    }
}
