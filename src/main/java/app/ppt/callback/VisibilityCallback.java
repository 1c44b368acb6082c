/*
 * Receives the result of the slide show readiness script. "0" counts one more poll and schedules
 * another check after 1000 ms, and any other value posts SlideShowResetTask to end loading.
 */
package app.ppt.callback;

import android.util.Log;
import android.webkit.ValueCallback;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

//可见性回调
public final class VisibilityCallback implements ValueCallback {

    public final AiPPTShowActivity activity;


    public VisibilityCallback(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        Log.d("ppt", "value=" + str);
        if (str.equals("0")) {
            Log.d("ppt", "Element is visible");
            activity.pollCount++;
            activity.handler.postDelayed(new VisibilityPollTask(this), 1000L);
        } else {
            Log.d("ppt", "Element is not visible");
            activity.handler.post(new SlideShowResetTask(activity));
        }
    }
}
