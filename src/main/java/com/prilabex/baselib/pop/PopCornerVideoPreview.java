package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of a template's example video (pop_corner_video_preview): the cover (img_preview) shows
 * until the video (video_view, looping, inside cl_video_layout) starts. The pages size the video
 * area to the template's ratio and may show the confirm bar (ll_layout) with its button
 * (tv_confirm, text set by the page); confirming closes the preview and tells the
 * {@link OnPreviewConfirmListener}, which then uses the template. img_close only closes.
 */
public class PopCornerVideoPreview extends BasePopupWindow implements View.OnClickListener {

    /** The previewed template was chosen. */
    public interface OnPreviewConfirmListener {
        void onPreviewConfirm();
    }

    public final Context context;
    public View videoContainer;
    public ImageView coverImage;
    public VideoView videoView;
    public View confirmLayout;
    public TextView confirmText;
    public View closeButton;
    public OnPreviewConfirmListener listener;
    public String videoUrl;

    public PopCornerVideoPreview(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_corner_video_preview);
    }

    @Override
    public void onViewCreated(View contentView) {
        videoContainer = contentView.findViewById(R.id.cl_video_layout);
        coverImage = contentView.findViewById(R.id.img_preview);
        videoView = contentView.findViewById(R.id.video_view);
        confirmLayout = contentView.findViewById(R.id.ll_layout);
        confirmText = contentView.findViewById(R.id.tv_confirm);
        closeButton = contentView.findViewById(R.id.img_close);
        confirmText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmLayout.setVisibility(View.GONE);
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                coverImage.setVisibility(View.GONE);
            }
            return false;
        });
        // A video that cannot be played leaves the cover shown.
        videoView.setOnErrorListener((mp, what, extra) -> true);
    }

    /** The template's cover (url or path) and example video url. */
    public void setVideo(String cover, String url) {
        this.videoUrl = url;
        coverImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, coverImage, cover, true);
        videoView.setVideoPath(url);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmText) {
            dismiss();
            if (listener != null) {
                listener.onPreviewConfirm();
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        videoView.stopPlayback();
    }
}
