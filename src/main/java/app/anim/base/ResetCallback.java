package app.anim.base;

/** A player page asked to reset and retry after its video failed to load. */
public interface ResetCallback {
    void onReset();
}
