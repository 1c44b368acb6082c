/*
 * Shows a playback bar for one audio file, plays and pauses it through the shared AudioRecordUtils
 * instance, and while playing shrinks a mask view and counts down the remaining time every 10 ms.
 * prepareAudio has to run before the first play, since it loads the file into the helper and
 * derives widthScale from the mask's starting width and the file's duration. The cancel button
 * stops the audio and rebuilds the views. When a listener is set, cancel also tells the owning
 * upload widget to reset and drop its points to zero. The listener is cast to
 * CalnoVikModeUploadWidget, so this widget only works inside that one.
 */
package com.prilabex.libaipicsing.widgets;

import com.prilabex.baselib.utils.CommonUtils;

import android.content.Context;

import java.util.Objects;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.AppBootstrap;
import app.mellazo.mosaic.UiTaskRunnable;
import app.binding.ButtonBarBinding;
import views.ViewFinder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.libaipicsing.R;
import com.prilabex.libaipicsing.pop.PopVideoNoSound;
import com.prilabex.libaipicsing.pop.PopVideoTooLong;

public class CalnoVikModePlayWidget extends FrameLayout implements View.OnClickListener, AudioRecordUtils.PlaybackListener {

    public final Context context;

    /**
     * Mask pixels per 10 ms of audio, set by prepareAudio: a 300 px mask over a 60000 ms file
     * gives 300 / 60000 × 10 = 0.05. It stays 0 until prepareAudio sees a positive mask width.
     */
    public float widthScale;
    public final int[] waveImages = new int[]{
            R.mipmap.dance_sing_audiotrack_1,
            R.mipmap.dance_sing_audiotrack_2,
            R.mipmap.dance_sing_audiotrack_3,
            R.mipmap.dance_sing_audiotrack_4,
            R.mipmap.dance_sing_audiotrack_5
    };
    public ImageView playButton;
    public TextView playTimeText;
    public ImageView cancelButton;
    public View playMask;
    /**
     * Tracks the play button icon state; onClick toggles it, and pause, finish and cancel clear
     * it.
     */
    public boolean isPlaying;
    /**
     * Mask width recorded by prepareAudio, put back when playback finishes.
     */
    public int originalWidth;
    public String audioFilePath;
    public AudioRecordUtils audioHelper;
    public ButtonBarBinding binding;
    public OnAudioCheckListener audioCheckListener;
    /**
     * Self-reposting 10 ms tick; every path that stops playback removes it, otherwise it keeps
     * resizing the mask.
     */
    public Runnable progressRunnable;
    public PopVideoNoSound noSoundPop;
    public PopVideoTooLong videoTooLongPop;

    public CalnoVikModePlayWidget(Context context) {
        this(context, null);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Objects.requireNonNull(context);
        initViews();
    }

