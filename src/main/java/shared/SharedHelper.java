package shared;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

/** The page that opened the same-idea screen; it receives the inspiration used there. */
public interface SharedHelper {
    void onInspirationPicked(InspirationListDTO item);
}
