package failure;

import kotlin.coroutines.Continuation;

/**
 * Handles a failure in a suspend-shaped call: (exception, continuation) -> result.
 */
public interface FailureHandler {
    Object handle(FailureException exception, Continuation completion);
}
