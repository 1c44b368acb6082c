/*
 * Fills the popup's preview from one inspiration. The words and cover are always set. The video
 * view plays a looping clip only when coverVideo is non-empty, and is hidden otherwise.
 */
package popup;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.pop.PopMaterialHeng16Video;

/**
 * Fills the preview box of PopMaterialHeng16Video after it has its size: the words, the cover, and
 * the video when the inspiration has one.
 */
public final class PreviewLoadTask implements Runnable {
    public final PopMaterialHeng16Video popup;
    public final InspirationListDTO inspiration;

    public PreviewLoadTask(PopMaterialHeng16Video popup, InspirationListDTO inspiration) {
        this.popup = popup;
        this.inspiration = inspiration;
    }

    @Override
    public void run() {
        popup.wordsText.setText(inspiration.inspirationWords);
        ImageLoader.loadImage(popup.getContext(), popup.coverImage, inspiration.coverImg);
        // A null or empty coverVideo hides the video view and stops here, so only the words and
        // cover show.
        if (TextUtils.isEmpty(inspiration.coverVideo)) {
            popup.videoView.setVisibility(View.GONE);
            return;
        }
        popup.videoView.setVisibility(View.VISIBLE);
        // This is set before the URI, so the first prepare already loops the clip.
        popup.videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        popup.videoView.setVideoURI(Uri.parse(inspiration.coverVideo));
        popup.videoView.start();
    }
}
