/*
 * Treats a touch that ends more than 100 pixels from its start, on either axis, as a request to
 * leave playback.
 */
package app.ppt.callback;

import android.view.MotionEvent;
import android.view.View;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

//ppt播放时的触摸事件
public final class SlideTouchListener implements View.OnTouchListener {

    //活动对象
    public final AiPPTShowActivity activity;

    public SlideTouchListener(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = event.getX();
                activity.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // E.g. down at (50, 50) and up at (200, 60) gives dx 150 > 100, so the page
                // finishes; a tap within 100 on both axes does nothing.
                float endX = event.getX();
                float endY = event.getY();
                //点击结束
                float value = 100.0f;
                if (Math.abs(endX - activity.downX) > value || Math.abs(endY - activity.downY) > value) {
                    // 滑动距离超过阈值，判断为退出播放
                    if (activity.handler != null) {
                        // Pending handler tasks are cleared first so delayed slide show steps and
                        // polls do not run on a finished page.
                        activity.handler.removeCallbacksAndMessages(null);
                    }
                    activity.finish();
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture from ACTION_DOWN, which is what lets the later
        // ACTION_UP reach this listener.
        return true;
    }
}
