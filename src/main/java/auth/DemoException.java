package auth;

/**
 * The Baidu OAuth endpoint answered without an access token.
 */
public final class DemoException extends Exception {
    public DemoException(String message) {
        super(message);
    }
}
