package picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Where the media selector is opened from: an activity, or a fragment of it. The picked media come
 * back to that activity's (or fragment's) onActivityResult.
 */
public final class ImageDownloadCallback {
    public final Activity activity;
    public final Fragment fragment;

    public ImageDownloadCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}
