/*
 * Exposes a LinkResolution for whatever result the implementer represents.
 */
package app.markup2;

import app.render.LinkResolution;

public interface ResultSource {
    LinkResolution getLinkResolution();
}
