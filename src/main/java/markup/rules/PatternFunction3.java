/*
 * Kind 0 compiles a regex built from the helper's itemPattern, optionally followed by the custom
 * tag pattern. Any other kind passes the array argument to ArrayMapper.combine. The source object
 * is cast according to kind, so it must be a DeviceIdHelper for kind 0 and an ArrayMapper
 * otherwise.
 */
package markup.rules;

import java.util.function.Function;
import java.util.regex.Pattern;

import app.callbacks.CommonHelpers;
import app.callbacks.ToastHelper;
import markup.convert.ArrayMapper;

public final class PatternFunction3 implements Function {
    public final int kind;
    public final Object source;

    public PatternFunction3(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceIdHelper deviceIdHelper = (DeviceIdHelper) this.source;
                DeviceIdHelper.Options options = (DeviceIdHelper.Options) obj;
                // item is reused for every repetition below, so a change to itemPattern affects
                // every position.
                String item = deviceIdHelper.itemPattern;
                String customTag = deviceIdHelper.customTagsEnabled ? CommonHelpers.surround("", deviceIdHelper.customTagPattern, "") : "";
                // itemPattern is passed seven times across builderOf, the two appendAll calls and
                // the final append, in that order.
                StringBuilder builder = ToastHelper.builderOf("", item, "", item, "");
                ToastHelper.appendAll(builder, item, "", item, "");
                ToastHelper.appendAll(builder, item, "", item, "");
                builder.append(item);
                builder.append("");
                // The custom tag part comes last and is empty when custom tags are disabled.
                builder.append(customTag);
                builder.append("");
                return Pattern.compile(builder.toString());
            default:
                return ((ArrayMapper) this.source).combine((Object[]) obj);
        }
    }
}
