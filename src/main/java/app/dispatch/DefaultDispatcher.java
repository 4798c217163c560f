/*
 * Singleton dispatcher backed by a scheduler sized from the TaskSettings core pool size, max pool
 * size and keep-alive. It refuses to be closed. A parallelism request at or above the core pool
 * size returns this dispatcher, or a named view of it, rather than a limited one.
 */
package app.dispatch;

import coroutines.Dispatcher;

import internal.LimitedDispatchers;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher defaultInstance;
    private DefaultDispatcher() {
        super(TaskSettings.corePoolSize, TaskSettings.maxPoolSize, TaskSettings.idleWorkerKeepAliveNs,
                TaskSettings.defaultSchedulerName);
    }

    @Override
    public void close() {
        // Closing is refused because the single static instance is shared by every caller.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }


    static {
        defaultInstance = new DefaultDispatcher();
    }

    @Override
    public Dispatcher limitedParallelism(int parallelism, String name) {
        LimitedDispatchers.checkParallelism(parallelism);
        // A limit that reaches the core size, e.g. parallelism 8 with a core of 8, would restrict
        // nothing, so no limited dispatcher is built.
        if (parallelism >= TaskSettings.corePoolSize) {
            return LimitedDispatchers.namedOrThis(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
