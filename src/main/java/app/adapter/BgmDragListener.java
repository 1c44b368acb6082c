/*
 * Forwards play-state changes from one background-music row's drag-listen widget to the main
 * thread of the owning adapter's context. State 1 and state 2 each run a different task with the
 * row's entity and play-button image, and any other state is ignored.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import dispatch.DispatchTask;
import app.camera.TaskRunner2;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;

public final class BgmDragListener implements AiBoxDragListenWidget.OnDragPlayListener {
    public final BgmSelectAdapter adapter;

    public final BgmVoiceEntity entity;

    public final ImageView view;

    public BgmDragListener(BgmSelectAdapter adapter, BgmVoiceEntity entity, ImageView view) {
        this.adapter = adapter;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void onPlayStateChanged(int state) {
        if (state == 1) {
            // Uses the adapter's unwrapped context4 to get the main executor, so the task runs on
            // the UI thread whichever thread reports the state.
            ContextCompat.getMainExecutor(adapter.context4).execute(new TaskRunner2(entity, 18, view));
        } else if (state == 2) {
            ContextCompat.getMainExecutor(adapter.context4).execute(new DispatchTask(entity, 15, view));
        }
    }
}
