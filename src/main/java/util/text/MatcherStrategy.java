/*
 * Holds the character matcher that a SplitterIterator uses to find separator positions.
 */
package util.text;

public final class MatcherStrategy implements Splitter.SplitStrategy {
    public final CharMatcher matcher;

    public MatcherStrategy(CharMatcher.IsMatcher isMatcher) {
        this.matcher = isMatcher;
    }
}
