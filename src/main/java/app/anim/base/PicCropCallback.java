package app.anim.base;

/** Receives a cropped chat picture: mode (0 send, 1 report), list position and the file path. */
public interface PicCropCallback {
    void onCropResult(int mode, int position, String path);
}
