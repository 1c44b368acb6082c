package listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

import imgvideo.listeners.InspirationSelectListener;

import shared.SharedHelper;

/**
 * The single-image page: an inspiration used from the material popup, or on the same-idea screen,
 * fills the page.
 */
public interface InspirationListener extends InspirationSelectListener, SharedHelper {
    @Override
    void onInspirationPicked(InspirationListDTO item);

    void onInspirationClick(InspirationListDTO item);

    @Override
    default void onInspirationSelected(InspirationListDTO item) {
        onInspirationPicked(item);
    }
}
