package app.anim.base;

/** An upload to the object store: onSuccess with the file's url, onStart when it could not start. */
public interface LoadCallback {
    default void onStart() {
        onFailure();
    }

    void onSuccess(String url);

    default void onFailure() {
    }
}
