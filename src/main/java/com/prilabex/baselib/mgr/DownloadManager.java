/*
 * Downloads a URL to a local path while several listeners can wait on the same URL. The first
 * download call for a URL registers its listener and starts an OkHttp request. Later calls for
 * that URL, while the request is in flight, only join the listener list. The response body is
 * copied to the file in 1 KB chunks; then each waiting listener gets onTrack with the path on
 * success, or onStart on failure, and the list is cleared. download and getListeners are
 * synchronized on the manager, and the notify helpers copy the list under that same lock.
 */
package com.prilabex.baselib.mgr;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.anim.base.PlayerListener;
import app.activity.AppBootstrap;
import com.prilabex.baselib.net.OkHttpDownloadHelper;
import com.prilabex.baselib.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.camera2.DelegatingHandler;

public final class DownloadManager {
    public static DownloadManager instance;
    /**
     * Maps each URL to the List<PlayerListener> waiting for it. An empty list means no download is
     * running for that URL, because both notify helpers clear the list when a download ends.
     */
    public HashMap listenersByUrl = new HashMap();

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public final synchronized void download(final String url, final String path, PlayerListener listener) {
        //检查url是否有效
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            final List<PlayerListener> players = getListeners(url);
            // A non-empty list means a request for this URL is already running, so the caller only
            // joins it, and the same listener is never added twice. Example: calls for one URL
            // with listeners A, then B, then A again leave [A, B] and start a single request.
            if (players.size() > 0) {
                //检查监听回调是否已经在监听了
                if (!players.contains(listener)) {
                    players.add(listener);
                    Log.d("wdc", "添加监听回调0");
                } else {
                    Log.d("wdc", "已在监听回调");
                }
                return;
            } else {
                players.add(listener);
                Log.d("wdc", "添加监听回调1");
            }

            // At this point the list holds only the new listener, which gets onProgress(0) at
            // once, before any bytes arrive.
            for (PlayerListener animator : getListeners(url)) {
                animator.onProgress(0);
            }
            Log.d("wdc", "立即回调更改UI");
            final OkHttpClient client = OkHttpDownloadHelper.getClient(new DelegatingHandler(this, 4, url));
            Log.d("wdc", "fileUrl=" + url);
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Download", "下载失败: " + e.getMessage());
                    notifyFailed(DownloadManager.this, url);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx response is closed and reported as a failure without opening the
                    // file.
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        File file = new File(path);
                        FileOutputStream fos = null;
                        try {
                            // Parent directories are not created here; if the directory is
                            // missing, createNewFile throws IOException, which reaches the catch
                            // and notifies failure.
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, bytesRead);
                            }
                            fos.close();
                            inputStream.close();
                        } catch (Exception e) {
                            e.getMessage();
                            e.printStackTrace();
                            notifyFailed(DownloadManager.this, url);
                            return;
                        } finally {
                            // The finally block also runs on the early return from the catch, so
                            // the response is closed on both the success and failure paths.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                            }
                            response.close();
                        }
                        // Reached only when the copy finished without an exception, because the
                        // catch returns after notifying failure.
                        notifySucceeded(DownloadManager.this, url, path);
                    } else {
                        Log.d("wdc", "response_false");
                        response.close();
                        notifyFailed(DownloadManager.this, url);
                    }
                }
            });
        } else {
            // For an empty or non-http URL the listener is neither registered nor called; only the
            // toast task runs, on the current activity's UI thread.
            AppBootstrap.getCurrentActivity().runOnUiThread(new UrlErrorToast(url));
        }
    }

    /**
     * The first lookup for a URL stores a new empty list, so callers always get a live list that
     * they can add to. Synchronization keeps the check-and-put from racing.
     */
    public final synchronized List<PlayerListener> getListeners(String resUrl) {
        List<PlayerListener> listeners = (List<PlayerListener>) listenersByUrl.get(resUrl);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByUrl.put(resUrl, listeners);
        }
        return listeners;
    }

    /**
     * The list is emptied so the next call for the URL starts a fresh download, and failure is
     * reported through onStart on each listener it held.
     */
    public static void notifyFailed(DownloadManager manager, final String resUrl) {
        List<PlayerListener> listeners;
        synchronized (manager) {
            // Listeners are called on a copy made outside the lock, after the stored list is
            // cleared. A download call made from inside a callback then finds an empty list and
            // starts a new request.
            listeners = new ArrayList<>(manager.getListeners(resUrl));
            manager.getListeners(resUrl).clear();
        }
        for (PlayerListener animator : listeners) {
            animator.onStart();
        }
    }

    /**
     * The list is emptied like on failure, and each listener it held receives the local path.
     */
    public static void notifySucceeded(DownloadManager manager, final String resUrl, String loadPath) {
        List<PlayerListener> listeners;
        synchronized (manager) {
            listeners = new ArrayList<>(manager.getListeners(resUrl));
            manager.getListeners(resUrl).clear();
        }
        for (PlayerListener animator : listeners) {
            animator.onTrack(loadPath);
        }
    }

    /**
     * Logs the rejected URL, encoded with urlEncode because it is placed after "&fileUrl=", and
     * then shows the format-error toast.
     */
    public static final class UrlErrorToast implements Runnable {
        public final String url;

        public UrlErrorToast(String url) {
            this.url = url;
        }

        @Override
        public final void run() {
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "downLoadFile", "&fileUrl=" + CommonUtils.urlEncode(this.url));
            Toast.makeText(AppBootstrap.getCurrentActivity(), "文件格式有误，下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
