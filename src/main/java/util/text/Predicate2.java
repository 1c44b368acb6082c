/*
 * One-method predicate that accepts a possibly null input. CharMatcher implements it for boxed
 * characters.
 */
package util.text;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface Predicate2<T> {
    boolean apply(@NullableDecl T input);
}
