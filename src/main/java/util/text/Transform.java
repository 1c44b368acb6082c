/*
 * Function from F to T whose input and result may both be null.
 */
package util.text;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface Transform<F, T> {
    @NullableDecl
    T apply(@NullableDecl F input);
}
