package app.anim.base;

/** Marks the inspiration popup as a popup a script page can hand results to. */
public interface PopupCallback {
}
