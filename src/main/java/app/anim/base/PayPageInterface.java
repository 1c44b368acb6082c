package app.anim.base;

/**
 * The pay page registered in UserManage.payPageInterface, so a pay popup can find it (callers cast
 * it to the page type).
 */
public interface PayPageInterface {
}
