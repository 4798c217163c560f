/*
 * Failure handler that never returns and rethrows the failure it is given unchanged.
 */
package app.errors;

import kotlin.coroutines.Continuation;

import failure.FailureException;
import failure.FailureHandler;

public final class ThrowingInvoker implements FailureHandler {
    @Override
    public Object handle(FailureException adapter, Continuation completion) {
        try {
            throw adapter;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to the inferred type parameter lets any Throwable escape without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
