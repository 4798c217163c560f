/*
 * Provides the parallelism check and the two wrappers behind Dispatcher.limitedParallelism.
 * LimitedDispatcher queues every block and counts the workers it has handed to the wrapped
 * dispatcher. Each worker drains the queue, so at most parallelism drains run at once. The queue
 * and the counter are its only shared state and are updated without locks. NamedDispatcher
 * forwards dispatch unchanged and differs only in toString.
 */
package internal;

import coroutines.Dispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

/**
 * Checks and views for Dispatcher.limitedParallelism.
 */
public final class LimitedDispatchers {
    private LimitedDispatchers() {
    }

    /** Throws IllegalArgumentException unless parallelism is at least 1. */
    public static void checkParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
    }

    /** dispatcher itself when name is null, else a view of it that prints as name. */
    public static Dispatcher namedOrThis(Dispatcher dispatcher, String name) {
        return name == null ? dispatcher : new NamedDispatcher(dispatcher, name);
    }

    private static final class NamedDispatcher extends Dispatcher {
        private final Dispatcher dispatcher;
        private final String name;

        NamedDispatcher(Dispatcher dispatcher, String name) {
            this.dispatcher = dispatcher;
            this.name = name;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            dispatcher.dispatch(context, block);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Runs the blocks given to it on dispatcher, at most parallelism of them at a time, in the order
     * they came.
     */
    public static final class LimitedDispatcher extends Dispatcher {
        private final Dispatcher dispatcher;
        private final int parallelism;
        private final String name;
        private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
        private final AtomicInteger runningWorkers = new AtomicInteger();

        public LimitedDispatcher(Dispatcher dispatcher, int parallelism, String name) {
            this.dispatcher = dispatcher;
            this.parallelism = parallelism;
            this.name = name;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            // The block is queued before a worker is sought, so a worker that is already running
            // can take it even when no new worker starts.
            queue.add(block);
            if (tryAllocateWorker()) {
                // One worker runs many queued blocks in turn on the wrapped dispatcher.
                dispatcher.dispatch(context, this::runQueue);
            }
        }

        /**
         * The loop re-reads the count after a lost compareAndSet, so racing dispatches never push
         * the count past parallelism. With parallelism 2, counts 0 and 1 return true; at 2 every
         * call returns false.
         */
        private boolean tryAllocateWorker() {
            while (true) {
                int running = runningWorkers.get();
                if (running >= parallelism) {
                    return false;
                }
                if (runningWorkers.compareAndSet(running, running + 1)) {
                    return true;
                }
            }
        }

        private void runQueue() {
            while (true) {
                Runnable block = queue.poll();
                if (block == null) {
                    // The count drops before the queue is checked again. In the other order, a
                    // dispatch between the two steps would see the limit reached, start nobody and
                    // leave its block queued.
                    runningWorkers.decrementAndGet();
                    // A block added after the poll, but which saw this worker still running, is picked up here.
                    if (queue.isEmpty() || !tryAllocateWorker()) {
                        return;
                    }
                    continue;
                }
                // A throwing block goes to the thread's uncaught-exception handler instead of
                // ending the loop, so the worker keeps its slot and moves to the next block.
                try {
                    block.run();
                } catch (Throwable e) {
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                }
            }
        }

        @Override
        public String toString() {
            // Without a name, parallelism 4 prints as the wrapped dispatcher's own text followed
            // by ".limitedParallelism(4)".
            return name != null ? name : dispatcher + ".limitedParallelism(" + parallelism + ")";
        }
    }
}
