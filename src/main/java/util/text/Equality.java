/*
 * Compares two possibly null values: true when they are the same reference or both null, otherwise
 * first.equals(second). A null first with a non-null second gives false.
 */
package util.text;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Equality {
    public static boolean equal(@NullableDecl Object first, @NullableDecl Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
