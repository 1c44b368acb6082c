package tasks;

import android.text.TextUtils;
import android.widget.ImageView;

import app.adapter.TrailerMaterialAdapter;

import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;

import com.prilabex.baselib.utils.ImageLoader;

import imgvideo.adapters.AiImgVideoHistoryAdapter;

/**
 * A deferred UI step, chosen by kind. 12: the image-to-video history list shows the cover of a
 * finished video (first: the adapter, second: the ImageView, third: the cover URL). 4: the trailer
 * material list shows a picture material (first: the adapter, second: the material, third: the
 * ImageView), from its local file, else from its uploaded URL.
 */
public final class FilterApplyTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FilterApplyTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                TrailerMaterialAdapter adapter = (TrailerMaterialAdapter) first;
                AiTrailerSelectEntity material = (AiTrailerSelectEntity) second;
                String path = TextUtils.isEmpty(material.picFilePath) ? material.url : material.picFilePath;
                ImageLoader.loadImage(adapter.context, (ImageView) third, path);
                return;
            }
            case 12:
            default: {
                AiImgVideoHistoryAdapter adapter = (AiImgVideoHistoryAdapter) first;
                ImageLoader.loadImage(adapter.context, (ImageView) second, (String) third);
                return;
            }
        }
    }
}
