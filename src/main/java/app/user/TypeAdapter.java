package app.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Converts Java objects to and from JSON.
 *
 * @param <T> the Java type that this adapter converts to and from JSON.
 */
public abstract class TypeAdapter<T> {

  /**
   * Writes one JSON value (an array, object, string, number, boolean or null)
   * for {@code value}.
   *
   * @param value the Java object to write. May be null.
   */
  public abstract void write(JsonWriter out, T value) throws IOException;

  /**
   * Converts {@code value} to a JSON document and writes it to {@code out}.
   *
   * @param value the Java object to convert. May be null.
   */
  public final void toJson(Writer out, T value) throws IOException {
    // Neither flushes nor closes the writer; out stays owned by the caller, who must flush or
    // close it to see everything written.
    JsonWriter writer = new JsonWriter(out);
    write(writer, value);
  }

  /**
   * This wrapper method is used to make a type adapter null tolerant. In
   * general, a type adapter is required to handle nulls in write and read
   * methods. Here is how this is typically done:<br>
   * <pre>
   * write(JsonWriter out, T value) throws IOException {
   *   if (value == null) {
   *     out.nullValue();
   *   }
   *   else {
   *     // write non-null value here
   *   }
   * }
   * </pre>
   * A not-null-safe type adapter can be made null-safe by wrapping it
   * using this method.
   *
   * @return A null safe type adapter.
   */
  public final TypeAdapter<T> nullSafe() {
    // Nulls never reach the wrapped adapter: a null value is written as JSON null, and a JSON null
    // reads back as null.
    return new TypeAdapter<T>() {
      @Override public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          TypeAdapter.this.write(out, value);
        }
      }

      @Override public T read(JsonReader reader) throws IOException {
        // peek() does not consume the token, so nextNull() is needed to move past it before
        // returning.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }

  /**
   * Converts {@code value} to a JSON document.
   *
   * @param value the Java object to convert. May be null.
   */
  public final String toJson(T value) {
    StringWriter stringWriter = new StringWriter();
    // Any IOException raised by write() is rethrown unchecked as JsonIOException, so this overload
    // declares no checked exception.
    try {
      toJson(stringWriter, value);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
    return stringWriter.toString();
  }

  /**
   * Converts {@code value} to a JSON tree.
   *
   * @param value the Java object to convert. May be null.
   * @return the converted JSON tree.
   */
  public final JsonElement toJsonTree(T value) {
    try {
      // Builds an in-memory JsonElement instead of text; IOExceptions are rethrown as
      // JsonIOException.
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      write(jsonWriter, value);
      return jsonWriter.get();
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

  /**
   * Reads one JSON value (an array, object, string, number, boolean or null)
   * of type {@code T} from the next value in the JSON stream.
   *
   * @return the converted Java object. May be null.
   */
  public abstract T read(JsonReader in) throws IOException;

  /**
   * Converts the JSON document in {@code in} to a Java object.
   *
   * @return the converted Java object. May be null.
   */
  public final T fromJson(Reader in) throws IOException {
    JsonReader reader = new JsonReader(in);
    // Reads exactly one JSON value; anything after it in the stream is left unread.
    return read(reader);
  }

  /**
   * Converts {@code json} to a Java object.
   *
   * @return the converted Java object. May be null.
   */
  public final T fromJson(String json) throws IOException {
    // Unlike toJson(T) and fromJsonTree, this overload still passes IOException on to the caller.
    return fromJson(new StringReader(json));
  }

  /**
   * Converts {@code jsonTree} to a Java object.
   *
   * @param jsonTree the JSON tree to convert.
   */
  public final T fromJsonTree(JsonElement jsonTree) {
    try {
      JsonReader jsonReader = new JsonTreeReader(jsonTree);
      return read(jsonReader);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }
}
