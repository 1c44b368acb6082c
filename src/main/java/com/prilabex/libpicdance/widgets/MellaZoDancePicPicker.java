package com.prilabex.libpicdance.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prilabex.baselib.utils.ImageLoader;

/**
 * Shows the picture a dance is made from: the one the user picked, or the one a style or another
 * screen brings along.
 */
public class MellaZoDancePicPicker extends FrameLayout {
    public final ImageView pictureView;
    public String picturePath;

    public MellaZoDancePicPicker(Context context) {
        this(context, null);
    }

    public MellaZoDancePicPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPicturePath(String path) {
        picturePath = path;
        ImageLoader.loadImage(getContext(), pictureView, path, true);
    }
}
