/*
 * Provides a small character-predicate hierarchy. Subclasses implement matches, and indexIn scans
 * forward for the first matching position. PredicateAdapter bridges to the boxed Predicate2 form.
 * NoneMatcher matches nothing and IsMatcher matches a single char. The splitter uses these both to
 * find separators and to trim pieces.
 */
package util.text;

import app.drm.DrmUtils;

import com.google.common.base.Preconditions;

public abstract class CharMatcher implements Predicate2<Character> {
    public abstract boolean matches(char c);

    /**
     * start may equal the length, which yields -1. A start outside 0 to length throws
     * IndexOutOfBoundsException from checkPositionIndex. For example, "a,b" with IsMatcher(',')
     * from 0 returns 1, and from 2 returns -1.
     */
    public int indexIn(CharSequence sequence, int start) {
        int length = sequence.length();
        Preconditions.checkPositionIndex(start, length);
        while (start < length) {
            if (matches(sequence.charAt(start))) {
                return start;
            }
            start++;
        }
        return -1;
    }

    public static abstract class PredicateAdapter extends CharMatcher {
        @Override // util.text.Predicate2
        @Deprecated
        public final boolean apply(Character character) {
            return matches(character.charValue());
        }
    }

    public static abstract class FixedMatcher extends PredicateAdapter {
        public final String description;

        /**
         * The description is fixed, so every FixedMatcher subclass prints as the none matcher.
         */
        public FixedMatcher() {
            this.description = "CharMatcher.none()";
        }

        @Override
        public final String toString() {
            return this.description;
        }
    }

    public static final class NoneMatcher extends FixedMatcher {
        public static final NoneMatcher INSTANCE = new NoneMatcher();

        /**
         * This skips the scan because nothing can match, but it still rejects an out-of-range
         * start the same way the base method does.
         */
        @Override // util.text.CharMatcher
        public final int indexIn(CharSequence sequence, int start) {
            Preconditions.checkPositionIndex(start, sequence.length());
            return -1;
        }

        @Override // util.text.CharMatcher
        public final boolean matches(char c) {
            return false;
        }
    }

    public static final class IsMatcher extends PredicateAdapter {
        public final char match;

        public IsMatcher(char c) {
            this.match = c;
        }

        @Override // util.text.CharMatcher
        public final boolean matches(char c) {
            return c == this.match;
        }

        @Override
        public final String toString() {
            // Renders the char as a backslash-u escape with four uppercase hex digits. For
            // example, ',' (0x2C) gives "CharMatcher.is('" followed by the escape for 002C and
            // "')".
            StringBuilder builder = DrmUtils.toStringBuilder("CharMatcher.is('");
            char c = this.match;
            // the last four slots receive the hex digits of the matched char
            char[] hexChars = {'\\', 'u', 0, 0, 0, 0};
            // The lowest nibble is written first into slot 5 and moved toward slot 2, so the most
            // significant digit ends up leftmost.
            for (int i = 0; i < 4; i++) {
                hexChars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
                c = (char) (c >> 4);
            }
            builder.append(String.copyValueOf(hexChars));
            builder.append("')");
            return builder.toString();
        }
    }
}
