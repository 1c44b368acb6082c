package com.prilabex.baselib.mgr;

/**
 * The name the image-to-video play page gives VideoManager's URL check and video scale: the same
 * calls, made on VideoManager.
 */
public final class VideoProcessor {
    private static final VideoProcessor INSTANCE = new VideoProcessor();

    /** VideoManager's URL-check callback under this page's name. */
    public interface VideoPlayCallback extends VideoManager.VideoPlayCallback {
    }

    public static VideoProcessor getInstance() {
        return INSTANCE;
    }

    public float calculateScale(int size, int width, int height) {
        return VideoManager.calculateScale(size, width, height);
    }

    public void checkVideoUrl(String url, VideoManager.VideoPlayCallback callback) {
        VideoManager.checkVideoUrl(url, callback);
    }
}
