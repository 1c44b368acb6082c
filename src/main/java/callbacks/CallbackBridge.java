package callbacks;

import imgvideo.adapters.MusicItemAdapter;
import imgvideo.adapters.MusicTypeAdapter;

/**
 * Lets the music lists reach their owner: a track list's listener points at the type list
 * (MusicTypeAdapter), the type list's listener at the music popup. target is that owner.
 */
public final class CallbackBridge implements MusicTypeAdapter.MusicListener, MusicItemAdapter.MusicItemListener {
    public final Object target;

    public CallbackBridge(Object target) {
        this.target = target;
    }
}
