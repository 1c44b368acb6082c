/*
 * Supplies the media selector's image engine, which loads each thumbnail URL into its ImageView
 * through Glide with centre cropping.
 */
package com.prilabex.baselib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import config.SelectorConfig;

/** Thumbnails of the media selector, loaded with Glide (centre-cropped). */
public final class GlideImageLoader implements SelectorConfig.ImageEngine {
    /**
     * One shared loader, created when Holder is first touched.
     */
    public static final class Holder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
