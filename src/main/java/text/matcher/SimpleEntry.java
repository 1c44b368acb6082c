/*
 * Immutable key/value pair that implements ValueEntry and therefore Map.Entry. Keys and values may
 * be null. equals and hashCode follow the Map.Entry rules, so an instance can equal an entry of
 * another Map.Entry type that holds an equal key and value. setValue always throws.
 */
package text.matcher;

import java.util.Map;
import java.util.Objects;

public final class SimpleEntry<K, V> implements ValueEntry<K, V> {
    public final K key;
    public final V value;
    
    public SimpleEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
    
    // Map.Entry<K, V> methods
    
    /*
     * May return null.
     */
    @Override
    public K getKey() {
        return key;
    }
    
    
    /**
     * May return null.
     */
    @Override
    public V getValue() {
        return value;
    }
    
    @Override
    public V setValue(V value) {
        // The value is fixed at construction.
        throw new IllegalStateException("setValue not supported");
    }
    
    /**
     * May return null.
     */
    @Override
    public V value() {
        return value;
    }
    
    // Object overrides
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        }
        
        Map.Entry<?,?> other = (Map.Entry<?,?>) obj;
        // Objects.equals treats two nulls as equal, so (null, null) equals any other (null, null)
        // entry.
        if (!Objects.equals(key, other.getKey())) {
            return false;
        } else if (!Objects.equals(value, other.getValue())) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // A null part counts as 0. For example, key hash 2 and value hash 5 give 2 ^ 5 = 7.
        int result = (key == null ? 0 : key.hashCode());
        result = result ^ (value == null ? 0 : value.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append('(');
        // For example, key "a" with a null value prints as (a, null).
        if (key == null) {
            sb.append("null");
        } else {
            sb.append(key);
        }
        sb.append(", ");
        if (value == null) {
            sb.append("null");
        } else {
            sb.append(value);
        }
        sb.append(')');
        
        return sb.toString();
    }
}
