package coroutines;

import internal.LimitedDispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher that can also give a named view limited to some parallelism.
 */
public abstract class Dispatcher extends CoroutineDispatcher {

    /**
     * A view of this dispatcher that runs at most parallelism blocks at a time, named name when it
     * is not null.
     */
    public Dispatcher limitedParallelism(int parallelism, String name) {
        LimitedDispatchers.checkParallelism(parallelism);
        return new LimitedDispatchers.LimitedDispatcher(this, parallelism, name);
    }
}
