/*
 * Relays download progress to listeners. Each onProgress call turns the byte counts into a whole
 * percentage. It then copies the DownloadManager's listeners registered under the key held in arg
 * and passes the percentage to each one before logging it. The target must be a DownloadManager
 * and arg a String, or the casts fail.
 */
package app.camera2;

import android.util.Log;

import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.net.OkHttpDownloadHelper;

import app.anim.base.PlayerListener;

import java.util.ArrayList;
import java.util.List;

public final class DelegatingHandler implements OkHttpDownloadHelper.ProgressListener {
    public final int type;
    public final Object target;
    public final Object arg;

    @Override
    public void onProgress(long j, long j2, boolean z) {
        DownloadManager downloadManager = (DownloadManager) this.target;
        String str = (String) this.arg;
        // Percent done, e.g. 512 of 2048 gives 25. Multiplying before dividing keeps precision,
        // and a j2 of zero reports 0.
        int i = j2 == 0 ? 0 : (int) ((100 * j) / j2);
        List<PlayerListener> listeners;
        // The copy is taken under the manager's lock, so the callbacks run without holding it and
        // a listener change during the loop can't disturb the iteration.
        synchronized (downloadManager) {
            listeners = new ArrayList<>(downloadManager.getListeners(str));
        }
        for (PlayerListener listener : listeners) {
            listener.onProgress(i);
        }
        Log.d("wdc", "progress=" + i);
    }

    public DelegatingHandler(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }
}
