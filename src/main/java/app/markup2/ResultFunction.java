/*
 * Function producing a ResultSource that also offers an argument-free apply.
 */
package app.markup2;

import java.util.function.Function;

import app.func.ValueFactory;

public interface ResultFunction extends Function<Object, ResultSource>, ValueFactory {
    ResultSource apply();
}
