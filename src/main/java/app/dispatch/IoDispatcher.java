/*
 * Singleton dispatcher with no threads of its own. It hands every block to the default
 * dispatcher's scheduler with the task-context flag set, so its work shares that scheduler's
 * workers. Parallelism requests at or above the max pool size return itself.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import coroutines.Dispatcher;

import internal.LimitedDispatchers;

final class IoDispatcher extends Dispatcher {
    public static final IoDispatcher instance;

    private IoDispatcher() {

    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Passes true for the task-context flag, unlike SchedulerDispatcher.dispatch.
        DefaultDispatcher.defaultInstance.enqueue(block, true, false);
    }

    @Override
    public Dispatcher limitedParallelism(int parallelism, String name) {
        LimitedDispatchers.checkParallelism(parallelism);
        // The threshold is the max pool size, not the core size that the default dispatcher uses.
        if (parallelism >= TaskSettings.maxPoolSize) {
            return LimitedDispatchers.namedOrThis(this, name);
        }

        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }

    static {
        instance = new IoDispatcher();
    }
}
