/*
 * A TaggedText of kind 0, built with flag false, that holds a start and end pair and a
 * CombinedPart newly constructed from source.
 */
package app.model;

import parts.CombinedPart;

public final class CopiedTaggedText extends TaggedText {
    public int start;
    public int end;
    public CombinedPart copy;

    public CopiedTaggedText(int start, int end, CombinedPart source, String text) {
        super(0, text, false);
        this.start = start;
        this.end = end;
        this.copy = new CombinedPart(source);
    }
}
