package coroutines;

import java.io.Closeable;

/**
 * A dispatcher backed by its own pool, which close() ends.
 */
public abstract class ExecutorDispatcher extends Dispatcher implements Closeable {
    @Override
    public abstract void close();
}
