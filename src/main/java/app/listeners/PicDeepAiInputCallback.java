/*
 * Handles a speech recognition result for the picture chat's input view by posting work to that
 * view's handler. On failure only ActionRunnable 24 is posted. On success TaskRunnable 16 is
 * posted, then TaskRunnable2 28 carrying the first recognized text. The nested listener shows text
 * mode when the fade ends.
 */
package app.listeners;

import com.prilabex.baselib.entities.RecognizeResult;
import com.prilabex.baselib.widgets.PicDeepAiHelperInputView;

import app.camera.TaskRunnable;
import app.camera.TaskRunnable2;
import app.anim.base.RecognizeCallback;
import app.anim.base.AnimationListenerAdapter;

import android.view.animation.Animation;
import app.camera2.ActionRunnable;

public final class PicDeepAiInputCallback implements RecognizeCallback {

    public final PicDeepAiHelperInputView inputView;

    public PicDeepAiInputCallback(PicDeepAiHelperInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onRecognized(RecognizeResult result) {
        // A non-zero err_no is a failure, and only one action is posted.
        if (result.err_no != 0) {
            inputView.handler.post(new ActionRunnable(24, this));
        } else {
            inputView.handler.post(new TaskRunnable(16, this));

            // Success needs at least one entry in result; with an empty list get(0) throws after
            // task 16 is already queued, so task 28 is never posted.
            String guideText = result.result.get(0);
            inputView.handler.post(new TaskRunnable2(this, 28, guideText));
        }
    }

    /** End of the voice panel's fade (TaskRunnable case 16): the input goes back to text mode. */
    public static final class PicInputHideListener extends AnimationListenerAdapter {
        public final PicDeepAiInputCallback callback;

        public PicInputHideListener(PicDeepAiInputCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            callback.inputView.showTextMode();
        }
    }
}
