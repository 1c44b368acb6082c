/*
 * Previews one inspiration. setInspiration fills the words and cover and starts the cover video
 * when there is one. The prepared listener makes every playback loop silently. setUseText and
 * setInspiration use views found in onViewCreated, so they must run after setContentView. Any
 * click dismisses, and the use button also forwards the stored inspiration when listener is set.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import imgvideo.listeners.InspirationSelectListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of one inspiration: its cover (or its video, looping), its words and a use button whose
 * text the page sets ("使用咒语" / "使用特效"). Using it hands the inspiration to listener.
 */
public class PopMaterialVideoV2 extends BasePopupWindow implements View.OnClickListener {
    public ImageView coverImage;
    public VideoView videoView;
    public TextView wordsText;
    public TextView useButton;
    public ImageView closeImage;
    public InspirationListDTO inspiration;
    public InspirationSelectListener listener;

    public PopMaterialVideoV2(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_material_video_v2);
    }

    @Override
    public void onViewCreated(View contentView) {
        coverImage = contentView.findViewById(R.id.img_material_cover);
        videoView = contentView.findViewById(R.id.video_material);
        wordsText = contentView.findViewById(R.id.tv_material_words);
        useButton = contentView.findViewById(R.id.tv_use_material);
        closeImage = contentView.findViewById(R.id.img_close);
        useButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Runs when each new video URI is prepared, so every preview loops with volume 0 on both
        // channels.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
        });
    }

    public final void setUseText(String text) {
        useButton.setText(text);
    }

    /**
     * item must be non-null. Its cover is always loaded, and the video view is used only for a
     * non-empty coverVideo.
     */
    public final void setInspiration(InspirationListDTO item) {
        this.inspiration = item;
        wordsText.setText(item.inspirationWords);
        ImageLoader.loadImage(getContext(), coverImage, item.coverImg);
        if (TextUtils.isEmpty(item.coverVideo)) {
            // Without a video, the view is GONE, leaving only the cover image.
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(item.coverVideo));
            // start may be called before preparation finishes. VideoView begins playback once the
            // video is prepared.
            videoView.start();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops the video so a looping preview does not run on after the popup closes.
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        // Every click, close or use, dismisses first.
        dismiss();
        if (v == useButton && listener != null && inspiration != null) {
            listener.onInspirationSelected(inspiration);
        }
    }
}
