/*
 * Declares one no-argument reset operation that implementers must provide.
 */
package app.lifecycle;

public interface Resettable {
    void reset();
}
