/*
 * A leaf node for a string value. It is written as a JSON string, or as JSON null when the value
 * is null.
 */
package json.tree;

import java.io.IOException;
import java.util.Objects;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Value node that contains String values.
 */
public final class StringNode
    extends ValueNode
{
    private static final long serialVersionUID = 2L;
	/**
	 * A shared instance for the empty string.
	 */
	public final static StringNode EMPTY = new StringNode("");

    public final String value;

    public StringNode(String v) { value = v; }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        if (value == null) {
            g.writeNull();
        } else {
            g.writeString(value);
        }
    }

    @Override
    public final JsonToken tokenType() { return JsonToken.VALUE_STRING; }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof StringNode) {
            // Objects.equals makes two null-valued nodes equal, and Objects.hashCode gives 0 for
            // null to match.
            return Objects.equals(((StringNode) o).value, value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(value);
    }
}
