package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Delivers a result, keyed by request code a, on the thread that runs this.
 */
public final class h_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult b;

    public h_2(ActivityResultRegistry owner, int i, ActivityResultContract.SynchronousResult result) {
        this.c = owner;
        this.a = i;
        this.b = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A request code with no registered key is ignored; with no registered callback the
        // result is kept until one is registered, and a result reaches its callback once.
        this.c.dispatchResult(this.a, this.b.getValue());
    }
}
