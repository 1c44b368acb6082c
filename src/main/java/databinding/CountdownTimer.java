/*
 * Binds the full-screen trailer player's views. inflate creates the layout without a parent, looks
 * up 19 children by id in a fixed order and throws on the first one absent. The constructor then
 * casts each entry of the array, by index, into a named field. The root is kept as a plain View,
 * separate from rootLayout, which is the view found for the first id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.widgets.AiBoxDragVideoView;
import com.tormetra.libaitrailer.R;

import views.ViewFinder;

/** Views of activity_ai_trailer_video_play (the full-screen trailer player). */
public final class CountdownTimer implements ViewBinding {
    public final View root;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout topBar;
    public final TextView titleView;
    public final ImageView backButton;
    public final AiBoxDragVideoView videoView;
    public final ImageView playPauseButton;
    public final ConstraintLayout bottomBar;
    public final AiBoxVideoSeekBar seekBar;
    public final LinearLayout downloadButton;
    public final LinearLayout shareButton;
    public final ImageView coverView;
    public final TextView timeView;
    public final ProgressBar progressBar;
    public final AiBoxDownloadFailedPageView downloadFailedView;
    public final View controlsToggle;
    public final View downloadIdleLayout;
    public final View downloadProgressLayout;
    public final TextView downloadProgressText;
    public final ProgressBar downloadProgressBar;

    /**
     * Relies entirely on position: views must hold at least 19 entries, in the order of the ids in
     * inflate. A wrong order makes the casts throw ClassCastException, and a short array throws
     * ArrayIndexOutOfBoundsException. Entries 14 to 16 are stored uncast, so any View type fits
     * them.
     */
    public CountdownTimer(View root, View[] views) {
        this.root = root;
        this.rootLayout = (ConstraintLayout) views[0];
        this.topBar = (ConstraintLayout) views[1];
        this.titleView = (TextView) views[2];
        this.backButton = (ImageView) views[3];
        this.videoView = (AiBoxDragVideoView) views[4];
        this.playPauseButton = (ImageView) views[5];
        this.bottomBar = (ConstraintLayout) views[6];
        this.seekBar = (AiBoxVideoSeekBar) views[7];
        this.downloadButton = (LinearLayout) views[8];
        this.shareButton = (LinearLayout) views[9];
        this.coverView = (ImageView) views[10];
        this.timeView = (TextView) views[11];
        this.progressBar = (ProgressBar) views[12];
        this.downloadFailedView = (AiBoxDownloadFailedPageView) views[13];
        this.controlsToggle = views[14];
        this.downloadIdleLayout = views[15];
        this.downloadProgressLayout = views[16];
        this.downloadProgressText = (TextView) views[17];
        this.downloadProgressBar = (ProgressBar) views[18];
    }

    public static CountdownTimer inflate(LayoutInflater inflater) {
        // With no parent and no attach flag, the returned root is outside any view hierarchy until
        // the caller places it.
        View view = inflater.inflate(R.layout.activity_ai_trailer_video_play, null, false);
        int[] ids = {R.id.play_root, R.id.play_top_bar, R.id.play_title, R.id.play_back, R.id.play_video, R.id.play_pause, R.id.play_bottom_bar, R.id.play_seek_bar, R.id.play_download, R.id.play_share, R.id.play_cover, R.id.play_time, R.id.play_progress, R.id.play_download_failed, R.id.play_controls_toggle, R.id.play_download_idle, R.id.play_download_progress_layout, R.id.play_download_progress_text, R.id.play_download_progress_bar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], view);
            if (views[i] == null) {
                // Throws for the first missing id only. For example, a layout without
                // R.id.play_seek_bar fails at i = 7, after the first seven lookups succeeded.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new CountdownTimer(view, views);
    }

    /**
     * Returns the inflated view itself, not rootLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
