package app.anim.base;

import com.prilabex.baselib.entities.LocalPictureVideoResult;

/** Receives the picture (or video) picked in the picker and its prepared path. */
public interface PictureResultCallback {
    void onPictureResult(LocalPictureVideoResult result, String path);
}
