package text.matcher;

/**
 * Builds a ", "-separated string lazily. A separator is only written before the next append, and
 * only after checkChanged saw the buffer length change.
 */
public final class Joiner {
   
    public boolean needsSeparator  = false;
    /**
     * Buffer length seen at the last checkChanged or resetLength call.
     */
    public int lastLength = EMPTY_LENGTH;
    public StringBuilder builder = null;
    
    /**
     * Appends the given integer to the buffer.
     */
    public void appendInt(int value) {
        // Unlike appendString, this always appends, so it also writes any pending separator.
        appendSeparator();
        builder.append(value);
    }
    
    /**
     * Appends the given string to the buffer.
     */
    public void appendString(String value) {
        // A null or empty string adds nothing and leaves a pending separator pending.
        if (value == null || value.isEmpty()) {
            return;
        }
        appendSeparator();
        builder.append(value);
    }
    
    /**
     * Creates the buffer if needed and appends a pending separator.
     */
    public void appendSeparator() {
        if (builder == null) {
            builder = new StringBuilder();
        }
        if (needsSeparator) {
            builder.append(", ");
            needsSeparator = false;
        }
    }
    
    
    /**
     * Checks the content and conditionally sets the needs separator flag.
     */
    public void checkChanged() {
        // For example, lastLength 0 and a buffer of length 3 set the flag, so the next append
        // writes ", " first. An unchanged length leaves the flag as it was.
        int currentLength  = builder != null ? builder.length() : EMPTY_LENGTH;
        if (lastLength != currentLength) {
            needsSeparator = true;
        }
        lastLength = currentLength;
    }
    
    /**
     * Clears the separator flag and remembers the current buffer length.
     */
    public void resetLength()
    {
        // Drops a pending separator so the next append joins directly.
        needsSeparator = false;
        if (builder != null) {
            lastLength = builder.length();
        } else {
            lastLength = EMPTY_LENGTH;
        }
    }
    
    @Override
    public String toString() {
        // Returns "" when nothing was ever appended.
        return builder == null ? "" : builder.toString();
    }
    
    /**
     * The empty length for the String buffer.
     */
    private static final int EMPTY_LENGTH = 0;
}
