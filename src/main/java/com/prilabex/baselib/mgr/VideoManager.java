/*
 * Process-wide helper for video files and URLs, reached through the lazily created singleton from
 * getInstance. Static methods probe a remote video with an HTTP HEAD request and read local
 * metadata. Instance methods share a path-keyed Bitmap cache of first frames and hand out
 * executors that are rebuilt on demand; cutVideo uses one of them to run an FFmpeg trim in the
 * background. Each MediaMetadataRetriever opened here is released in a finally block through
 * releaseRetriever, whether reading succeeds or throws.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.activity.AppBootstrap;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class VideoManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile VideoManager instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * First-frame bitmaps keyed by file path. getThumbnail (outside the special channel) and
     * loadThumbnail both check this map before decoding and store into it afterwards.
     */
    public final HashMap<String, Bitmap> thumbnailCache = new HashMap<>();
    /**
     * Created on demand by getCachedExecutor and replaced whenever it has been shut down or has
     * terminated.
     */
    public ExecutorService cachedExecutor;
    public ExecutorService scheduledExecutor;
    public ExecutorService otherExecutor;

    /**
     * Outcomes of checkVideoUrl: onReady for HTTP 200, onContentExpired for 404, and onPlayFailed
     * for any other code or a network failure.
     */
    public interface VideoPlayCallback {
        void onContentExpired();

        void onPlayFailed();

        void onReady();
    }

    /** The frames extracted from a video (FrameExtractRunnable); the input list plus the frame files. */
    public interface Listener {
        void onFrames(List<String> paths);
    }

    /**
     * Sends a HEAD request, so no body is downloaded, on a new OkHttp client with 5-second connect
     * and read timeouts. OkHttp delivers the answer on a background thread. The 200 branch calls
     * onReady right there, while the other branches move to the current activity's UI thread.
     * Toasts still appear when the callback is null.
     */
    public static void checkVideoUrl(final String url, final VideoPlayCallback callback) {
        OkHttpClient client =
                new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .build();
        client.newCall(new Request.Builder().url(url).head().build())
                .enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, final IOException e) {
                                AppBootstrap.getCurrentActivity()
                                        .runOnUiThread(
                                                () -> {
                                                    ToastHelper.showToast("无法连接到视频地址", 0);
                                                    if (callback != null) {
                                                        callback.onPlayFailed();
                                                        // The event is logged only when a callback is
                                                        // present, with the URL and the exception message
                                                        // URL-encoded into the query string.
                                                        UserManage.logEvent(
                                                                AppBootstrap.getCurrentActivity(),
                                                                "videoPlay",
                                                                "&msg=playFail&url="
                                                                        + CommonUtils.urlEncode(
                                                                                url)
                                                                        + "&error="
                                                                        + CommonUtils.urlEncode(
                                                                                e.getMessage()));
                                                    }
                                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) {
                                // Only exactly 200 counts as ready; other 2xx codes such as 204
                                // fall through to the generic failure branch below.
                                if (response.code() == 200) {
                                    VideoPlayCallback videoPlayCallback = callback;
                                    if (videoPlayCallback != null) {
                                        videoPlayCallback.onReady();
                                    }
                                    return;
                                }
                                if (response.code() == 404) {
                                    AppBootstrap.getCurrentActivity()
                                            .runOnUiThread(
                                                    () -> {
                                                        ToastHelper.showToast("视频内容失效,请重新生成", 0);
                                                        if (callback != null) {
                                                            callback.onContentExpired();
                                                        }
                                                    });
                                    return;
                                }
                                AppBootstrap.getCurrentActivity()
                                        .runOnUiThread(
                                                () -> {
                                                    ToastHelper.showToast("视频加载失败", 0);
                                                    if (callback != null) {
                                                        callback.onPlayFailed();
                                                        UserManage.logEvent(
                                                                AppBootstrap.getCurrentActivity(),
                                                                "videoPlay",
                                                                "&msg="
                                                                        + "playFail"
                                                                        + "&url="
                                                                        + CommonUtils.urlEncode(
                                                                                url)
                                                                        + "&code="
                                                                        + response.code());
                                                    }
                                                });
                            }
                        });
    }

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the file is missing, when metadata key 9 is absent, or when the retriever
     * throws; otherwise CommonUtils.toLong parses the string value.
     */
    public static long getVideoDuration(String sourceVideoPath) {
        if (!StartupHelper.fileExists(sourceVideoPath)) {
            return 0;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(sourceVideoPath);
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            if (extractMetadata == null) {
                extractMetadata = String.valueOf(0);
            }
            return CommonUtils.toLong(extractMetadata);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }

    /**
     * Any exception from release is caught and printed, so the finally blocks that call this never
     * swap the caller's return value for an exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored pool, first building a new Executors.newCachedThreadPool when none exists
     * or the previous one has been shut down or has terminated. Callers therefore get a live
     * executor, though possibly not the same one as last time.
     */
    public final ExecutorService getCachedExecutor() {
        ExecutorService executor = this.cachedExecutor;
        if (executor == null
                || executor.isShutdown()
                || this.cachedExecutor.isTerminated()) {
            ExecutorService oldExecutor = this.cachedExecutor;
            if (oldExecutor != null) {
                oldExecutor.isShutdown();
                this.cachedExecutor.isTerminated();
            }
            this.cachedExecutor = Executors.newCachedThreadPool();
        }
        return this.cachedExecutor;
    }

    /**
     * Same on-demand rebuild as getCachedExecutor, but with a core size of five threads from
     * Executors.newScheduledThreadPool. The declared type is ExecutorService, so scheduling
     * methods need a cast.
     */
    public final ExecutorService getScheduledExecutor() {
        ExecutorService executor = this.scheduledExecutor;
        if (executor == null
                || executor.isShutdown()
                || this.scheduledExecutor.isTerminated()) {
            ExecutorService oldExecutor = this.scheduledExecutor;
            if (oldExecutor != null) {
                oldExecutor.isShutdown();
                this.scheduledExecutor.isTerminated();
            }
            this.scheduledExecutor = Executors.newScheduledThreadPool(5);
        }
        return this.scheduledExecutor;
    }

    /** The first frame of the video at path: getThumbnail. */
    public final Bitmap getFrameBitmap(String path) {
        return getThumbnail(path);
    }

    /**
     * Returns the frame at time 0 of a local video, or null for an empty path, a missing file or a
     * read error. Unless UserManage.isMytiaoshiChannel is true, the result is cached per path. A
     * null frame is stored but still reads as a miss, so the next call decodes again.
     */
    public final Bitmap getThumbnail(String path) {
        Bitmap bitmap = this.thumbnailCache.get(path);
        Thread.currentThread().getName();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!UserManage.isMytiaoshiChannel()) {
            Objects.toString(bitmap);
            if (bitmap == null) {
                if (!StartupHelper.fileExists(path)) {
                    return null;
                }
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(path);
                    bitmap = mediaMetadataRetriever.getFrameAtTime(0);
                    this.thumbnailCache.put(path, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    releaseRetriever(mediaMetadataRetriever);
                }
            }
            return bitmap;
        } else if (!StartupHelper.fileExists(path)) {
            return null;
        } else {
            // This channel always reads a fresh frame and bypasses the cache
            MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever2.setDataSource(path);
                return mediaMetadataRetriever2.getFrameAtTime(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(mediaMetadataRetriever2);
            }
        }
    }

    /**
     * Cache-first variant of getThumbnail with no empty-path, file-exists or channel checks. A bad
     * path reaches setDataSource, and its exception is caught and turned into null without
     * caching.
     */
    public final Bitmap loadThumbnail(String path) {
        Bitmap bitmap = this.thumbnailCache.get(path);
        Objects.toString(bitmap);
        Thread.currentThread().getName();
        if (!(bitmap != null)) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                bitmap = mediaMetadataRetriever.getFrameAtTime(0);
                Objects.toString(bitmap);
                this.thumbnailCache.put(path, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(mediaMetadataRetriever);
            }
        }
        return bitmap;
    }

    /**
     * Given the short-side length size, returns the long-side length at the width:height ratio.
     * For size 768, both 1080x1920 (768/0.5625) and 1920x1080 (1.778*768) give about 1365.3, and a
     * square gives 768. A zero height yields an infinite or NaN result.
     */
    public static float calculateScale(int size, int width, int height) {
        float f = ((float) width) / ((float) height);
        return ((double) f) < 1.0d ? ((float) size) / f : f * ((float) size);
    }

    /**
     * Trims a video to its first 20 seconds in the background. The output file is cleared and the
     * FFmpeg arguments are built. An ExecuteCommandRunnable carrying this manager, the arguments,
     * the output path, the current activity and the callback is then submitted to the cached pool.
     */
    public final void cutVideo(
            String inputPath, String outputPath, BitmapSaveCallback callback) {
        try {
            Activity activity = AppBootstrap.getCurrentActivity();
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Keep only the first 20 seconds without re-encoding
            String[] args = {"ffmpeg", "-i", inputPath, "-t", String.valueOf(20), "-c", "copy", outputPath};
            StringBuilder sb = new StringBuilder();
            for (String arg : args) {
                sb.append(arg).append(" ");
            }
            sb.toString();
            // getCachedExecutor swaps in a fresh pool if the old one was shut down, so the task is
            // not submitted to a pool that was already shut down.
            this.cachedExecutor = getCachedExecutor();
            this.cachedExecutor.submit(
                            new ExecuteCommandRunnable(this, args, outputPath, activity, callback));
        } catch (Exception e) {
            // Any exception while preparing or submitting, including a rejected submit, still
            // produces one onSaved call, with an empty path.
            e.printStackTrace();
            callback.onSaved("");
        }
    }
}
