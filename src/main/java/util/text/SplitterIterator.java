/*
 * Concrete split iterator that combines the splitter's settings, taken through SplitState, with
 * the MatcherStrategy whose matcher hasNext calls to find each separator.
 */
package util.text;

public final class SplitterIterator extends Splitter.SplitState {
    public final MatcherStrategy splitter;

    public SplitterIterator(MatcherStrategy matcherStrategy, Splitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);
        this.splitter = matcherStrategy;
    }
}
