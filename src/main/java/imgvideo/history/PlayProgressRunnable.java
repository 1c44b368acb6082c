/*
 * Updates a player's seek overlay for one position: shows the overlay container if present, writes
 * current and total time, sets a percent progress bar, and picks a back or forward icon by
 * comparing with the last position shown. Both branches do the same steps against their own
 * activity's fields and string resource; the last position lives in timestamp for one activity and
 * unusedTime for the other.
 */
package imgvideo.history;

import android.view.View;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * Shows seek feedback. Type 0 drives AiImgVideoPlayActivity and any other type drives
 * MellaZoDancePlayActivity. A mismatched activity throws ClassCastException.
 */
public final class PlayProgressRunnable implements Runnable {
    public final int type;
    public final BaseBindActivity activity;
    /**
     * Position to display, formatted with the same formatMinutesSeconds as the player's duration.
     */
    public final long positionMs;

    public PlayProgressRunnable(BaseBindActivity activity, long positionMs, int type) {
        this.type = type;
        this.activity = activity;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) this.activity;
                long contentPositionMs = this.positionMs;
                View fastProgressContainer1 = activity.fastProgressContainer;
                if (null != fastProgressContainer1) fastProgressContainer1.setVisibility(View.VISIBLE);
                int duration = activity.videoView.getDuration();
                // 时间
                String formatMinutesSeconds = CommonUtils.formatMinutesSeconds(contentPositionMs);
                String formatMinutesSeconds2 = CommonUtils.formatMinutesSeconds(duration);
                activity.progressText.setText(activity.getString(R.string.format_current_char_total_video_duration, formatMinutesSeconds, formatMinutesSeconds2));
                // 进度条位置
                activity.progressBar.setProgress((int) (((float) contentPositionMs / (float) duration) * 100));
                // 图片
                long oldTimestamp = activity.timestamp;
                // An unchanged position keeps the icon; one earlier than the stored value shows
                // the back icon, a later one the forward icon, and the new value is stored. Stored
                // 40000 then 35000 gives back and stores 35000.
                if (contentPositionMs != oldTimestamp) {
                    if (oldTimestamp > contentPositionMs) {
                        activity.fastStateIcon.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_back);
                    } else {
                        activity.fastStateIcon.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_forward);
                    }
                    activity.timestamp = contentPositionMs;
                }
                break;
            default:
                MellaZoDancePlayActivity activity2 = (MellaZoDancePlayActivity) this.activity;
                long contentPositionMs2 = this.positionMs;
                View fastProgressContainer2 = activity2.fastProgressContainer;
                if (null != fastProgressContainer2)
                    fastProgressContainer2.setVisibility(View.VISIBLE);
                int duration2 = activity2.videoView.getDuration();
                // 时间
                String formatMinutesSeconds3 = CommonUtils.formatMinutesSeconds(contentPositionMs2);
                String formatMinutesSeconds4 = CommonUtils.formatMinutesSeconds(duration2);
                activity2.progressText.setText(activity2.getString(com.prilabex.libpicdance.R.string.format_current_char_total_video_duration, formatMinutesSeconds3, formatMinutesSeconds4));
                // 进度条位置
                activity2.progressBar.setProgress((int) (((float) contentPositionMs2 / (float) duration2) * 100));
                // 图片
                long oldTimestamp2 = activity2.unusedTime;
                // Same comparison as above, with unusedTime as the stored position.
                if (contentPositionMs2 != oldTimestamp2) {
                    if (oldTimestamp2 > contentPositionMs2) {
                        activity2.fastStateIcon.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_back);
                    } else {
                        activity2.fastStateIcon.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_forward);
                    }
                    activity2.unusedTime = contentPositionMs2;
                }
                break;
        }
    }
}
