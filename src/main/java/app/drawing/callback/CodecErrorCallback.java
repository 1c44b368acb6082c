/*
 * Receives a future's outcome as a c0.c_2 callback: success is ignored, while a failure is
 * reported through the ListenerSet held by its InputBufferCallback owner, with code 1 for a
 * MediaCodec.CodecException and code 0 for any other throwable.
 */
package app.drawing.callback;

import android.media.MediaCodec;

public final class CodecErrorCallback implements c0.c_2 {
    public final InputBufferCallback owner;

    public CodecErrorCallback(InputBufferCallback inputBufferCallback) {
        this.owner = inputBufferCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void a(Throwable th) {
        InputBufferCallback inputBufferCallback = this.owner;
        if (th instanceof MediaCodec.CodecException) {
            ListenerSet listenerSet = inputBufferCallback.owner;
            MediaCodec.CodecException codecException = (MediaCodec.CodecException) th;
            listenerSet.reportError(1, codecException.getMessage(), codecException);
            return;
        }
        inputBufferCallback.owner.reportError(0, th.getMessage(), th);
    }
}
