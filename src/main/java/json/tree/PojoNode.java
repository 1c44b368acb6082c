/*
 * Wraps an arbitrary Java object as a leaf node and serializes it by delegating. A null value goes
 * to the provider's null serializer, and an object implementing JsonSerializable writes itself.
 * Anything else goes through the serializer the provider finds for its runtime class. Equality and
 * hash code follow the wrapped value's own equals and hashCode, and a null value equals only
 * another null value.
 */
package json.tree;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Value container node type used for "POJO" type values.
 * POJO (Plain Old Java Object) here means a regular Java
 * Object type used for data binding (or equivalent).
 */
public final class PojoNode
    extends ValueNode
{
    private static final long serialVersionUID = 2L;

    /*
    /**********************************************************************
    /* Configuration
    /**********************************************************************
     */

    public final Object value;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public PojoNode(Object v) { value = v; }

    /*
    /**********************************************************************
    /* Overridden methods
    /**********************************************************************
     */

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        // Every branch calls through the provider, so serializing needs a non-null provider, even
        // for a null value.
        if (value == null) {
            provider.defaultSerializeNull(g);
        } else if (value instanceof JsonSerializable) {
            ((JsonSerializable) value).serialize(g, provider);
        } else {
            // behave as if we got any other POJO...
        	provider.findValueSerializer(value.getClass()).serialize(value, g, provider);
        }
    }

    /**
     * ValueNode.serializeWithType builds this node's type id from this token.
     */
    @Override
    public final JsonToken tokenType() { return JsonToken.VALUE_EMBEDDED_OBJECT; }

    /*
    /**********************************************************************
    /* Standard methods
    /**********************************************************************
     */

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof PojoNode) {
            PojoNode other = (PojoNode) o;
            // Two nodes that both wrap null are equal, so the null case is checked before calling
            // equals on the value.
            if (value == null) {
                return other.value == null;
            }
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null hashes to 0, which stays consistent with the null case in equals.
        return value == null ? 0 : value.hashCode();
    }
}
