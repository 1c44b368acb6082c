package app.anim.base;

/** Receives the progress/error text of a running video task (UserManage.errorCallback). */
public interface ErrorCallback {
    void onError(String msg);
}
