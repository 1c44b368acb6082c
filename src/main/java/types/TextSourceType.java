package types;

import sytevo.MusicCreationMode;

/**
 * The script page's text sources under the name its text watcher uses: the same values as
 * sytevo.MusicCreationMode, which the page itself reads.
 */
public final class TextSourceType {
    public static final MusicCreationMode Custom = MusicCreationMode.Custom;
    public static final MusicCreationMode History = MusicCreationMode.History;
    public static final MusicCreationMode Tweet = MusicCreationMode.Tweet;

    private TextSourceType() {
    }
}
