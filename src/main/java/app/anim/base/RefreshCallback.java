package app.anim.base;

/** Asked to reload the user's state (UserManage.dialogCallback). */
public interface RefreshCallback {
    void onRefresh();
}
