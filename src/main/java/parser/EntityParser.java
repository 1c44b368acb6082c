package parser;

/** The parser the record page's tips are read with: json.JsonParser, parseEntity being its fromJson. */
public class EntityParser extends json.JsonParser {
    public Object parseEntity(Class cls, String text) {
        return fromJson(cls, text);
    }
}
