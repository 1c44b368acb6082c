/*
 * Toggles a MediaPlayer between silent and full volume: each click flips audioOn, sets both
 * channels to 0 or 1 and swaps the icon through setAudioOn. It starts with the muted icon and
 * audioOn false without touching any player, and clicks do nothing while mediaPlayer is null.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilabex.baselib.R;

/**
 * 视频音量开关：点击在静音与有声之间切换（图标 pay_audio 为有声，pay_audio_close 为静音）。
 * 播放器由所在的视频控件在准备好后交给它；之前点击不起作用。
 */
public class AiBoxVolumeControl extends AppCompatImageView implements View.OnClickListener {
    public MediaPlayer mediaPlayer;
    public boolean audioOn;

    public AiBoxVolumeControl(Context context) {
        this(context, null);
    }

    public AiBoxVolumeControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVolumeControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.pay_audio_close);
        setOnClickListener(this);
    }

    /**
     * Changes the flag and the icon only; the player's volume is left as it is.
     */
    public void setAudioOn(boolean on) {
        audioOn = on;
        setImageResource(on ? R.mipmap.pay_audio : R.mipmap.pay_audio_close);
    }

    @Override
    public void onClick(View v) {
        if (mediaPlayer == null) {
            return;
        }
        boolean on = !audioOn;
        float volume = on ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
        setAudioOn(on);
    }
}
