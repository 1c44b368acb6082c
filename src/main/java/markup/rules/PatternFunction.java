/*
 * Acts as one of two functions chosen by kind. Kind 0 compiles a regex from the helper's pieces:
 * the prefix (only when enabled), then the alternate or default middle, then the body, then the
 * suffix. Any other kind passes the array argument to ArrayMapper.convert.
 */
package markup.rules;

import java.util.function.Function;
import java.util.regex.Pattern;

import app.callbacks.CommonHelpers;
import app.callbacks.ToastHelper;
import markup.convert.ArrayMapper;

public final class PatternFunction implements Function {
    /**
     * kind must match what source holds. Kind 0 casts source to DeviceIdHelper and other kinds
     * cast it to ArrayMapper, so a mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object source;

    public PatternFunction(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceIdHelper deviceIdHelper = (DeviceIdHelper) this.source;
                DeviceIdHelper.Options options = (DeviceIdHelper.Options) obj;
                // A disabled prefix contributes nothing, so the pattern then begins with the
                // middle part.
                String prefix = deviceIdHelper.prefixEnabled ? CommonHelpers.concat(deviceIdHelper.prefixPattern, "") : "";
                String middle = deviceIdHelper.alternateEnabled ? CommonHelpers.surround("", deviceIdHelper.alternatePattern, "") : CommonHelpers.concat(deviceIdHelper.defaultPattern, "");
                String body = deviceIdHelper.bodyPattern;
                // The suffix follows the same alternateEnabled flag as the middle part. As a
                // result, the alternate middle is always paired with the alternate suffix and the
                // default middle with the default suffix.
                String suffix = deviceIdHelper.alternateEnabled ? deviceIdHelper.alternateSuffix : deviceIdHelper.defaultSuffix;
                StringBuilder builder = ToastHelper.builderOf("", prefix, middle, body, "");
                builder.append(suffix);
                builder.append("");
                return Pattern.compile(builder.toString());
            default:
                return ((ArrayMapper) this.source).convert((Object[]) obj);
        }
    }
}
