package history;

import androidx.lifecycle.Observer;

import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.ui.AiImgVideoSameIdeaActivity;

import shared.SharedHelper;

/**
 * An inspiration used on the same-idea screen goes back to the page that opened it
 * (AiImgVideoSameIdeaActivity.sharedHelper), and the screen closes.
 */
public final class InspirationObserver implements Observer {
    public final AiImgVideoSameIdeaActivity activity;

    public InspirationObserver(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        InspirationListDTO item = (InspirationListDTO) value;
        SharedHelper helper = AiImgVideoSameIdeaActivity.sharedHelper;
        if (item != null && helper != null) {
            helper.onInspirationPicked(item);
        }
        activity.finish();
    }
}
