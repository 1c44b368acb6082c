/*
 * Holds one static int constant, DEFAULT_VALUE, which the static initializer sets to 0 when the
 * class loads.
 */
package app.handlers;

import java.util.ArrayList;

public final class CacheDefaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ArrayList<>();
    }
}
