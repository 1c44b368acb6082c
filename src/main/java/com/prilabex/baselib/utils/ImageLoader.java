package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * 图片加载（Glide）。model 可以是网络地址、本地路径、Uri、File、Bitmap 或资源 id。
 * isCache 为 false 时跳过内存与磁盘缓存，用于同一路径的文件被改写后重新读取。
 */
public final class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, Object model) {
        loadImage(context, imageView, model, true);
    }

    public static void loadImage(Context context, ImageView imageView, Object model, boolean isCache) {
        RequestBuilder<Drawable> request = request(context, imageView, model, isCache);
        if (request != null) {
            request.into(imageView);
        }
    }

    /** Loads the picture scaled to the given size in pixels (height first, as the callers pass it). */
    public static void loadImage(Context context, ImageView imageView, Object model, int height, int width) {
        RequestBuilder<Drawable> request = request(context, imageView, model, true);
        if (request != null) {
            request.apply(new RequestOptions().override(Math.max(width, 1), Math.max(height, 1))).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, Object model, boolean isCache) {
        RequestBuilder<Drawable> request = request(context, imageView, model, isCache);
        if (request != null) {
            request.apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** Loads the picture with its corners rounded by radius pixels. */
    public static void loadRoundedImage(Context context, ImageView imageView, Object model, float radius) {
        RequestBuilder<Drawable> request = request(context, imageView, model, true);
        if (request != null) {
            request.apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, (int) radius)))).into(imageView);
        }
    }

    /** As above, showing placeholderRes while loading and when the load fails. */
    public static void loadRoundedImage(Context context, ImageView imageView, Object model, int radius, int placeholderRes) {
        RequestBuilder<Drawable> request = request(context, imageView, model, true);
        if (request != null) {
            request.apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, radius)))
                    .placeholder(placeholderRes).error(placeholderRes)).into(imageView);
        }
    }

    /**
     * Null when there is nothing to load into, or the page is already finishing (Glide refuses
     * loads for destroyed activities).
     */
    private static RequestBuilder<Drawable> request(Context context, ImageView imageView, Object model, boolean isCache) {
        if (imageView == null) {
            return null;
        }
        Context ctx = context != null ? context : imageView.getContext();
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return null;
        }
        RequestBuilder<Drawable> request = Glide.with(ctx).load(model);
        if (!isCache) {
            request = request.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
        }
        return request;
    }
}
