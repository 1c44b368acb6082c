/*
 * Ends the loading phase once polling reports the slide show ready. It resets the poll count for
 * the next round, hides the loading views and the slide overlay, then calls onSlideShowReady.
 */
package app.ppt.callback;

import android.view.View;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

//幻灯片重置任务
public final class SlideShowResetTask implements Runnable {

    public final AiPPTShowActivity activity;

    public SlideShowResetTask(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pollCount = 0;
        activity.binding.loadingView.setVisibility(View.GONE);
        activity.binding.loadingAnimView.clearAnimation();
        activity.binding.webView.evaluateJavascript("javascript:document.querySelector(\"#in-slide-coords-overlay\").style.display='none';", null);
        activity.onSlideShowReady();
    }
}
