package app.error;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

public abstract class ChainedException
        extends JsonProcessingException {

    /** my cause */
    public transient JsonParser cause;

    //-------------------------------------------------------------------------

    /**
     * {@link Serializable} version number for this class.
     */
    public static final long serialVersionUID = 1L;

    //-------------------------------------------------------------------------

    /**
     * Creates an instance of this class with the given initializers.
     *
     * @param cause   possibly-<code>null</code> parser
     * @param message String describing the error
     */
    public ChainedException(
            final JsonParser cause,
            final String message) {
        // The error location comes from the parser when there is one, and is null otherwise.
        super(message, cause == null ? null : cause.getCurrentLocation(),null);

        // This field is transient, so it is not serialized; a deserialized instance reports a null
        // parser.
        this.cause = cause;
    }
    //-------------------------------------------------------------------------

    @Override
    public Object getProcessor() {
        // Returns the parser, not a Throwable, so callers must not cast the result to an
        // exception.
        return getParser();
    }

    //-------------------------------------------------------------------------

    /**
     * Gets the parser of this error.
     *
     * @return possibly-<code>null</code> parser
     */
    public JsonParser getParser() {
        return this.cause;
    }

    //-------------------------------------------------------------------------

    /**
     * Gets the error message for this instance.
     *
     * @return String non-<code>null</code> message
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    //-------------------------------------------------------------------------

    /**
     * Creates an instance of this class with a number format error as root.
     *
     * @param cause     possibly-<code>null</code> parser
     * @param message   String describing the error
     * @param rootCause the number format error
     */
    public ChainedException(
            final JsonParser cause,
            final String message,
            final NumberFormatException rootCause) {
        // The NumberFormatException is passed up as the root cause, and the location is taken from
        // the parser as above.
        super(message, cause == null ? null : cause.getCurrentLocation(), rootCause);

        this.cause = cause;
    }

}
