/*
 * Maps a finished void step to the next completion result, chosen by kind. Kind 0 builds a
 * ResultWrapper with the default duration and a BundleRestorer(0), registers it on the source's
 * control as a capture listener and returns that wrapper's future. Any other kind returns the
 * preview source's result.
 */
package app.camera;

import androidx.camera.view.a_2;

import app.transform.ResultFunction;

import core.ResultKey;

import pending.CompletionResult;

import app.callbacks.BundleRestorer;

import java.util.Set;

public final class MappingFunction implements ResultFunction {
    public final int kind;
    public final Object source;

    public MappingFunction(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // app.transform.ResultFunction
    public final CompletionResult apply(Object obj) {
        switch (this.kind) {
            case 0:
                AppHolder.ResultSource resultSource = (AppHolder.ResultSource) this.source;
                // The input is a Void and is not read; only the source decides the result.
                Void unusedResult = (Void) obj;
                long j = AppHolder.ResultSource.DEFAULT_DURATION;
                ActivityToastRunnable activityToastRunnable = resultSource.control;
                BundleRestorer bundleRestorer = new BundleRestorer(0);
                Set<ResultKey> resultKeys = AppHolder.resultKeys;
                AppHolder.ResultWrapper resultWrapper = new AppHolder.ResultWrapper(j, bundleRestorer);
                activityToastRunnable.addCaptureListener(resultWrapper);
                return resultWrapper.future;
            default:
                a_2 previewSource = (a_2) this.source;
                Void unusedValue = (Void) obj;
                return previewSource.d.g();
        }
    }
}
