/*
 * Keeps only the ConstraintLayout root of a layout that also has an image and a video view. The
 * constructor accepts those two child views but stores neither, and getRoot returns the root.
 */
package app.layoutbinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoPlayerBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public VideoPlayerBinding2(ConstraintLayout root, ImageView image, VideoView videoView) {
        super();
      this.rootView = root;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
