/*
 * Base for per-element render state, implementing RenderContext. It keeps the owning TagWriter,
 * the current AstNode renderer, and a depth counter; hasPending reports true whenever depth is
 * nonzero. Subclasses must supply extendAttributes.
 */
package app.markup2;

import app.ast.AstNode;
import app.html.EditableAttributes;
import app.html.MarkupAttributes;
import app.markup.AttributeTarget;
import app.render.RenderContext;

public abstract class ElementProcessor implements RenderContext {
    public final TagWriter owner;
    public AstNode renderer = null;
    public int depth = 0;

    public ElementProcessor(TagWriter outer) {
        this.owner = outer;
    }

    public final boolean hasPending() {
        return this.depth != 0;
    }

    public abstract EditableAttributes extendAttributes(AttributeTarget target, MarkupAttributes attributes);
}
