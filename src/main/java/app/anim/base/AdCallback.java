package app.anim.base;

/**
 * Receives the ad SDK's events (UserManage.adCallback). The app shows no ads here, so nothing
 * calls into it; screens register for the type only.
 */
public interface AdCallback {
}
