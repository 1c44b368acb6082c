/*
 * Shows one picture cropped to fill the view and, from API 31 on, blurred by a RenderEffect set
 * once in the constructor; bind passes any non-empty path to ImageLoader, which fills this same
 * view.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 模糊背景图：显示的图片整体高斯模糊（Android 12 起由系统渲染；更早的系统照常显示）。
 */
public class AiBoxBlurImageView extends AppCompatImageView {
    public static final float BLUR_RADIUS = 25f;

    public AiBoxBlurImageView(Context context) {
        this(context, null);
    }

    public AiBoxBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The effect belongs to the view rather than the bitmap, so every picture bind loads
            // later is blurred without setting it again; CLAMP extends the edge pixels so the
            // borders do not fade out.
            setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP));
        }
    }

    /** Shows the picture at path (a local file or a URL); the view blurs it. An empty path is ignored. */
    public void bind(String path) {
        if (path != null && !path.isEmpty()) {
            com.prilabex.baselib.utils.ImageLoader.loadImage(getContext(), this, path, true);
        }
    }
}
