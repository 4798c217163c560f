/*
 * Executor dispatcher that owns a CoroutineScheduler, built once in the constructor from the core
 * and max pool sizes, the idle keep-alive in nanoseconds and a name. Both dispatch and enqueue
 * forward to that scheduler. Only enqueue lets callers choose the task-context and tail-dispatch
 * flags.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import coroutines.ExecutorDispatcher;

public abstract class SchedulerDispatcher extends ExecutorDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final String schedulerName;
    private final long idleWorkerKeepAliveNs;
    private CoroutineScheduler coroutineScheduler;

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable task) {
        // Uses the default-argument variant with both flags false.
        CoroutineScheduler.dispatchWithDefaults(coroutineScheduler, task, false, false, 6, null);
    }

    public final void enqueue(Runnable command, boolean taskContextOrDefault, boolean tailDispatch) {
        coroutineScheduler.dispatch(command, taskContextOrDefault, tailDispatch);
    }

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must stay last, because createScheduler reads the four fields assigned above.
        this.coroutineScheduler = createScheduler();
    }
}
