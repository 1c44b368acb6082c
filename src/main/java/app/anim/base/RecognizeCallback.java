package app.anim.base;

import com.prilabex.baselib.entities.RecognizeResult;

/** Receives a speech recognition result. */
public interface RecognizeCallback {
    void onRecognized(RecognizeResult result);
}
