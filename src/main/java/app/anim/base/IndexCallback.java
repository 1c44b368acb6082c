package app.anim.base;

/** An onboarding host told which step to show next. */
public interface IndexCallback {
    void onIndex(int index);
}
