package app.markup;

import options.ResolutionContext;

/**
 * Indicates a node that can be resolved against a paragraph and a context<p>
 */
public interface Resolvable {
    /**
     * Returns true when this node resolves for the given paragraph and context.
     */
    public boolean resolve(LineBreakNode rootNode, ResolutionContext resolutionContext);
}