    /**
     * Inflates without attaching and checks each required child in turn. Only when all five exist
     * does it build the binding, wire clicks and the tick, and swap the new tree in. It runs from
     * the constructor and again on cancel, so each call replaces the previous view references.
     */
    public final void initViews() {
        audioHelper = AudioRecordUtils.getInstance(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_ai_pic_sing_mode_play, this, false);
        // i always holds the ID looked up last, so the exception below names the first view that
        // was not found.
        int i = R.id.img_audio_wave;
        ImageView imgPlayback = (ImageView) ViewFinder.findChildViewById(i, inflate);
        if (imgPlayback != null) {
            i = R.id.img_music_cancel;
            ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(i, inflate);
            if (imgCancel != null) {
                i = R.id.img_music_play;
                ImageView imgPlay = (ImageView) ViewFinder.findChildViewById(i, inflate);
                if (imgPlay != null) {
                    i = R.id.tv_play_time;
                    TextView tvPlayTime = (TextView)ViewFinder.findChildViewById(i, inflate);
                    if (tvPlayTime != null) {
                        i = R.id.view_play_mask;
                        View viewMask = ViewFinder.findChildViewById(i, inflate);
                        if (viewMask != null) {
                            binding = new ButtonBarBinding(
                                    (ConstraintLayout) inflate,
                                    imgPlayback,
                                    imgCancel,
                                    imgPlay,
                                    tvPlayTime,
                                    viewMask
                            );
                            
                            // 设置控件引用
                            playButton = imgPlay;
                            playMask = viewMask;
                            playTimeText = tvPlayTime;
                            cancelButton = imgCancel;
                            
                            // 设置点击监听器
                            playButton.setOnClickListener(this);
                            cancelButton.setOnClickListener(this);
                            
                            // 初始化进度更新任务
                            progressRunnable = new Runnable() {
                                @Override
                                public final void run() {
                                    // Remaining time in ms drives both the mask and the text: a
                                    // 60000 ms file at position 15000 leaves 45000.
                                    int currentPosition = audioHelper.getCurrentPosition();
                                    int remainingDuration = audioHelper.getAudioDuration() - currentPosition;
                                    
                                    // 更新遮罩宽度
                                    int maskWidth = (int) (widthScale * (remainingDuration / 10.0f));
                                    // remainingDuration / 10 counts 10 ms steps, so the width
                                    // works out to originalWidth × remaining / total: 0.05 × 4500
                                    // = 225 px of a 300 px mask.
                                    playMask.getLayoutParams().width = maskWidth;
                                    
                                    // 格式化并显示剩余时间
                                    int secondsLeft = remainingDuration / 1000;
                                    // Integer division truncates, so 45999 ms left shows as 45
                                    // seconds.
                                    playTimeText.setText(CommonUtils.formatSecondsToMinutes(secondsLeft));
                                    
                                    // 10ms后再次执行
                                    postDelayed(this, 10L);
                                }
                            };
                            // The inflate above did not attach, and clearing first keeps repeated
                            // calls from stacking one layout on another.
                            removeAllViews();
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * 准备音频播放
     * @param filePath 音频文件路径
     */
    public final void prepareAudio(String filePath) {
        // Stores the path for getAudioFilePath and onPlaybackFinished, then loads it into the
        // helper with this widget as playback listener; the duration read below comes from that
        // load.
        audioFilePath = filePath;
        this.audioHelper.initAudioConfig(audioFilePath,this);
        
        // 获取音频总时长
        int totalDuration = audioHelper.getAudioDuration();
        
        // 记录遮罩初始宽度并计算缩放比例
        originalWidth = playMask.getLayoutParams().width;
        // Skipped for a non-positive width, which LayoutParams uses for MATCH_PARENT and
        // WRAP_CONTENT, leaving widthScale at its prior value.
        if (originalWidth > 0) {
            widthScale = ((float) originalWidth / (float) totalDuration) * 10;
        }
        
        // 更新时长显示
        int durationInSeconds = audioHelper.getAudioDuration() / 1000;
        String formattedDuration = CommonUtils.formatSecondsToMinutes(durationInSeconds);
        // The formatted total duration is handed to a posted task, so it is applied on a later
        // pass of the UI loop, not during this call.
        post(new DispatchRunnable(this,24,formattedDuration));
        
        // 通知执行器音频准备就绪
        if (audioCheckListener != null) {
            // The listener must be an CalnoVikModeUploadWidget, and the current activity must be
            // a BaseBindActivity, or these casts throw.
            CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) audioCheckListener;
            ((BaseBindActivity)AppBootstrap.getCurrentActivity()).hideLoading();
            // Posts follow-up work to the upload widget and to its embedded play widget, then
            // prices the whole duration in whole seconds.
            uploadWidget.modePlayWidget.post(new ActionRunnable2(24, uploadWidget));
            uploadWidget.post(new UiTaskRunnable(2, uploadWidget));
            uploadWidget.updatePointsForDuration(durationInSeconds);
        }
    }

    /**
     * 暂停播放
     */
    public final void stopPlayback() {
        // Icon and flag return to idle, the helper pauses, and removing the tick freezes the mask
        // at its current width.
        playButton.setImageResource(R.mipmap.music_voice_play);
        isPlaying = false;
        audioHelper.pauseAudio();
        removeCallbacks(progressRunnable);
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    @Override
    public final void onPlaybackProgress(int state) {

    }

    /**
     * Called by the helper at the end of playback. It resets the flag, icon and tick, reloads the
     * same file into the helper, and restores the full-duration text and the original mask width.
     */
    @Override
    public final void onPlaybackFinished(int state) {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.music_voice_play);
        removeCallbacks(progressRunnable);
        // The reload is skipped when the stored path is null or empty.
        if (!TextUtils.isEmpty(audioFilePath)) this.audioHelper.initAudioConfig(audioFilePath,this);
        int d = audioHelper.getAudioDuration() / 1000;
        playTimeText.setText(CommonUtils.formatSecondsToMinutes(d));
        playMask.getLayoutParams().width = originalWidth;
    }

    @Override
    public final void onClick(View view) {
        if (view == playButton) {
            // 切换播放状态
            isPlaying = !isPlaying;
            // The icon is set from the new flag here and again in the branch below; only the
            // branch decides whether audio starts or pauses.
            if (isPlaying) {
                playButton.setImageResource(R.mipmap.music_voice_stop);
            } else {
                playButton.setImageResource(R.mipmap.music_voice_play);
            }
            if (isPlaying) {
                // 开始播放
                playButton.setImageResource(R.mipmap.music_voice_stop);
                isPlaying = true;
               audioHelper.playAudio();
                // Runs the tick at once; it then reposts itself every 10 ms until removed.
                post(progressRunnable);
            } else {
                // 暂停播放
                stopPlayback();
            }
        } else if (view == cancelButton) {
            // 重置播放器
            isPlaying = false;
            removeCallbacks(progressRunnable);
            // Rebuilds the layout, so the play, cancel, mask and text fields now point at fresh
            // views with the layout's starting sizes.
            initViews();
            audioHelper.stopAudioPlay();
            
            // 通知执行器删除音频
            if (audioCheckListener != null) {
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) audioCheckListener;
                uploadWidget.resetView();
                uploadWidget.updatePointsForDuration(0);
                // Clears the helper's stored path only when a listener is set; this widget's own
                // audioFilePath keeps its value.
                audioHelper.audioFilePath = "";
            }
        }
    }

    /**
     * CalnoVikModeUploadWidget's constructor registers itself here.
     */
    public void setOnAudioCheckListener(OnAudioCheckListener listener) {
        this.audioCheckListener = listener;
    }

    /**
     * Has no methods. Implementers are cast to CalnoVikModeUploadWidget, so no other type may be
     * passed.
     */
    public interface OnAudioCheckListener {
    }
}
