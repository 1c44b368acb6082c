package app.listeners;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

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
        if (result.err_no != 0) {
            // A non-zero err_no is a failure, and only one task is posted.
            inputView.mainHandler.post(new TaskRunnable(15, this));
        } else {
            // Tasks on the same handler run in the order posted, so this runs before the
            // guide-text dispatch below.
            // The voice button fades out over 300 ms; InputHideListener switches the view to text
            // mode when the fade ends (the same step the picture chat's input runs).
            final DeepAiInputCallback self = this;
            inputView.mainHandler.post(() -> {
                Animation fade = new AlphaAnimation(1.0f, 0.0f);
                fade.setDuration(300L);
                fade.setAnimationListener(new InputHideListener(self));
                inputView.voiceButton.startAnimation(fade);
            });

            // result.result must hold at least one entry, or get(0) throws
            // IndexOutOfBoundsException.
            String guideText = result.result.get(0);
            inputView.mainHandler.post(new DispatchRunnable2(this, 23, guideText));
        }
    }
}
