/*
 * Walks the cache maps collected in a CacheBuilder and hands out each one as a fresh HashMap copy,
 * so callers can change what they get without touching the builder's maps.
 */
package app.drm;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class MapEnumerator implements Enumeration {
    public final Enumeration<Map<String, CacheEntry>> entries;

    public MapEnumerator(CacheStore.CacheBuilder builder) {
        entries = Collections.enumeration(builder.caches);
    }

    @Override
    public final boolean hasMoreElements() {
        return entries.hasMoreElements();
    }

    @Override
    public final Object nextElement() {
        return new HashMap<>(entries.nextElement());
    }
}
