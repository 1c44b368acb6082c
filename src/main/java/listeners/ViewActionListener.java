package listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

import imgvideo.listeners.InspirationSelectListener;

/** The three-image page: an inspiration used from the material popup. */
public interface ViewActionListener extends InspirationSelectListener {
    void onInspirationUse(InspirationListDTO item);

    @Override
    default void onInspirationSelected(InspirationListDTO item) {
        onInspirationUse(item);
    }
}
