/*
 * When a MediaPlayer finishes preparing, resets the drag-listen widget's current progress to its
 * start progress and refreshes the widget's display through updateProgress.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;

public final class DragListenPreparedListener implements MediaPlayer.OnPreparedListener {

    public final AudioRecordUtils.PlaybackListener recorder;

    public  DragListenPreparedListener(AudioRecordUtils.PlaybackListener recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The playback listener given to the constructor must be an AiBoxDragListenWidget, or this
        // cast throws ClassCastException.
        AiBoxDragListenWidget widget = (AiBoxDragListenWidget) recorder;
        widget.currentProgress = widget.startProgress;
        widget.trackView.getMeasuredWidth();
        widget.thumbView.getMeasuredWidth();
        widget.timeView.getMeasuredWidth();
        widget.updateProgress();
    }

}
