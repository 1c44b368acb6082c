/*
 * Works the same way as PatternFunction but without a suffix. Kind 0 compiles prefix (when
 * enabled), middle (alternate or default) and body into a regex. Other kinds pass the array
 * argument to ArrayMapper.combine instead of convert.
 */
package markup.rules;

import java.util.function.Function;
import java.util.regex.Pattern;

import app.callbacks.CommonHelpers;
import markup.convert.ArrayMapper;

public final class PatternFunction2 implements Function {
    public final int kind;
    public final Object source;

    /**
     * The integer selects the branch in apply, and the object must be a DeviceIdHelper for 0 or an
     * ArrayMapper otherwise.
     */
    public PatternFunction2(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceIdHelper deviceIdHelper = (DeviceIdHelper) this.source;
                DeviceIdHelper.Options options = (DeviceIdHelper.Options) obj;
                String prefix = deviceIdHelper.prefixEnabled ? CommonHelpers.concat(deviceIdHelper.prefixPattern, "") : "";
                // Because no suffix is appended, the compiled pattern ends with bodyPattern.
                return Pattern.compile("" + prefix + (deviceIdHelper.alternateEnabled ? CommonHelpers.surround("", deviceIdHelper.alternatePattern, "") : CommonHelpers.concat(deviceIdHelper.defaultPattern, "")) + deviceIdHelper.bodyPattern + "");
            default:
                return ((ArrayMapper) this.source).combine((Object[]) obj);
        }
    }
}
