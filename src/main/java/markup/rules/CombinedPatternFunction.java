/*
 * Compiles a case-insensitive regex, anchored at the start, that accepts one of several HTML-like
 * openers. These are the helper's open-tag, close-tag and declaration patterns, an empty or normal
 * comment, a processing instruction, a CDATA section, and optionally configured custom tag names.
 * The helper supplies every variable piece, and the function's argument is only cast to Options.
 */
package markup.rules;

import java.util.function.Function;
import java.util.regex.Pattern;

import app.callbacks.ToastHelper;

public final class CombinedPatternFunction implements Function {
    public final DeviceIdHelper rules;

    @Override
    public final Object apply(Object obj) {
        String customTags;
        DeviceIdHelper deviceIdHelper = this.rules;
        DeviceIdHelper.Options options = (DeviceIdHelper.Options) obj;
        String base64_LEGAL_URL_IGNORING_EQUALS = deviceIdHelper.openTag;
        String base64_LEGAL_NONURL = deviceIdHelper.closeTag;
        String noneUrlRegex = deviceIdHelper.declaration;
        // customTagNames is placed inside a non-capturing group as an alternation. For example,
        // "x|y" yields "|<(?:x|y)>|</(?:x|y)>", which adds both opening and closing forms. When
        // custom tags are disabled, nothing is added.
        if (deviceIdHelper.customTagsEnabled) {
            String base64 = deviceIdHelper.customTagNames;
            customTags = "|<(?:" + base64 + ")>|</(?:" + base64 + ")>";
        } else {
            customTags = "";
        }
        // 2 == Pattern.CASE_INSENSITIVE
        return Pattern.compile(ToastHelper.builderOf("^(?:", base64_LEGAL_URL_IGNORING_EQUALS, "|", base64_LEGAL_NONURL, "|<!---->|<!--(?:-?[^>-])(?:-?[^-])*-->|[<][?].*?[?][>]|")
                .append(noneUrlRegex).append("|<!\\[CDATA\\[[\\s\\S]*?\\]\\]>").append(customTags).append(")").toString(), 2);
    }

    /**
     * The helper is the only source of pattern pieces, so it must be populated before apply is
     * called.
     */
    public CombinedPatternFunction(DeviceIdHelper deviceIdHelper) {
        this.rules = deviceIdHelper;
    }
}
