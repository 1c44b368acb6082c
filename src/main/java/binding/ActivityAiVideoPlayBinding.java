/*
 * Inflates activity_ai_video_play and looks up each of its child views by id once, inside the
 * private constructor. inflate is therefore the only way to get an instance. find fails fast with
 * a NullPointerException naming the missing id's resource, so a layout that lacks a required view
 * breaks at inflate time rather than at the first tap or update. downloadLayout is a second name
 * for downloadProgressLayout.
 */
package binding;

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
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxDragVideoView;

import views.ViewFinder;

/** Views of activity_ai_video_play (AiVideoPlayActivity). */
public final class ActivityAiVideoPlayBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxDragVideoView videoView;
    public final ImageView thumbnail;
    /** Covers the video; a tap shows or hides the bars. */
    public final View toggleButton;
    public final ImageView playButton;
    public final ConstraintLayout loadingLayout;
    public final ProgressBar progressBar;
    public final ConstraintLayout topBar;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView clearButton;
    public final ConstraintLayout bottomBar;
    public final AiBoxVideoSeekBar seekBar;
    public final TextView timeText;
    public final LinearLayout actionLayout;
    public final LinearLayout downloadButton;
    public final LinearLayout shareButton;
    public final LinearLayout downloadProgressLayout;
    public final TextView downloadProgressText;
    public final ProgressBar downloadProgressBar;
    public final AiBoxDownloadFailedPageView downloadFailedView;
    /** The download progress row under the name the download callback reads. */
    public final LinearLayout downloadLayout;

    private ActivityAiVideoPlayBinding(View view) {
        // The inflated view itself is the root. The cast throws ClassCastException if the layout's
        // top element is not a ConstraintLayout.
        root = (ConstraintLayout) view;
        videoView = find(view, R.id.vplay_video);
        thumbnail = find(view, R.id.vplay_thumbnail);
        toggleButton = find(view, R.id.vplay_toggle);
        playButton = find(view, R.id.vplay_play);
        loadingLayout = find(view, R.id.vplay_loading);
        progressBar = find(view, R.id.vplay_progress);
        topBar = find(view, R.id.vplay_top_bar);
        backButton = find(view, R.id.vplay_back);
        titleText = find(view, R.id.vplay_title);
        clearButton = find(view, R.id.vplay_clear);
        bottomBar = find(view, R.id.vplay_bottom_bar);
        seekBar = find(view, R.id.vplay_seek);
        timeText = find(view, R.id.vplay_time);
        actionLayout = find(view, R.id.vplay_action_layout);
        downloadButton = find(view, R.id.vplay_download);
        shareButton = find(view, R.id.vplay_share);
        downloadProgressLayout = find(view, R.id.vplay_download_progress_layout);
        downloadProgressText = find(view, R.id.vplay_download_progress_text);
        downloadProgressBar = find(view, R.id.vplay_download_progress_bar);
        downloadFailedView = find(view, R.id.vplay_failed);
        // Copies the field assigned above, so this line must stay after that lookup. For a final
        // field the compiler rejects reading it before it is set.
        downloadLayout = downloadProgressLayout;
    }

    /**
     * T is inferred from the field each call assigns to, so one helper serves every view type.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message. It throws Resources.NotFoundException if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * A null parent with attachToRoot false means the root gets no layout params from a parent.
     * The caller is left to attach it.
     */
    public static ActivityAiVideoPlayBinding inflate(LayoutInflater inflater) {
        return new ActivityAiVideoPlayBinding(inflater.inflate(R.layout.activity_ai_video_play, null, false));
    }

    /**
     * A covariant override returning ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
