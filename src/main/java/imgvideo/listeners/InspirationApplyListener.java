package imgvideo.listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

/** A page that fills its inputs from an inspiration of its own mode. */
public interface InspirationApplyListener extends InspirationSelectListener {
    void applyInspiration(InspirationListDTO item);
}
