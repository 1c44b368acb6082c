package imgvideo.listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

/** Receives the inspiration chosen with the "use" button of the material popup. */
public interface InspirationSelectListener {
    void onInspirationSelected(InspirationListDTO item);
}
