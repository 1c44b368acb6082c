package engine;

import com.prilabex.libselector.entity.LocalMedia;

/**
 * Extra rule of the media selector: which items may be shown. Pictures and videos with a content
 * URI and a mime type are kept.
 */
public class SelectorEngine {
    public boolean accept(LocalMedia media) {
        return media.path != null && media.mimeType != null;
    }
}
