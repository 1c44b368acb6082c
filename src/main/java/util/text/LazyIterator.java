/*
 * Iterator base for split results. hasNext computes the next piece on demand and caches it in
 * nextValue, and next hands that piece out and clears the cache. The computation casts this to
 * Splitter.SplitState and SplitterIterator, so only those subclasses work. state holds 1 while a
 * piece is cached, 2 when none is, 3 after the input is exhausted and 4 while computing.
 */
package util.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.camera.ArrayIndexHelper;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class LazyIterator<T> implements Iterator<T> {
    @NullableDecl
    public String nextValue;
    /**
     * Starting at 2 means the first hasNext call computes a piece.
     */
    public int state = 2;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // state is set to 4 before computing and changed only when the computation finishes. An
        // exception during the scan therefore leaves every later call throwing
        // IllegalStateException.
        if (this.state == 4) {
            throw new IllegalStateException();
        }
        switch (ArrayIndexHelper.indexOf(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                this.state = 4;
                Splitter.SplitState splitState = (Splitter.SplitState) this;
                // start marks the beginning of the piece being built. It is reset to the new
                // offset whenever a piece is skipped.
                int start = splitState.offset;
                String computeNext = null;
                while (true) {
                    int offset = splitState.offset;
                    // An offset of -1 means the whole input has been consumed, so iteration ends
                    // with state 3 and no value.
                    if (offset == -1) {
                        splitState.state = 3;
                        break;
                    } else {
                        SplitterIterator splitterIterator = (SplitterIterator) splitState;
                        // Finds the next separator at or after offset. With no separator left, the
                        // piece runs to the end of the input and offset becomes -1, making this
                        // the last piece.
                        int end = splitterIterator.splitter.matcher.indexIn(splitterIterator.toSplit, offset);
                        if (end == -1) {
                            end = splitState.toSplit.length();
                            splitState.offset = -1;
                        } else {
                            splitState.offset = end + 1;
                        }
                        int nextOffset = splitState.offset;
                        // When the new offset equals the piece start, no progress was made. Offset
                        // steps one further and becomes -1 once it would pass the input length.
                        if (nextOffset == start) {
                            int advancedOffset = nextOffset + 1;
                            splitState.offset = advancedOffset;
                            if (advancedOffset > splitState.toSplit.length()) {
                                splitState.offset = -1;
                            }
                        } else {
                            // The trimmer strips matching characters from both ends of the piece.
                            // The NoneMatcher the splitter installs matches nothing, so pieces
                            // keep their characters.
                            while (start < end && splitState.trimmer.matches(splitState.toSplit.charAt(start))) {
                                start++;
                            }
                            while (end > start && splitState.trimmer.matches(splitState.toSplit.charAt(end - 1))) {
                                end--;
                            }
                            // Because omitEmpty is false here, empty pieces are kept. For example,
                            // "a,,b" on ',' yields "a", "" and "b", and "a," yields "a" then "".
                            if (!splitState.omitEmpty || start != end) {
                                int remaining = splitState.remaining;
                                // When only one piece remains under the limit, that piece swallows
                                // the rest of the input, including later separators. remaining
                                // starts at Integer.MAX_VALUE here and drops by one per piece.
                                if (remaining == 1) {
                                    end = splitState.toSplit.length();
                                    splitState.offset = -1;
                                    while (end > start && splitState.trimmer.matches(splitState.toSplit.charAt(end - 1))) {
                                        end--;
                                    }
                                } else {
                                    splitState.remaining = remaining - 1;
                                }
                                computeNext = splitState.toSplit.subSequence(start, end).toString();
                                break;
                            } else {
                                start = splitState.offset;
                            }
                        }
                    }
                }
                this.nextValue = computeNext;
                // state becomes 3 only when the loop hits an offset of -1, so any other exit has a
                // cached piece to report.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override // java.util.Iterator
    public final T next() {
        // hasNext computes a piece if none is cached. Resetting state to 2 afterward forces the
        // next call to compute a fresh piece.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 2;
        String value = this.nextValue;
        this.nextValue = null;
        return (T) value;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
