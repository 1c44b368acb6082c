/*
 * Holds the views of the song words fragment and returns root from getRoot. The constructor stores
 * its arguments without checks.
 */
package viewbinding;

import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

/**
 * View binding of fragment_ai_music_play_words: the song's title, tags and words in a scroll view.
 */
public final class AiMusicPlayWordsBinding {
    public final NestedScrollView root;
    /**
     * Kept apart from root, though the caller may pass the same NestedScrollView for both.
     */
    public final NestedScrollView scrollView;
    public final TextView titleView;
    public final TextView typeView;
    public final TextView wordsView;
    /**
     * Only stored here; nothing in this class reads it.
     */
    public final int variant;

    public AiMusicPlayWordsBinding(NestedScrollView root, NestedScrollView scrollView, TextView titleView, TextView typeView, TextView wordsView, int variant) {
        this.root = root;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.typeView = typeView;
        this.wordsView = wordsView;
        this.variant = variant;
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
