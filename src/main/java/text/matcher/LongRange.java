package text.matcher;

public final class LongRange {
    
    /**
     * Starts inverted (min > max), so an untouched range contains no number and the first include
     * sets both bounds to it.
     */
    public long min = Long.MAX_VALUE;
    public long max = Long.MIN_VALUE;
    
    
    /**
     * Includes the number into the range.
     * after this call, (num >= min && num <= max) will return true.
     *
     * @param num A number to include.
     */
    public void include(long num) {
        min = Math.min(min, num);
        max = Math.max(max, num);
    }
}
