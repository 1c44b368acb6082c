/*
 * Splits a character sequence on a separator matcher into an unmodifiable list of strings. The
 * constructor fixes the trimmer to NoneMatcher and the limit to Integer.MAX_VALUE, and SplitState
 * keeps empty pieces. splitToList drives a SplitterIterator, whose inherited hasNext does the
 * scanning. For example, "a,,b" on ',' gives "a", "" and "b", and an empty input gives a single
 * empty string.
 */
package util.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Splitter {
    public final int limit;
    public final SplitStrategy strategy;
    public final CharMatcher trimmer;

    public static abstract class SplitState extends LazyIterator<String> {
        public int offset = 0;
        public final boolean omitEmpty;
        public int remaining;
        public final CharSequence toSplit;
        public final CharMatcher trimmer;

        public SplitState(Splitter splitter, CharSequence toSplit) {
            this.trimmer = splitter.trimmer;
            this.omitEmpty = false;
            // remaining counts down from the limit, one per emitted piece. When it reaches 1, the
            // last piece takes the rest of the input.
            this.remaining = splitter.limit;
            this.toSplit = toSplit;
        }
    }

    public Splitter(MatcherStrategy matcherStrategy) {
        CharMatcher.NoneMatcher noneMatcher = CharMatcher.NoneMatcher.INSTANCE;
        this.strategy = matcherStrategy;
        this.trimmer = noneMatcher;
        this.limit = Integer.MAX_VALUE;
    }

    public interface SplitStrategy {
    }

    public final List<String> splitToList(CharSequence sequence) {
        Objects.requireNonNull(sequence);
        Objects.requireNonNull(this.strategy);
        // The strategy is cast to MatcherStrategy, the only implementation passed in by the
        // constructor.
        SplitterIterator splitterIterator = new SplitterIterator((MatcherStrategy) this.strategy, this, sequence);
        ArrayList arrayList = new ArrayList();
        // Every piece is collected before the list is wrapped, so later reads of the result do no
        // further scanning.
        while (splitterIterator.hasNext()) {
            arrayList.add(splitterIterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
