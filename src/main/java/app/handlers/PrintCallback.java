/*
 * WebView ValueCallback tied to one dialogue entity, listener and DSMathView. When a value
 * arrives, it marks the entity as no longer printing and, if a listener exists, either defers the
 * follow-up or reports at once.
 */
package app.handlers;

import android.webkit.ValueCallback;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.deepstorypostai.widgets.DSMathView;

import app.callback.ChatListener;

public final class PrintCallback implements ValueCallback {

    public final DSMathView mathView;

    public final ChatDialogueEntity entity;

    public final ChatListener listener;

    public PrintCallback(ChatDialogueEntity chatDialogueEntity, ChatListener chatListener, DSMathView dSMathView) {
        this.mathView = dSMathView;
        this.entity = chatDialogueEntity;
        this.listener = chatListener;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        ChatDialogueEntity chatDialogueEntity = this.entity;
        // Cleared before the listener check, so the entity stops counting as printing even when no
        // listener was given.
        chatDialogueEntity.isPrinting = false;
        ChatListener chatListener = this.listener;
        if (chatListener != null) {
            if (chatDialogueEntity.sdkBackFinish) {
                // Once the SDK side has finished, the follow-up is posted to the math view's
                // WebView 100 ms later through a DeferredCallbackRunner that wraps this callback.
                this.mathView.webView.postDelayed(new DeferredCallbackRunner(this), 100L);
            } else {
                // For example, manualPause false sends onDialogueFlag(1, true).
                chatListener.onDialogueFlag(1, !chatDialogueEntity.manualPause);
            }
        }
    }
}
