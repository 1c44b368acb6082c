/*
 * Relays play-state codes from an AiBoxDragListenWidget to runnables executed on the main executor
 * of the adapter's context, each given the voice entity, a fixed code and the icon view.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;

import app.camera.DispatchRunnable;
import app.camera.DispatchRunnable2;

public final class BgmVoiceDragListener implements AiBoxDragListenWidget.OnDragPlayListener {
    public final BgmVoiceAdapter adapter;
    public final BgmVoiceEntity entity;
    public final ImageView view;

    public BgmVoiceDragListener(BgmVoiceAdapter adapter, BgmVoiceEntity entity, ImageView view) {
        this.adapter = adapter;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public final void onPlayStateChanged(int code) {
        // Code 1 dispatches DispatchRunnable2 and code 2 dispatches DispatchRunnable; any other
        // code is ignored.
        if (code == 1) {
            ContextCompat.getMainExecutor(adapter.context).execute(new DispatchRunnable2(entity, 24, view));
        } else if (code == 2) {
            ContextCompat.getMainExecutor(adapter.context).execute(new DispatchRunnable(entity, 19, view));
        }
    }
}
