package helpers;

import app.callbacks.CommonHelpers;

/** The save-result reports' name for CommonHelpers.buildPrefixedString: prefix, number, suffix. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder join(String prefix, int num, String suffix) {
        return CommonHelpers.buildPrefixedString(prefix, num, suffix);
    }
}
