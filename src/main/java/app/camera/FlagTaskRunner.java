/*
 * Runnable that applies one boolean to one target, with taskType choosing how target is cast and
 * what the boolean means. Types 0 and 1 store the flag and act further only when the target is in
 * state 2. Type 2 passes the flag to showPayToast, and every other type enables or disables text
 * editing on an EditController.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import com.prilabex.deepstorypostai.wxapi.WXPayEntryActivity;

import editing.EditController;
import media.MediaPipeline;
import media.StateNotifier;

public final class FlagTaskRunner implements Runnable {
    public final int taskType;
    public final Object target;
    public final boolean enabled;


    public FlagTaskRunner(int taskType, Object target, boolean enabled) {
        this.taskType = taskType;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Shortcut for the toast task: fixes taskType at 2.
     */
    public FlagTaskRunner(boolean enabled, Activity activity) {
        this.taskType = 2;
        this.enabled = enabled;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                final CaptureController controller = (CaptureController) target;
                controller.cameraAvailable = this.enabled;
                // The camera is opened only when it became available and the controller sits in
                // internal state 2; otherwise only the flag is stored.
                if (this.enabled && controller.internalState == 2) {
                    controller.tryOpenCamera(false);
                }
                break;
            }
            case 1: {
                final StateNotifier.Listener listener = (StateNotifier.Listener) target;
                final boolean paused = this.enabled;
                // The listener must be a MediaPipeline.NotifierListener; the flag is written to
                // the pipeline it belongs to.
                final MediaPipeline pipeline = ((MediaPipeline.NotifierListener) listener).this$0;
                pipeline.paused = paused;
                if (pipeline.state == 2) {
                    pipeline.refresh();
                }
                break;
            }
            case 2: {
                boolean enableButton = this.enabled;
                Activity activity = (Activity) target;
                WXPayEntryActivity.showPayToast(enableButton, activity);
                break;
            }
            default:
                final EditController controller = (EditController) target;
                final boolean enabled = this.enabled;
                controller.editText.setEnabled(enabled);
                if (enabled) {
                    // Puts the cursor after the last character, e.g. at 5 for "hello", before
                    // switching to mode 3.
                    controller.editText.setSelection(controller.editText.getText().toString().length());
                    controller.editText.setWidgetEditable(true);
                    controller.setMode(3);
                } else {
                    controller.editBar.setVisibility(View.GONE);
                    controller.displayBar.setVisibility(View.VISIBLE);
                    controller.setMode(2);
                }
                break;
        }
    }
}
