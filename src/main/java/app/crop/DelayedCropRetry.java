package app.crop;

import app.aivideo.LoadingController;

/**
 * Saves a video that is already in the cache (dirPath/fileName) to the album, under the play
 * page's loading popup. kind is the loading step it was posted with (12, the same as UiDispatchTask's).
 */
public final class DelayedCropRetry implements Runnable {
    public final LoadingController loader;
    public final String dirPath;
    public final String fileName;
    public final int kind;

    public DelayedCropRetry(LoadingController loader, String dirPath, String fileName, int kind) {
        this.loader = loader;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.saveToAlbum(dirPath + "/" + fileName);
    }
}
