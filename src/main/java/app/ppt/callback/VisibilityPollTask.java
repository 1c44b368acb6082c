/*
 * Runs one readiness check in the slide show WebView, handing the result to a new
 * VisibilityCallback so that each "0" schedules the next poll.
 */
package app.ppt.callback;

import android.view.View;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

//可见性轮询任务
public final class VisibilityPollTask implements Runnable {

    public final VisibilityCallback callback;

    public VisibilityPollTask(VisibilityCallback visibilityCallback) {
        this.callback = visibilityCallback;
    }

    @Override
    public final void run() {
        // From ten polls on, the timeout view is shown while polling continues; with the 1000 ms
        // delay that is about ten seconds of waiting.
        if (callback.activity.pollCount >= 10) {
            callback.activity.binding.timeoutView.setVisibility(View.VISIBLE);
        }
        StringBuilder script = new StringBuilder();
        script.append("function isElementVisible(loadElementId,contentelementId) {");
        script.append("    var loadElement = document.getElementById(loadElementId);");
        script.append("    var contentElement = document.getElementById(contentelementId);");
        script.append("    if (!loadElement) return 0;");
        script.append("    if (!contentElement) return 0;");
        // The script returns 1 only when both elements exist, the loading dialog's inline display
        // is none and the content container lacks aria-hidden; anything else returns 0.
        script.append("    if (loadElement.style.display == 'none' && contentElement.getAttribute('aria-hidden') == null){");
        script.append("       return 1;");
        script.append("    }");
        script.append("    return 0;");
        script.append("}");
        script.append("isElementVisible('modal-dialog-page-container-globalLoadingDialog','SlideShowView-page-container');");
        callback.activity.binding.webView.evaluateJavascript(script.toString(), new VisibilityCallback(callback.activity));
    }
}
