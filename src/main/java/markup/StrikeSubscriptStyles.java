/*
 * Holds four named Mapper keys for the opening and closing strings of strikethrough and subscript
 * styles; it declares both plugin interfaces but overrides none of their methods.
 */
package markup;

import config.Mapper;

import app.markup2.ViewBinderBase;

import parser.MarkupParser;

public final class StrikeSubscriptStyles implements MarkupParser.Plugin, ViewBinderBase.Plugin {
    public static final Mapper<String> strikethroughOpenStyle = new Mapper<>("STRIKETHROUGH_STYLE_HTML_OPEN");
    public static final Mapper<String> strikethroughCloseStyle = new Mapper<>("STRIKETHROUGH_STYLE_HTML_CLOSE");
    public static final Mapper<String> subscriptOpenStyle = new Mapper<>("SUBSCRIPT_STYLE_HTML_OPEN");
    public static final Mapper<String> subscriptCloseStyle = new Mapper<>("SUBSCRIPT_STYLE_HTML_CLOSE");

}
