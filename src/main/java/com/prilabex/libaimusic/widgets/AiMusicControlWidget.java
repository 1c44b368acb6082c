/*
 * Drives playback of the AudioRecordUtils instance's player from a row of controls and keeps
 * AiMusicPlayViewModel informed of the current id and play state. setMusicInfo shows a track and
 * starts it; the playback-start callback sets the bar's length and turns on the playing flag,
 * which starts the half-second progress loop. Previous and next stop the player and ask the
 * listener to load the neighbouring id. Like and dislike change the stored song row before sending
 * feedback. Remake starts a new song either in one step or through the presenter's words request.
 */
package com.prilabex.libaimusic.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The player's controls: play and pause, previous and next over musicIds, like and dislike, the
 * progress bar, and for a song the action row (edit the words, make it again). The track shown is
 * currentMusicId; the host (OnMusicControlListener) loads each track and gets the replies of
 * making it again.
 */
public class AiMusicControlWidget extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageView imgPlay, imgPrevious, imgNext, imgLike, imgDislike;
    public SeekBar seekProgress;
    public TextView tvCurrentTime, tvTotalTime, tvEditWords, tvRemake;
    public LinearLayout actionContainer;
    public int currentMusicId;
    /**
     * The ids that previous and next walk through, in the caller's order; null disables both.
     */
    public ArrayList<Integer> musicIds;
    /**
     * controlViewModel and presenter are never assigned in this class and must be set before
     * remake is pressed.
     */
    public AiMusicTaskViewModel controlViewModel;
    public AiMusicPresenter presenter;
    public OnMusicControlListener listener;
    /**
     * The widget's own play flag: the icon, the progress loop and the play button's toggle all
     * follow it rather than the player.
     */
    public boolean playing;

    /** Moves the progress bar with the player twice a second while it plays. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player = AudioRecordUtils.getInstance(context).getMediaPlayer();
            // The loop reschedules itself only while playing is true and a player exists, so
            // clearing the flag ends it on its next run.
            if (player != null && playing) {
                seekProgress.setProgress(player.getCurrentPosition());
                tvCurrentTime.setText(formatTime(player.getCurrentPosition()));
                handler.postDelayed(this, 500L);
            }
        }
    };

    public AiMusicControlWidget(Context context) {
        this(context, null);
    }

    public AiMusicControlWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicControlWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without attaching and then added, so the layout sits as a child of this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ai_music_control, this, false);
        imgPlay = view.findViewById(R.id.img_play);
        imgPrevious = view.findViewById(R.id.img_previous);
        imgNext = view.findViewById(R.id.img_next);
        imgLike = view.findViewById(R.id.img_like);
        imgDislike = view.findViewById(R.id.img_dislike);
        seekProgress = view.findViewById(R.id.seek_progress);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvTotalTime = view.findViewById(R.id.tv_total_time);
        actionContainer = view.findViewById(R.id.ll_action_container);
        tvEditWords = view.findViewById(R.id.tv_edit_words);
        tvRemake = view.findViewById(R.id.tv_remake);
        // All seven controls share onClick, which tells them apart by identity.
        for (View v : new View[]{imgPlay, imgPrevious, imgNext, imgLike, imgDislike, tvEditWords, tvRemake}) {
            v.setOnClickListener(this);
        }
        seekProgress.setOnSeekBarChangeListener(this);
        addView(view);
    }

    public void setOnMusicControlListener(OnMusicControlListener listener) {
        this.listener = listener;
    }

    public final AiMusicPlayViewModel playViewModel() {
        // The context must be a FragmentActivity. The provider hands back the same activity-scoped
        // instance on each call, so these calls share state.
        return new ViewModelProvider((FragmentActivity) context, new ReflectiveViewModelFactory()).get(AiMusicPlayViewModel.class);
    }

    /** Shows track entity and plays it: the saved file when there is one, else its address. */
    public final void setMusicInfo(AiMusicListEntity entity) {
        currentMusicId = entity.music_id;
        playViewModel().currentMusicIdLiveData.setValue(entity.music_id);
        showLikeState(entity.musicLikeState);
        // With ids [7, 9, 12], both buttons are enabled at 9 and next is disabled at 12. An id
        // missing from the list gives index -1, which disables previous and leaves next enabled.
        imgPrevious.setEnabled(musicIds != null && musicIds.indexOf(currentMusicId) > 0);
        imgNext.setEnabled(musicIds != null && musicIds.indexOf(currentMusicId) < musicIds.size() - 1);
        // A saved local file is used before the remote address.
        String path = TextUtils.isEmpty(entity.localAudioUrl) ? entity.audioUrl : entity.localAudioUrl;
        AudioRecordUtils.getInstance(context).playAudioFromPath(path, new AudioRecordUtils.PlaybackListener() {
            @Override
            public void onPlaybackStart(int duration) {
                // The bar's maximum is the duration in milliseconds, the unit of
                // getCurrentPosition and seekTo, so progress values pass straight through.
                seekProgress.setMax(duration);
                tvTotalTime.setText(formatTime(duration));
                setPlaying(true);
            }

            @Override
            public void onPlaybackProgress(int position) {
            }
        });
    }

    /** 1 liked, 2 disliked, else neither: only the chosen icon stays. */
    public final void showLikeState(int state) {
        // Once one icon is chosen the other is hidden, so the choice cannot be switched from this
        // row.
        imgLike.setImageResource(state == 1 ? R.mipmap.music_zan_s : R.mipmap.music_zan);
        imgDislike.setImageResource(state == 2 ? R.mipmap.music_lan_s : R.mipmap.music_lan);
        imgLike.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        imgDislike.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
    }

    public final void setPlaying(boolean play) {
        playing = play;
        imgPlay.setImageResource(play ? R.mipmap.music_voice_stop : R.mipmap.music_voice_play);
        playViewModel().playingState.setValue(play);
        // Removing before posting keeps a single loop running however often play is set.
        handler.removeCallbacks(progressRunnable);
        if (play) {
            handler.post(progressRunnable);
        }
    }

    public final void pauseProgress() {
        // Stops the loop without touching the flag or the icon.
        handler.removeCallbacks(progressRunnable);
    }

    public final void resumeProgress() {
        // Restarts the loop, which keeps running only if playing is still true.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /** Shows the track step places away in musicIds (-1 previous, 1 next). */
    public final void move(int step) {
        if (musicIds == null) {
            return;
        }
        // An id not in the list gives index -1. Next (step 1) then opens the first id, while
        // previous gives -2 and is ignored.
        int index = musicIds.indexOf(currentMusicId) + step;
        if (index < 0 || index >= musicIds.size()) {
            return;
        }
        // The old track is stopped and the loop halted before the id moves, so no progress from it
        // reaches the bar.
        AudioRecordUtils.getInstance(context).stopAudioPlay();
        setPlaying(false);
        currentMusicId = musicIds.get(index);
        if (listener != null) {
            listener.loadMusicDetail(currentMusicId);
        }
    }

    @Override
    public void onClick(View v) {
        AudioRecordUtils audio = AudioRecordUtils.getInstance(context);
        if (v == imgPlay) {
            // The toggle follows the widget's flag, not the player's state.
            if (playing) {
                audio.pauseAudio();
            } else {
                audio.resumeAudioPlay();
            }
            setPlaying(!playing);
        } else if (v == imgPrevious) {
            move(-1);
        } else if (v == imgNext) {
            move(1);
        } else if (v == imgLike || v == imgDislike) {
            int state = v == imgLike ? 1 : 2;
            AiMusicListEntity entity = MusicProgressManage.findMusicById(currentMusicId);
            // Only a change is saved: repeating the shown choice, or an id with no local row, does
            // nothing.
            if (entity == null || entity.musicLikeState == state) {
                return;
            }
            entity.musicLikeState = state;
            // The local row is updated and the icons redrawn before feedback is sent, so the
            // display does not wait on the network.
            DbMigrationHelper.getDaoSession().musicListEntityDao.update(entity);
            showLikeState(state);
            playViewModel().submitMusicFeedback(currentMusicId, state, 2, "");
        } else if (v == tvEditWords) {
            if (listener != null) {
                listener.editWords(currentMusicId);
            }
        } else if (v == tvRemake) {
            // Remake needs the stored row. The context must be a BaseBindActivity for the loading
            // indicator.
            AiMusicListEntity entity = MusicProgressManage.findMusicById(currentMusicId);
            if (entity == null) {
                return;
            }
            ((com.prilabex.baselib.base.BaseBindActivity<?>) context).showLoading();
            // The switch picks the path: when it is on, a one-step restart on the major model;
            // when off, a words request through the presenter with the song's task id. Missing
            // inspiration, words, description and task id are sent as empty strings.
            if (UserManage.isTgSwitchOn()) {
                controlViewModel.restart(entity.musicInspiration == null ? "" : entity.musicInspiration,
                        entity.musicWords == null ? "" : entity.musicWords, entity.musicName, entity.musicDesc == null ? "" : entity.musicDesc);
            } else {
                presenter.requestSongWords(true, "", 1, entity.musicInspiration == null ? "" : entity.musicInspiration,
                        entity.musicWords == null ? "" : entity.musicWords, entity.taskId == null ? "" : entity.taskId);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dragging seeks on every move, not only on release, and sets the time text directly.
        if (fromUser) {
            MediaPlayer player = AudioRecordUtils.getInstance(context).getMediaPlayer();
            if (player != null) {
                player.seekTo(progress);
            }
            tvCurrentTime.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** 83000 ms gives "01:23". */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        // A fixed locale keeps the digits ASCII whatever the device's language.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The player page: loads tracks and gets the replies of making a song again. */
    public interface OnMusicControlListener {
        void loadMusicDetail(int musicId);

        /** Opens the words of musicId for editing. */
        void editWords(int musicId);

        void onMusicReportOnResult(int code, AiMusicScriptReportEntity entity, String msg, boolean isCreate, int mode);

        void onMusicStartTaskResult(int code, AiMusicScriptReportEntity entity, String msg);
    }
}
