package app.listeners;

import androidx.appcompat.widget.b1_2;

import com.prilabex.baselib.entities.RecognizeResult;
import com.prilabex.baselib.widgets.DeepAiHelperInputView;

import app.camera.DispatchRunnable2;
import app.camera.TaskRunnable;
import app.anim.base.RecognizeCallback;

public final class DeepAiInputCallback implements RecognizeCallback {

    public final DeepAiHelperInputView inputView;

    public DeepAiInputCallback(DeepAiHelperInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onRecognized(RecognizeResult result) {
        if (result.err_no == 0) {
            // A zero err_no is success, and only one task is posted.
            inputView.mainHandler.post(new TaskRunnable(15, this));
        } else {
            // Tasks on the same handler run in the order posted, so this runs before the
            // guide-text dispatch below.
            inputView.mainHandler.post(new b1_2(26, this));

            // result.result must hold at least one entry, or get(0) throws
            // IndexOutOfBoundsException.
            String guideText = result.result.get(0);
            inputView.mainHandler.post(new DispatchRunnable2(this, 23, guideText));
        }
    }
}
