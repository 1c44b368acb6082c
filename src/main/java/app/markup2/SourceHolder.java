/*
 * Immutable holder wrapping one TypedSource, accepted as a raw type.
 */
package app.markup2;

import app.render.TypedSource;

public final class SourceHolder {
    public final TypedSource<?> source;

    public SourceHolder(TypedSource source) {
        this.source = source;
    }
}
