package failure;

/**
 * The failure a FailureHandler is given.
 */
public class FailureException extends RuntimeException {
    public FailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
