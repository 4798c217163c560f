/*
 * Routes each submitted block to one of two executors by its blocking flag, wrapping it as a
 * timestamped task first. Both executors share one thread factory, so worker names count up across
 * them, and both let idle threads end after the keep-alive time. Blocking work that finds no free
 * thread and no room to add one falls back to the non-blocking queue.
 */
package app.dispatch;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The worker pool behind SchedulerDispatcher: non-blocking tasks run on at most corePoolSize
 * threads, blocking tasks (taskContext true) get threads of their own up to maxPoolSize. Idle
 * threads end after idleWorkerKeepAliveNs. The tail-dispatch flag is only a hint and changes
 * nothing here.
 */
final class CoroutineScheduler {
    final int corePoolSize;
    final int maxPoolSize;
    final long idleWorkerKeepAliveNs;
    final String schedulerName;
    private final ThreadPoolExecutor cpuWorkers;
    private final ThreadPoolExecutor blockingWorkers;

    /**
     * Rejects a core size below 1, a max size below the core size and a non-positive keep-alive
     * before any executor is built.
     */
    CoroutineScheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        if (corePoolSize < 1) {
            throw new IllegalArgumentException("Core pool size " + corePoolSize + " should be at least 1");
        }
        if (maxPoolSize < corePoolSize) {
            throw new IllegalArgumentException("Max pool size " + maxPoolSize + " should be greater than or equals to core pool size " + corePoolSize);
        }
        if (idleWorkerKeepAliveNs <= 0) {
            throw new IllegalArgumentException("Idle worker keep alive time " + idleWorkerKeepAliveNs + " must be positive");
        }
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        final AtomicInteger workerIndex = new AtomicInteger();
        // Daemon threads, so idle workers never keep the JVM running; names run
        // scheduler-worker-1, -2 and so on.
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, schedulerName + "-worker-" + workerIndex.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core and max are equal and the queue is unbounded, so at most corePoolSize threads run
        // and extra tasks wait in order.
        cpuWorkers = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), threadFactory);
        cpuWorkers.allowCoreThreadTimeOut(true);
        // When every blocking thread is busy, the task waits in the non-blocking queue.
        blockingWorkers = new ThreadPoolExecutor(0, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new SynchronousQueue<>(), threadFactory, (task, pool) -> cpuWorkers.execute(task));
    }

    static void dispatchWithDefaults(CoroutineScheduler scheduler, Runnable block, boolean taskContext,
            boolean tailDispatch, int mask, Object marker) {
        // Bit 2 defaults taskContext to false and bit 4 defaults tailDispatch to false; for
        // example, mask 6 sends the block to the non-blocking pool.
        if ((mask & 2) != 0) {
            taskContext = false;
        }
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        scheduler.dispatch(block, taskContext, tailDispatch);
    }

    void dispatch(Runnable block, boolean taskContext, boolean tailDispatch) {
        TimedTask task = new RunnableTask(block, NanoTimeSource.instance.nanoTime(), taskContext);
        (taskContext ? blockingWorkers : cpuWorkers).execute(task);
    }
}
