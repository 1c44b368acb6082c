/*
 * Combines the Empties contract with paired start and stop lifecycle calls.
 */
package app.markup2;

import text.matcher.Empties;

public interface ChunkSource extends Empties {
    void start();

    void stop();
}
