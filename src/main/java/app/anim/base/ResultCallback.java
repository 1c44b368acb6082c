package app.anim.base;

/** Receives a result object (a request error, a pay result). */
public interface ResultCallback {
    void onResult(Object result);
}
