package app.error;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Concrete ChainedException with a parser and message but no root cause.
 */
public final class WrappedException extends ChainedException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates an instance of this class with the given initializers.
     *
     * @param cause possibly-<code>null</code> parser
     */
    public WrappedException(final JsonParser cause,
            final String message) {

        super(cause, message);
    }

}
