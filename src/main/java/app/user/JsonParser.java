package app.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson reader/writer: fromJson(json, type) builds the object (null for null or empty text),
 * toJson writes it. parse, parseObject and parseType are the same read.
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T parseObject(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T parseType(String json, Type type) {
        return fromJson(json, type);
    }

    /** The same read with the class first, as most callers write it. */
    public <T> T fromJson(Class<T> cls, String json) {
        return fromJson(json, cls);
    }

    /** The class-first read of the chat file details: text that is not the class's JSON gives null. */
    public <T> T parseObject(Class<T> cls, String json) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
