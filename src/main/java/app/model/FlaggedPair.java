/*
 * A FlaggedBase built with flag true that holds a source part and a target part, options for the
 * left and right sides, and an extra CombinedPart. The constructor also runs PartCombiner.combine
 * on the pair and then builds a PartLink between them; neither result is stored, so any effect of
 * those calls happens only once, when the object is made.
 */
package app.model;

import helpers.PartCombiner;
import parts.CombinedPart;
import parts.PartLink;
import parts.PartOptions;
import parts.SourcePart;
import parts.TargetPart;

public final class FlaggedPair extends FlaggedBase {
    public int count;
    public int mode;
    public SourcePart src;
    public TargetPart dst;
    public CombinedPart extra;
    public PartOptions left;
    public PartOptions right;

    public FlaggedPair(int mode, int count, SourcePart src, TargetPart dst, PartOptions left, PartOptions right, CombinedPart extra) {
        super(true);
        this.count = count;
        this.mode = mode;
        this.src = src;
        this.dst = dst;
        this.extra = extra;
        this.left = left;
        this.right = right;
        PartCombiner.combine(src, dst);
        new PartLink(src, dst);
    }
}
