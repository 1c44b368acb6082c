/*
 * Holds the views of a video player overlay under one ConstraintLayout: a seek bar, a
 * failed-download page, three inner layouts, three images, two side layouts, a progress bar, two
 * time texts, a VideoView and a divider. The constructor assigns each field from the argument of
 * the same name, and getRoot returns the first layout argument.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoSeekBinding implements ViewBinding {
    public final AiBoxVideoSeekBar seekBar;
    
    public final AiBoxDownloadFailedPageView failedPageView;
    
    /**
     * overlayLayout and controlLayout are declared in a different order from the constructor
     * arguments, which pass controlLayout first.
     */
    public final ConstraintLayout overlayLayout;
    
    public final ConstraintLayout controlLayout;
    
    public final ConstraintLayout containerLayout;
    
    public final ImageView iconImage;
    
    public final ImageView playButton;
    
    public final LinearLayout leftLayout;
    public final ProgressBar progressBar;
    
    /**
     * Receives the first ImageView argument, ahead of iconImage and playButton.
     */
    public final ImageView coverImage;
    
    public final LinearLayout rightLayout;
    
    public final TextView timeText;
    
    public final TextView durationText;

    public final VideoView videoView;

    public final View divider;
    
    
    // The root layout argument is the root that getRoot gives.
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Sixteen arguments are taken. Because most parameters share their field's name, each
     * assignment needs this. to reach the field; the first argument alone is named differently and
     * becomes rootView.
     */
    public VideoSeekBinding(ConstraintLayout layout , AiBoxVideoSeekBar seekBar, AiBoxDownloadFailedPageView failedPageView, ConstraintLayout controlLayout, ConstraintLayout overlayLayout, ConstraintLayout containerLayout, ImageView coverImage, ImageView iconImage, ImageView playButton, LinearLayout leftLayout, LinearLayout rightLayout, ProgressBar progressBar, TextView timeText, TextView durationText, VideoView videoView, View divider) {
      this.rootView = layout;
        this.seekBar = seekBar;
        this.failedPageView = failedPageView;
        this.controlLayout = controlLayout;
        this.overlayLayout = overlayLayout;
        this.containerLayout = containerLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.playButton = playButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.durationText = durationText;
        this.videoView = videoView;
        this.divider = divider;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
