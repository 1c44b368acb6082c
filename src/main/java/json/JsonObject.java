/*
 * Extends fastjson's JSONObject so callers get several accessor spellings over the same underlying
 * getters. The object getters go through wrap, so nested objects come back as JsonObject rather
 * than plain JSONObject. The array getters hand back fastjson's JSONArray unchanged. The primitive
 * getters use fastjson's value forms, which give 0 or false for a missing key.
 */
package json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A parsed JSON object (fastjson), with the accessor names the callers use. Nested objects come
 * back as JsonObject too; a missing key gives null (0 / false for the primitive getters).
 */
public class JsonObject extends JSONObject {

    public JsonObject() {
        super();
    }

    public JsonObject(Map<String, Object> map) {
        super(map);
    }

    /**
     * Null stays null. An instance already of this type is returned as is; any other JSONObject is
     * rebuilt around its inner map.
     */
    static JsonObject wrap(JSONObject object) {
        if (object == null) {
            return null;
        }
        return object instanceof JsonObject ? (JsonObject) object : new JsonObject(object.getInnerMap());
    }

    public JsonObject getJsonObject(String key) {
        return wrap(getJSONObject(key));
    }

    public JsonObject getObject(String key) {
        return getJsonObject(key);
    }

    public JsonObject getAsJsonObject(String key) {
        return getJsonObject(key);
    }

    public JsonObject getJsonData(String key) {
        return getJsonObject(key);
    }

    public JSONArray getJsonArray(String key) {
        return getJSONArray(key);
    }

    public JSONArray getArray(String key) {
        return getJSONArray(key);
    }

    public JSONArray getAsJsonArray(String key) {
        return getJSONArray(key);
    }

    /**
     * getIntValue gives 0 for a missing key, while getAsInteger below returns null for it.
     */
    public int getInt(String key) {
        return getIntValue(key);
    }

    public Integer getAsInteger(String key) {
        return getInteger(key);
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public boolean getAsBoolean(String key) {
        return getBooleanValue(key);
    }

    /**
     * Returns a BigDecimal, so a stored 3 comes back as BigDecimal 3 rather than as an Integer.
     */
    public Number getNumber(String key) {
        return getBigDecimal(key);
    }

    public String toJsonString() {
        return toJSONString();
    }
}
