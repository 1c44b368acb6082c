/*
 * Holds the views of the play screen under one root ConstraintLayout. These include the video
 * view, its seek bar and fast-progress overlay, the top bar with close and more buttons, the save
 * and share actions, a progress bar and text, the download-failed page and a status-bar view. The
 * constructor only stores views that were already found, and getRoot hands back the root.
 */
package zaltarel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

/**
 * Views of activity_ai_pic_dance_play.
 */
public final class ZaltaRelPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiBoxVideoSeekBar seekBar;
    public final AiBoxDownloadFailedPageView downloadFailedView;
    public final ConstraintLayout bottomTools;
    public final ConstraintLayout fastProgressContainer;
    public final ConstraintLayout topBar;
    public final ImageView fastStateIcon;
    public final ImageView closeButton;
    public final ImageView moreButton;
    public final ImageView resumeImage;
    public final LinearLayout saveLayout;
    public final LinearLayout shareLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView titleText;
    public final VideoView videoView;
    public final View viewClick;
    public final View statusBar;

    /**
     * The eighteen views arrive in a fixed order, and several share a type: four ImageViews, and
     * three ConstraintLayouts besides the root. Swapping two arguments of the same type still
     * compiles, so a caller must follow this parameter order exactly.
     */
    public ZaltaRelPlayBinding(ConstraintLayout rootView, AiBoxVideoSeekBar seekBar,
                               AiBoxDownloadFailedPageView downloadFailedView, ConstraintLayout bottomTools,
                               ConstraintLayout fastProgressContainer, ConstraintLayout topBar, ImageView fastStateIcon,
                               ImageView closeButton, ImageView moreButton, ImageView resumeImage,
                               LinearLayout saveLayout, LinearLayout shareLayout, ProgressBar progressBar,
                               TextView progressText, TextView titleText, VideoView videoView, View viewClick,
                               View statusBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.downloadFailedView = downloadFailedView;
        this.bottomTools = bottomTools;
        this.fastProgressContainer = fastProgressContainer;
        this.topBar = topBar;
        this.fastStateIcon = fastStateIcon;
        this.closeButton = closeButton;
        this.moreButton = moreButton;
        this.resumeImage = resumeImage;
        this.saveLayout = saveLayout;
        this.shareLayout = shareLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.titleText = titleText;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.statusBar = statusBar;
    }

    /**
     * The return type is ConstraintLayout, narrower than the interface's View. Callers can
     * therefore use layout methods on the root without a cast, and the method still overrides
     * ViewBinding.getRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
