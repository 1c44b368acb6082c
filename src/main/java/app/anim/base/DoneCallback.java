package app.anim.base;

/** Told when a web page step (UserManage.webCallback) is done. */
public interface DoneCallback {
    void onDone();
}
