/*
 * Records microphone audio to a timestamped AAC file in the app's voice directory, and plays one
 * audio file at a time through one shared MediaPlayer, reporting events to one listener. Recording
 * and playback state live in the singleton's fields, so starting a recording first stops any
 * playback and frees the previous recorder. playAudioFromPath rebuilds the player through
 * initAudioConfig and then starts it. While recording, a task on the main-thread handler reads the
 * recorder's amplitude every 100 ms and reports it as a 0-100 volume. The listener set by
 * initAudioConfig also receives recording errors and volume updates.
 */
package com.prilabex.baselib.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * 录音与音频播放（单例）。录音写到应用目录 voice/ 下的 m4a 文件（audioFilePath），
 * 播放用一个 MediaPlayer，状态经 PlaybackListener 回调。
 */
public final class AudioRecordUtils {

    /** 播放/录音事件，只需实现关心的那几个。 */
    public interface PlaybackListener {
        default void onPlaybackStart(int duration) {
        }

        default void onPlaybackProgress(int position) {
        }

        default void onPlaybackFinished(int duration) {
        }

        /** 录音时的音量（0-100）。 */
        default void onVolumeChanged(int volume) {
        }

        default void onError(String msg) {
        }
    }

    /**
     * volatile is needed for double-checked locking, so another thread never sees a partly built
     * instance.
     */
    private static volatile AudioRecordUtils instance;

    private final Context context;
    /**
     * Bound to the main looper, so volume updates reach the listener on the UI thread whichever
     * thread started recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer mediaPlayer;
    private PlaybackListener listener;
    /**
     * Set by playAudio and resumeAudioPlay, and cleared by pause, completion and release;
     * stopAudioPlay reads it to decide whether to report a finish.
     */
    private boolean isAudioPlay;
    private Runnable onAudioPlayed;
    /**
     * Holds the path of the latest recording and is replaced on each startRecordAudio;
     * playAudioFromPath falls back to it when given an empty path.
     */
    public String audioFilePath = "";

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            // Ends the polling once the recorder has been released, even if the task was still
            // queued.
            if (recorder == null) {
                return;
            }
            if (listener != null) {
                // Scales the peak amplitude since the last read onto 0-100 with integer math, e.g.
                // 16384 * 100 / 32767 = 50; min caps the result at 100.
                listener.onVolumeChanged(Math.min(100, recorder.getMaxAmplitude() * 100 / 32767));
            }
            // Reposts itself, so polling continues every 100 ms until stopRecordAudio removes it
            // or the recorder becomes null.
            handler.postDelayed(this, 100);
        }
    };

    private AudioRecordUtils(Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only by the first call; every later call returns the existing instance.
     */
    public static AudioRecordUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecordUtils.class) {
                if (instance == null) {
                    instance = new AudioRecordUtils(context);
                }
            }
        }
        return instance;
    }

    /** 开始录音（需已获得录音权限）；正在播放的音频先停下。 */
    public void startRecordAudio() {
        // Stops playback and frees any earlier recorder, so only one MediaRecorder is open at a
        // time.
        stopAudioPlay();
        releaseRecorder();
        // A millisecond timestamp names the file, so each recording gets a new path under voice/.
        audioFilePath = new File(FileUtils.getDirPath(context, "voice"), System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source set before the output format, and the encoder after
            // the format, all before prepare; a different order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(audioFilePath);
            recorder.prepare();
            recorder.start();
            // Volume polling starts only after start has succeeded.
            handler.post(volumeTask);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and left null, and the message goes to the
            // current listener; audioFilePath still holds the new path.
            releaseRecorder();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    /** 结束录音，录好的文件在 audioFilePath。 */
    public void stopRecordAudio() {
        // Polling is removed first, so no volume read happens on a stopped recorder.
        handler.removeCallbacks(volumeTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // stop right after start has no data; the file is then unusable
                e.printStackTrace();
                // The failed file is deleted, so audioFilePath then names no file.
                FileUtils.deleteFile(audioFilePath);
            }
        }
        // Runs whether stop succeeded or not; recorder is null afterwards.
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /** 为 path 准备播放器（不开始播放），之后可 playAudio / getAudioDuration。 */
    public void initAudioConfig(String path, PlaybackListener listener) {
        // The listener is replaced even when path is empty; in that case no player remains and
        // playAudio does nothing.
        this.listener = listener;
        releasePlayer();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // On completion the playing flag is cleared and the full duration is reported.
            mediaPlayer.setOnCompletionListener(mp -> {
                isAudioPlay = false;
                if (this.listener != null) {
                    this.listener.onPlaybackFinished(mp.getDuration());
                }
            });
            // Synchronous prepare blocks the calling thread while the source is read; once it
            // returns, getAudioDuration is valid.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup leaves mediaPlayer null, so later playAudio calls return at once.
            releasePlayer();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    /** 播放 path（为 null 时播放刚录的 audioFilePath）。 */
    public void playAudioFromPath(String path, PlaybackListener listener) {
        // An empty or null path plays the latest recording.
        initAudioConfig(TextUtils.isEmpty(path) ? audioFilePath : path, listener);
        playAudio();
    }

    public void playAudio() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        isAudioPlay = true;
        if (onAudioPlayed != null) {
            // The external callback runs before the listener's start event.
            onAudioPlayed.run();
        }
        if (listener != null) {
            // The start event carries the total duration in milliseconds.
            listener.onPlaybackStart(mediaPlayer.getDuration());
        }
    }

    /** Runs each time playback starts (e.g. to pause a video that would play over it). */
    public void setOnAudioPlayedCallback(Runnable onAudioPlayed) {
        this.onAudioPlayed = onAudioPlayed;
    }

    public void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Cleared even when nothing was playing.
        isAudioPlay = false;
    }

    public void resumeAudioPlay() {
        // Continues from the paused position; it also starts a prepared player that was never
        // played, since isPlaying is false then.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            isAudioPlay = true;
        }
    }

    public void stopAudioPlay() {
        // A finish is reported only while playing, and it carries the current position rather than
        // the duration; the player is then released.
        if (mediaPlayer != null && isAudioPlay && listener != null) {
            listener.onPlaybackFinished(mediaPlayer.getCurrentPosition());
        }
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; catching it lets
                // release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there was no player.
        isAudioPlay = false;
    }

    public boolean getIsAudioPlay() {
        return isAudioPlay;
    }

    /**
     * The player is released and replaced on each initAudioConfig or stop, so a kept reference may
     * point to a released player.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** 当前音频的时长（毫秒），没有音频时为 0。 */
    public int getAudioDuration() {
        // Duration in milliseconds of the prepared file.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /** Whether the video (or audio) file at path has a sound track; an unreadable file has none. */
    public boolean checkIfAudioHasSound(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The metadata value is the string "yes" when a sound track exists; any other value,
            // or null, gives false.
            return "yes".equals(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (RuntimeException e) {
            // A file that cannot be opened counts as having no sound.
            return false;
        } finally {
            try {
                // Release is attempted on every path, and its failures are ignored so the result
                // above stands.
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // nothing held
            }
        }
    }
}
