/*
 * A FlaggedBase built with flag false that holds a mode, a size and a CombinedPart newly
 * constructed from the given source.
 */
package app.model;

import parts.CombinedPart;

public final class FlaggedCopy extends FlaggedBase {
    public int mode;
    public int size;
    public CombinedPart copy;

    public FlaggedCopy(int mode, int size, CombinedPart source) {
        super(false);
        this.mode = mode;
        this.size = size;
        this.copy = new CombinedPart(source);
    }
}
