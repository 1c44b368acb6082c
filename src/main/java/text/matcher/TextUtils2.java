package text.matcher;

/**
 * Static text helpers for escaping and for int min, max and clamp.
 */
public final class TextUtils2 {
    
    /**
     * Escapes the string <code>text</code>.
     * <p>
     * Newline, tab, backspace, form feed and carriage return are replaced by
     * {@code \n}, {@code \t}, {@code \b}, {@code \f} and {@code \r}; a double quote
     * becomes {@code \"} and the NUL character {@code \0}. Any other character below
     * a space is written as {@code %} followed by two hex digits.
     *
     * @param text the text to escape, may be {@code null}
     * @return the escaped string, or {@code "null"} if the text is {@code null}
     */
    public static String escape(CharSequence text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        escapeTo(sb, text);
        return sb.toString();
    }
    
    /**
     * Appends to out without clearing it. A null text throws NullPointerException here, unlike
     * escape.
     */
    public static void escapeTo(StringBuilder out, CharSequence text) {
        for (int i = 0, size = text.length(); i < size; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\n':
                    out.append("\\n");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\"':
                    out.append("\\\"");
                    break;
                case '\0':
                    out.append("\\0");
                    break;
                default:
                    // Other chars below a space become % plus two lowercase hex digits, so code 27
                    // becomes "%1b". All chars from space upward, including non-ASCII, are copied
                    // unchanged.
                    if (c < ' ') {
                        out.append('%');
                        out.append(String.format("%02x", Integer.valueOf(c)));
                    } else {
                        out.append(c);
                    }
            }
        }
    }
    
    
    
    /**
     * startMax takes part in the comparison and is returned for an empty array. For example,
     * maxOf({3, 9}, 0) is 9, but maxOf({-5}, 0) is 0.
     */
    public static int maxOf(int[] values, int startMax) {
        var max = startMax;
        for (var value : values) {
            if (max < value) {
                max = value;
            }
        }
        return max;
    }
    
    
    /**
     * Mirror of maxOf. For example, minOf({4, 7}, 10) is 4, and an empty array returns startMin.
     */
    public static int minOf(int[] values, int startMin) {
        var min = startMin;
        for (var value : values) {
            if (min > value) {
                min = value;
            }
        }
        return min;
    }
    
    /**
     * Limits coerceIn to the range [common, last]. For example, clamp(15, 0, 10) is 10 and
     * clamp(-3, 0, 10) is 0. If common > last, the result is always last.
     */
    public static int clamp(int coerceIn, int common, int last) {
        return Math.min(Math.max(coerceIn, common), last);
    }
}
