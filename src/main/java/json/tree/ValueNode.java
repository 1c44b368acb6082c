/*
 * A base for leaf nodes. Each subclass supplies its token type and its plain serialize, and the
 * shared serializeWithType wraps that output in a type id built from the token.
 */
package json.tree;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

/**
 * This intermediate base class is shared by value
 * (leaf) nodes.
 */
public abstract class ValueNode
    extends BaseNode
{
    private static final long serialVersionUID = 1L;

	public abstract JsonToken tokenType();

    @Override
    public final void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) throws IOException
    {
        WritableTypeId typeIdDef = typeSer.typeId(
                this, tokenType());
        // The id returned by writeTypePrefix must be passed to writeTypeSuffix, with the plain
        // value written between the two.
        WritableTypeId typedId = typeSer.writeTypePrefix(g, typeIdDef);
        serialize(g, provider);
        typeSer.writeTypeSuffix(g, typedId);
    }
}
