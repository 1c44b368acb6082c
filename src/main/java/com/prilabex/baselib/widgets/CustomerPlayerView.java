/*
 * Draws a list video's cover picture as a control component layered over the player, and switches
 * it by play state alone. The player calls attach once to hand over its ControlWrapper, then
 * onPlayStateChanged on each change. The component keeps no state of its own apart from that
 * wrapper. Visibility, player-mode, progress and lock callbacks are left empty.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 列表里视频的封面：封面图（thumb，也叫 coverImage）盖在播放器上，作为播放器控制组件，
 * 开始播放后隐藏，停止、出错或回到空闲时再显示。
 */
public class CustomerPlayerView extends FrameLayout implements IControlComponent {
    public final ImageView thumb;
    /**
     * Holds the same ImageView as thumb, so setting an image through either name changes the one
     * cover.
     */
    public final ImageView coverImage;
    public ControlWrapper controlWrapper;

    public CustomerPlayerView(Context context) {
        this(context, null);
    }

    public CustomerPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The cover is built in code rather than inflated, so it fills the whole frame and crops
        // the picture to fill it without stretching.
        super(context, attrs, defStyleAttr);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverImage = thumb;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Kept for callers; nothing in this class calls it.
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The four playing-related states hide the cover; any other state value, including ones
        // added later, shows it again.
        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED) {
            thumb.setVisibility(GONE);
        } else {
            thumb.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
