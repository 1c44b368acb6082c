package app.anim.base;

/**
 * Receives a result object (a request error). The pay listener registered in
 * CurrentActivityHolder.payListener is also held as this type and told about payments by its own
 * methods, so onResult does nothing unless a receiver overrides it.
 */
public interface ResultCallback {
    default void onResult(Object result) {
    }
}
