package app.anim.base;

/** A video download of DownloadManager: progress, onTrack with the saved file, onStart on failure. */
public interface PlayerListener {
    void onStart();

    void onProgress(int progress);

    void onTrack(String path);
}
