package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * fastjson reading and writing: parse/parseObject give a JsonObject (null for null or empty
 * text), fromJson builds an object of a class or type, toJson/toJsonString write JSON.
 */
public class JsonParser {

    public static JsonObject parse(String text) {
        return JsonObject.wrap(JSON.parseObject(text));
    }

    public static JsonObject parseObject(String text) {
        return parse(text);
    }

    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    public static <T> T fromJson(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static <T> T fromJson(Class<T> cls, String text) {
        return JSON.parseObject(text, cls);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
