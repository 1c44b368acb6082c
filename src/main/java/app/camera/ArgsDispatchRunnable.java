package app.camera;

import android.text.TextUtils;

import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.CompletionHandler;
import com.prilabex.deepstorypostai.ui.MixVideoInfoListener;

/**
 * UI-thread step with three arguments; kind selects what they are. Kind 7 (DispatchRunnable2 case
 * 27): the mixed-video schedule page, its schedule entity and the video url chosen for it. The
 * video box's layout params were sized off the UI thread and are applied here; the video is
 * started once its url is known and is not the one already loaded, so repeated schedule updates
 * don't restart it.
 */
public final class ArgsDispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ArgsDispatchRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) first;
            // second is the schedule entity the url was taken from; the page has already shown it.
            MixVideoScheduleEntity entity = (MixVideoScheduleEntity) second;
            String url = (String) third;
            AiBoxVideoView videoView = activity.videoView;
            videoView.setLayoutParams(videoView.getLayoutParams());
            if (TextUtils.isEmpty(url) || url.equals(videoView.getPathOrUrl())) {
                return;
            }
            videoView.playTaskVideo(url, activity.taskId, new CompletionHandler(activity, 0), new MixVideoInfoListener(activity));
        }
    }
}
