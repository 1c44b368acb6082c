/*
 * Previews an inspiration video. The page sets inspiration and listener, and fills the views
 * through the public fields. The play icon toggles the video between playing and paused and swaps
 * its image to match. Any other click dismisses the popup. The use button also forwards the
 * inspiration, but only when both listener and inspiration are set. Dismissal stops playback.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import imgvideo.listeners.InspirationSelectListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of a text-to-video inspiration in a box the page sizes to the video's ratio
 * (mediaContainer). PreviewLoadTask fills the box once it is laid out; the use button hands the
 * inspiration to listener.
 */
public class PopMaterialHeng16Video extends BasePopupWindow implements View.OnClickListener {
    public FrameLayout mediaContainer;
    public ImageView coverImage;
    public VideoView videoView;
    public ImageView playIcon;
    public TextView wordsText;
    public TextView useButton;
    public ImageView closeImage;
    /**
     * Set by the page before the popup is shown. If it is null, the use button only dismisses.
     */
    public InspirationListDTO inspiration;
    public InspirationSelectListener listener;

    public PopMaterialHeng16Video(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_material_heng16_video);
    }

    @Override
    public void onViewCreated(View contentView) {
        mediaContainer = contentView.findViewById(R.id.fl_media_container);
        coverImage = contentView.findViewById(R.id.img_material_cover);
        videoView = contentView.findViewById(R.id.video_material);
        playIcon = contentView.findViewById(R.id.img_play_state);
        wordsText = contentView.findViewById(R.id.tv_material_words);
        useButton = contentView.findViewById(R.id.tv_use_material);
        closeImage = contentView.findViewById(R.id.img_close);
        useButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        playIcon.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops the video so it does not keep playing or holding its player after the popup
        // closes.
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        if (v == playIcon) {
            // The sound of the preview: the icon toggles between playing and paused.
            if (videoView.isPlaying()) {
                videoView.pause();
                // The closed-audio icon marks the paused state, and pay_audio marks playing.
                playIcon.setImageResource(R.mipmap.pay_audio_close);
            } else {
                videoView.start();
                playIcon.setImageResource(R.mipmap.pay_audio);
            }
            return;
        }
        // Close and use both reach this point, so the popup closes before the listener runs.
        dismiss();
        // If listener or inspiration is missing, the tap on use acts like close.
        if (v == useButton && listener != null && inspiration != null) {
            listener.onInspirationSelected(inspiration);
        }
    }
}
