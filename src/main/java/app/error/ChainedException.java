package app.error;

import parsing.Parser;
import parsing.ProcessingException;

public abstract class ChainedException
        extends ProcessingException {

    /** my cause */
    public transient Parser cause;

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
            final Parser cause,
            final String message) {
        // The error location comes from the parser when there is one, and is null otherwise.
        super(message, cause == null ? null : cause.getLocation(),null);

        // This field is transient, so it is not serialized; a deserialized instance reports a null
        // parser.
        this.cause = cause;
    }
    //-------------------------------------------------------------------------

    @Override
    public Object causeOrNull() {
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
    public Parser getParser() {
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
            final Parser cause,
            final String message,
            final NumberFormatException rootCause) {
        // The NumberFormatException is passed up as the root cause, and the location is taken from
        // the parser as above.
        super(message, cause == null ? null : cause.getLocation(), rootCause);

        this.cause = cause;
    }

}
