/*
 * Finds every view of the schedule layout by id right after inflation and keeps them in public
 * final fields. inflate builds an unattached view tree and passes its root to the private
 * constructor. The constructor does plain findViewById lookups with no checks, then reads the clip
 * view's list into taskList. Many fields are ConstraintLayout Groups, which switch several views'
 * visibility together. getRoot returns the root typed as a plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoLoadClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

/** View binding of activity_ai_video_schedule (story video progress and result). */
public final class ActivityAiVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final ImageView moreButton;
    public final TextView tweetTypeView;
    /**
     * Like the other Group fields, this is a ConstraintLayout helper: setting its visibility
     * applies it to each view it references.
     */
    public final Group statusGroup;
    public final AiBoxEffectProgressBar ratioProgressView;
    public final TextView ratioText;
    public final TextView tipView;
    public final View generatingView;
    public final AiBoxVideoView videoView;
    public final ImageView placeholderView;
    public final Group playingGroup;
    public final Group pauseGroup;
    public final ImageView playButton;
    public final ImageView fullscreenButton;
    public final TextView timeText;
    public final TextView durationText;
    public final AiBoxVideoClipView clipView;
    public final AiBoxVideoLoadClipView loadClipView;
    public final TextView hintView;
    public final Group actionGroup;
    public final Group seekGroup;
    public final Group speedGroup;
    public final Group scriptGroup;
    public final Group moreGroup;
    public final Group sendGroup;
    public final TextView scriptButton;
    public final TextView saveButton;
    public final TextView sendButton;
    public final LinearLayout shareLayout;
    public final LinearLayout downloadingLayout;
    public final ProgressBar downloadProgressBar;
    public final TextView downloadProgressText;
    /** The clip strip's list (clipView.recyclerView), which TaskRunnable case 24 scrolls back to the start. */
    public final RecyclerView taskList;

    /**
     * Unlike ActivityAiVideoAnswerBinding's find, findViewById returns null for an absent id and
     * the field simply keeps that null. A missing view therefore shows up only when a caller first
     * uses it, except clipView, which fails below.
     */
    private ActivityAiVideoScheduleBinding(View v) {
        // A layout whose root is not a ConstraintLayout throws ClassCastException here, before any
        // lookup.
        root = (ConstraintLayout) v;
        // findViewById's generic return takes each field's type, so a view of another type under
        // the id throws ClassCastException at the assignment.
        backButton = v.findViewById(R.id.schedule_back);
        moreButton = v.findViewById(R.id.schedule_more);
        tweetTypeView = v.findViewById(R.id.schedule_tweet_type);
        statusGroup = v.findViewById(R.id.schedule_status_group);
        ratioProgressView = v.findViewById(R.id.schedule_ratio_progress);
        ratioText = v.findViewById(R.id.schedule_ratio_text);
        tipView = v.findViewById(R.id.schedule_tip);
        generatingView = v.findViewById(R.id.schedule_generating);
        videoView = v.findViewById(R.id.schedule_video_view);
        placeholderView = v.findViewById(R.id.schedule_placeholder);
        playingGroup = v.findViewById(R.id.schedule_playing_group);
        pauseGroup = v.findViewById(R.id.schedule_pause_group);
        playButton = v.findViewById(R.id.schedule_play);
        fullscreenButton = v.findViewById(R.id.schedule_fullscreen);
        timeText = v.findViewById(R.id.schedule_time);
        durationText = v.findViewById(R.id.schedule_duration);
        clipView = v.findViewById(R.id.schedule_clip_view);
        loadClipView = v.findViewById(R.id.schedule_load_clip_view);
        hintView = v.findViewById(R.id.schedule_hint);
        actionGroup = v.findViewById(R.id.schedule_action_group);
        seekGroup = v.findViewById(R.id.schedule_seek_group);
        speedGroup = v.findViewById(R.id.schedule_speed_group);
        scriptGroup = v.findViewById(R.id.schedule_script_group);
        moreGroup = v.findViewById(R.id.schedule_more_group);
        sendGroup = v.findViewById(R.id.schedule_send_group);
        scriptButton = v.findViewById(R.id.schedule_script);
        saveButton = v.findViewById(R.id.schedule_save);
        sendButton = v.findViewById(R.id.schedule_send);
        shareLayout = v.findViewById(R.id.schedule_share_layout);
        downloadingLayout = v.findViewById(R.id.schedule_downloading_layout);
        downloadProgressBar = v.findViewById(R.id.schedule_download_progress);
        downloadProgressText = v.findViewById(R.id.schedule_download_text);
        // This must come after clipView is assigned. If the clip view was not found, reading its
        // recyclerView throws NullPointerException and no binding is built. taskList holds the
        // same RecyclerView object, not a copy.
        taskList = clipView.recyclerView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root stands alone until it
     * is added to a window or container.
     */
    public static ActivityAiVideoScheduleBinding inflate(LayoutInflater inflater) {
        return new ActivityAiVideoScheduleBinding(inflater.inflate(R.layout.activity_ai_video_schedule, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
