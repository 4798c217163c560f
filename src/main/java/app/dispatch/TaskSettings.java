package app.dispatch;

import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Pool sizes, keep-alive and name of the default scheduler (the coroutine library's values, which
 * its kotlinx.coroutines.scheduler.* system properties set), and the name of a task mode.
 */
final class TaskSettings {
    static final String defaultSchedulerName = TasksKt.DEFAULT_SCHEDULER_NAME;
    static final int corePoolSize = TasksKt.CORE_POOL_SIZE;
    static final int maxPoolSize = TasksKt.MAX_POOL_SIZE;
    static final long idleWorkerKeepAliveNs = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;

    private TaskSettings() {
    }

    static String modeName(boolean taskContext) {
        return taskContext ? "Blocking" : "Non-blocking";
    }
}
