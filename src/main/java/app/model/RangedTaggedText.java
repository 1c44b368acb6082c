/*
 * A TaggedText of kind 0, built with flag true, that spans startIndex to endIndex and ties a
 * source part to a target part. The constructor stores PartCombiner.combine's result for the pair
 * in combined and then builds a PartLink for them, keeping no reference to the link.
 */
package app.model;

import helpers.PartCombiner;
import parts.CombinedPart;
import parts.PartLink;
import parts.PartOptions;
import parts.SourcePart;
import parts.TargetPart;

public final class RangedTaggedText extends TaggedText {
    public int startIndex;
    public int endIndex;
    public SourcePart source;
    public TargetPart target;
    public PartOptions options;
    public CombinedPart combined;

    public RangedTaggedText(int startIndex, int endIndex, SourcePart source, TargetPart target, PartOptions options, String text) {
        super(0, text, true);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.source = source;
        this.target = target;
        this.combined = PartCombiner.combine(source, target);
        this.options = options;
        new PartLink(source, target);
    }
}
