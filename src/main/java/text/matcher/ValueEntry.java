package text.matcher;

import java.util.Map;

/**
 * An entry that contains a key and a value.
 */
public interface ValueEntry<K, V> extends Map.Entry<K, V> {
    
    /**
     * Gets the value from the entry.
     *
     * @return the value stored in the entry
     */
    V value();
}
