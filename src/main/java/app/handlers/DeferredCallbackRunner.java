/*
 * Runnable that reports the owning PrintCallback's entity as finished to its listener. The
 * listener is not null-checked, so it must be set before this runs.
 */
package app.handlers;

public final class DeferredCallbackRunner implements Runnable {
    public final PrintCallback owner;

    public DeferredCallbackRunner(PrintCallback printCallback) {
        this.owner = printCallback;
    }

    @Override
    public final void run() {
        PrintCallback printCallback = this.owner;
        printCallback.listener.onAnswerFinished(printCallback.entity);
    }
}
