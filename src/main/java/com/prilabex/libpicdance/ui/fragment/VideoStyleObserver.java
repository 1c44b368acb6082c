/*
 * Applies a chosen dance style, given as JSON, to the upload fragment. It parses the config, marks
 * the fragment's data stale when the style id differs from the previous one, and shows the style's
 * cover image. When the style carries a source picture path, it fills the picker and relabels the
 * upload button. It then sizes the video view to a 9:16 portrait box and starts the style's video
 * with completion and prepared listeners attached.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.Observer;

import json.JsonParser;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;

import java.math.RoundingMode;

public final class VideoStyleObserver implements Observer {
    public final MellaZoDanceUploadFragment fragment;

    public VideoStyleObserver(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String configJson = (String) o;
        if (TextUtils.isEmpty(configJson)) {
            // An empty value means no style is set, so the user is asked to choose a dance type
            // and nothing else changes.
            Toast.makeText(fragment.fragmentActivity, "请选择跳舞类型", Toast.LENGTH_SHORT).show();
        } else {
            DanceStyleConfigEntity config = JsonParser.fromJson(DanceStyleConfigEntity.class, configJson);
            // Staleness is flagged only when both the old and new configs exist and their ids
            // differ; the first style set, or a failed parse, leaves the flag untouched.
            if (fragment.styleConfig != null && config != null && fragment.styleConfig.id != config.id) {
                fragment.isDataStale = true;
            }
            // Assigned even when parsing returned null, which clears the previous style.
            fragment.styleConfig = config;
            if (config != null) {
                fragment.binding.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(fragment.fragmentActivity, fragment.binding.coverImage, config.videoCover, true);
                String usePic = config.makeFromPicPath;
                if (!TextUtils.isEmpty(usePic)) {
                    fragment.picker.setVisibility(View.VISIBLE);
                    fragment.picker.setPicturePath(usePic);
                    // The button label becomes "generate now" because a picture is already
                    // available for this style.
                    fragment.binding.uploadTag.setText("立即生成");
                }
                int dpToPx = ViewSizeUtils.dpToPx(32);
                // Width is the screen width minus 32dp; on a 1080px screen where 32dp is 96px this
                // gives 984.
                int width = CommonUtils.getScreenWidth(fragment.fragmentActivity) - dpToPx;
                int videoWidth = width;
                // 9:16 portrait preview sized to the available width
                int videoHeight = CommonUtils.toBigDecimal(16)
                        .multiply(CommonUtils.toBigDecimal(videoWidth))
                        .divide(CommonUtils.toBigDecimal(9), 0, RoundingMode.HALF_UP)
                        .intValue();
                ViewGroup.LayoutParams layoutParams = fragment.binding.videoView.getLayoutParams();
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                fragment.binding.videoView.setVideoPath(config.url);
                fragment.binding.videoView.setOnCompletionListener(new VideoLoopCompletionListener(fragment));
                fragment.binding.videoView.setOnPreparedListener(new VideoPreparedListener(fragment));
                // The listeners are set before start() so they are in place before the video
                // begins playing.
                fragment.binding.videoView.start();
            }
        }
    }
}
