package listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

/** The three-image page: fills its three slots and prompt from a three-image inspiration. */
public interface UploadActionListener {
    void applyInspiration(InspirationListDTO item);
}
