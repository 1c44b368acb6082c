package tasks;

import android.widget.ImageView;

import com.prilabex.baselib.utils.ImageLoader;

import imgvideo.adapters.AiImgVideoHistoryAdapter;

/**
 * A deferred UI step, chosen by kind. 12: the image-to-video history list shows the cover of a
 * finished video (first: the adapter, second: the ImageView, third: the cover URL).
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
            case 12:
            default: {
                AiImgVideoHistoryAdapter adapter = (AiImgVideoHistoryAdapter) first;
                ImageLoader.loadImage(adapter.context, (ImageView) second, (String) third);
                return;
            }
        }
    }
}
