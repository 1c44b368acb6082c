/*
 * A JSON object node that keeps its properties in insertion order in a LinkedHashMap and writes
 * them through Jackson, either plainly or wrapped in a type id. Both serialize paths walk the same
 * map. They skip empty array values when a provider is given and that provider has
 * WRITE_EMPTY_JSON_ARRAYS disabled; with a null provider nothing is skipped. putNode replaces null
 * with NullNode.instance. Equality and hash code come from the map alone.
 */
package json.tree;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

/**
 * TreeNode that represents JSON Object values.
 * Underlying JSON Object representation is as a {@link LinkedHashMap}
 * which allows convenient pass-through ordering of Object Properties
 * read from JSON content and output in same order.
 */
public final class ObjectNode
    extends ContainerNode<ObjectNode>
{
    private static final long serialVersionUID = 1L;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public final LinkedHashMap children = new LinkedHashMap();

    public ObjectNode(NodeFactory nc) { super(nc); }

    /*
    /**********************************************************************
    /* Serialization
    /**********************************************************************
     */

	@Override
    public final void serialize(JsonGenerator g, SerializerProvider ctxt) throws IOException {
        // empty arrays are skipped unless the provider asks to write them
        boolean skipEmpty = (ctxt != null
        		&& !ctxt.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS));
        // Passing this node gives the generator the object being written as its current value.
        g.writeStartObject(this);
        for (Map.Entry en : (Set<Map.Entry>) children.entrySet()) {
        	BaseNode value = (BaseNode) en.getValue();
            // A skipped entry writes neither its name nor its value, so an empty array property
            // disappears entirely instead of leaving a dangling key.
            if (skipEmpty && value instanceof ArrayNode && value.isEmpty())
            	continue;
            g.writeFieldName((String) en.getKey());
            // Children are written with plain serialize, so only this object gets a type id, not
            // its nested values.
            value.serialize(g, ctxt);
        }
        g.writeEndObject();
    }

	@Override
    public final void serializeWithType(JsonGenerator g, SerializerProvider ctxt,
            TypeSerializer typeSer) throws IOException
    {
        boolean skipEmpty = (ctxt != null  && 
        		!ctxt.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS));
        // writeTypePrefix writes the object start for a START_OBJECT id, which is why no
        // writeStartObject call appears here. writeTypeSuffix closes the object.
        final WritableTypeId typeIdDef = typeSer.typeId(this, JsonToken.START_OBJECT);
        WritableTypeId typedId = typeSer.writeTypePrefix(g, typeIdDef);
        for (Map.Entry en : (Set<Map.Entry>) children.entrySet()) {
        	BaseNode value = (BaseNode) en.getValue();
            if (skipEmpty && value instanceof ArrayNode && value.isEmpty()) {
            	continue;
            }
            g.writeFieldName((String) en.getKey());
            value.serialize(g, ctxt);
        }
        typeSer.writeTypeSuffix(g, typedId);
    }

    /*
    /**********************************************************************
    /* Public API, read-access, traversal
    /**********************************************************************
     */

    // // // Query methods

    @Override
    public final boolean isEmpty() { return children.isEmpty(); }

    // // // Accessors

    @Override
	public final Iterator<JsonNode> elements() {
        // Values come back in insertion order, the same order the serialize methods use.
        return children.values().iterator();
    }

    /*
    /**********************************************************************
    /* Extended ObjectNode API, mutators
    /**********************************************************************
     */

    public final JsonNode putNode(String propertyName, JsonNode value) {
        // Returns the previous value for that name, or null if there was none. Replacing a value
        // keeps the key's original position in the order.
        return (JsonNode) children.put(propertyName, value == null ? NullNode.instance : value);
    }

    /*
    /**********************************************************************
    /* Standard methods
    /**********************************************************************
     */

    @Override
    public final boolean equals(Object o)
    {	if (o == this) return true;
        if (o == null) return false;

        if (o instanceof ObjectNode) {
            ObjectNode other = (ObjectNode) o;
            // Map equality ignores order, so two objects with the same properties in a different
            // order are equal.
            return children.equals(other.children);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return children.hashCode();
    }
}
