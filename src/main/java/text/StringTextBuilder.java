/*
 * Implements the ReportAiVideoListener text-building calls on top of one StringBuilder. Each
 * append method writes into buffer and returns this, so calls can be chained. The range appends
 * skip null, empty or empty-range input instead of writing anything. toCharSequence, length and
 * toString all read the same buffer, and getBuilder starts a new, empty instance.
 */
package text;

public final class StringTextBuilder implements ReportAiVideoListener {
        /**
         * Public and mutable, so outside code can change the text between appends.
         */
        public final StringBuilder buffer = new StringBuilder();

        @Override
        public CharSequence toCharSequence() {
            // Returns the live buffer itself, so later appends show up in a sequence returned
            // earlier.
            return buffer;
        }

        @Override
        public ReportAiVideoListener appendSpaces(int count) {
            // Appends count spaces; zero or a negative count appends nothing, e.g. 3 gives three
            // spaces.
            while (count-- > 0) {
                buffer.append(' ');
            }
            return this;
        }

        @Override
        public ReportAiVideoListener appendRange(int start, int end, CharSequence sequence) {
            // Skips null, empty, or start >= end input; an end past the sequence length still
            // makes StringBuilder throw IndexOutOfBoundsException.
            if (sequence != null && sequence.length() > 0 && start < end) {
                buffer.append(sequence, start, end);
            }
            return this;
        }

        @Override
        public ReportAiVideoListener getBuilder() {
            // Returns a fresh, empty builder and does not copy this one's text.
            return new StringTextBuilder();
        }

        @Override
        public int length() {
            return buffer.length();
        }

        @Override
        public String toString() {
            return buffer.toString();
        }

        @Override
        public Appendable append(CharSequence sequence, int start, int end) {
            // Same guard as appendRange, but the return type is Appendable.
            if (sequence != null && sequence.length() > 0 && start < end) {
                buffer.append(sequence, start, end);
            }
            return this;
        }

        @Override
        public ReportAiVideoListener append(CharSequence text) {
            if (text != null) {
                // Goes through appendRange over the whole text, so an empty string appends
                // nothing.
                appendRange(0, text.length(), text);
            }
            return this;
        }

        @Override
        public ReportAiVideoListener append(char c) {
            // Appends the character without any check.
            buffer.append(c);
            return this;
        }
    };
