package app.camera2;

import app.callbacks.DrmSession;

import android.util.Log;

import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.net.OkHttpDownloadHelper;

import events.DrmEvents;

import futures.FutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import app.anim.base.PlayerListener;

import app.drm.DrmUtils;

/**
 * One class serves several callback roles. The type picks the behaviour, and target and arg are
 * cast differently for each role.
 */
public final class DelegatingHandler implements FutureAdapter.Resolver, DrmEvents.DrmEventListener, OkHttpDownloadHelper.ProgressListener {
    public final int type;
    public final Object target;
    public final Object arg;

    @Override
    public void invoke(Object obj) {
        switch (type) {
            // Type 2 reports the acquisition before the state change; every other type only
            // restores keys.
            case 2:
                DrmSession session = (DrmSession) obj;
                session.onSessionAcquired();
                session.onSessionStateChanged();
                break;
            default:
                ((DrmSession) obj).onKeysRestored();
                break;
        }
    }

    @Override
    public void onProgress(long j, long j2, boolean z) {
        DownloadManager downloadManager = (DownloadManager) this.target;
        String str = (String) this.arg;
        // Percent done, e.g. 512 of 2048 gives 25. Multiplying before dividing keeps precision,
        // and a j2 of zero throws ArithmeticException.
        int i = (int) ((100 * j) / j2);
        for (PlayerListener listener : downloadManager.getListeners(str)) {
            listener.onProgress(i);
        }
        Log.d("wdc", "progress=" + i);
    }

    public DelegatingHandler(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public String attachCompleter(FutureAdapter.ObserverEntryRef observerEntryRef) {
        switch (this.type) {
            // Type 0 stores the completer in the AtomicReference target and tags it with arg plus
            // "-cancellation".
            case 0:
                ((AtomicReference) this.target).set(observerEntryRef);
                return ((String) this.arg) + "-cancellation";
            default:
                DrmUtils.failUnsupported(this.target);
                // Reached only if failUnsupported returns; throwing null raises a
                // NullPointerException, so this branch never returns a tag.
                throw null;
        }
    }
}
