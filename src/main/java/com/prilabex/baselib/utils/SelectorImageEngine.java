package com.prilabex.baselib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import config.SelectorConfig;

/** Thumbnails of the media selector opened from the storyboard page, loaded with Glide. */
public final class SelectorImageEngine implements SelectorConfig.ImageEngine {
    public static final class Holder {
        public static final SelectorImageEngine instance = new SelectorImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
