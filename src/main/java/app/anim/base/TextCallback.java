package app.anim.base;

/** Receives a text (e.g. the caption style settings as JSON). */
public interface TextCallback {
    void onText(String text);
}
