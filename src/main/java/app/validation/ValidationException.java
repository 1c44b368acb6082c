package app.validation;

/**
 * Thrown when a value fails a check, with the message saying which.
 */
public class ValidationException extends RuntimeException {
    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
