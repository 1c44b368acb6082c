/*
 * Resolves two kinds of future and dispatches DRM session events, with kind picking the branch and
 * target and argument holding the objects that branch uses. For futures, completeFuture attaches
 * the observer reference to a capture request builder when kind is 0, and otherwise wires it into
 * a recorder's audio input and encoder. Either way it returns a fixed string naming the operation.
 * For events, invoke calls the matching DrmSession methods on the event object.
 */
package app.camera;

import audio.AudioInput;
import coreimpl.CaptureRequestConfig;
import app.callbacks.DrmSession;
import events.DrmEvents;
import futures.FutureBridge;
import futures.FutureBridge.ObserverEntryRef;
import tasks.CallbackTask;
import threading.CameraExecutor;
import video.EncodingErrorSink;
import video.ExecutorHolder;

import java.util.Set;

/**
 * Shared implementation of future and event callbacks; {@code kind} selects which behaviour
 * applies to {@code target} and {@code argument}.
 */
public final class FutureDispatcher implements FutureBridge.Resolver, DrmEvents.DrmEventListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FutureDispatcher(Object obj, int i, Object argument) {
        this.kind = i;
        this.target = obj;
        this.argument = argument;
    }

    @Override // FutureBridge.Resolver
    public final String completeFuture(ObserverEntryRef observerEntryRef) {
        int i = this.kind;
        if (i == 0) {
            AppHolder.CaptureTask captureTask = (AppHolder.CaptureTask) this.target;
            CaptureRequestConfig.Builder builder = (CaptureRequestConfig.Builder) this.argument;
            captureTask.getClass();
            // The callback receives the observer reference, which ties this future to the capture
            // request.
            builder.addCallback(new CaptureCompleterCallback(observerEntryRef));
            return "submitStillCapture";
        }
        // Any kind other than 0 takes the recorder path and casts target and argument to match.
        ExecutorHolder recorder = (ExecutorHolder) this.target;
        ExecutorHolder.RecordingEntry entry = (ExecutorHolder.RecordingEntry) this.argument;
        Set<ExecutorHolder.State> states = ExecutorHolder.STATES;
        recorder.getClass();
        // One error sink is shared by the audio input binding and the encoder listener, so both
        // report to the same observer reference.
        EncodingErrorSink errorSink = new EncodingErrorSink(recorder, observerEntryRef);
        AudioInput audioInput = recorder.audioInput;
        CameraExecutor executor = recorder.executor;
        ExecutorHolder.CallbackBinding callbackBinding = new ExecutorHolder.CallbackBinding(recorder, errorSink);
        // Register the audio input callback on the input's own executor
        audioInput.executor.execute(new CallbackTask(audioInput, executor, callbackBinding, 2));
        // The encoder callback runs on the recorder's executor, not on the audio input's executor.
        recorder.audioEncoder.setCallback(new ExecutorHolder.EncoderListener(recorder, observerEntryRef, errorSink, entry), recorder.executor);
        return "audioEncodingFuture";
    }

    @Override // DrmEvents.DrmEventListener
    public final void invoke(Object obj) {
        int i = this.kind;
        // Kind 3 calls onLoaded, kind 4 calls onAcquired before onStateChanged, and any other kind
        // calls onReleased.
        if (i == 3) {
            ((DrmSession) obj).onLoaded();
            return;
        }
        if (i == 4) {
            DrmSession drmSession = (DrmSession) obj;
            drmSession.onAcquired();
            drmSession.onStateChanged();
        } else {
            ((DrmSession) obj).onReleased();
        }
    }
}
