/*
 * Checks the default coroutine dispatcher. A task sent through either dispatch or enqueue runs on
 * a worker thread, and a view limited to parallelism 1 never runs two tasks at once. Latches with
 * timeouts make the test wait for the worker threads without hanging forever.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import coroutines.Dispatcher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // kotlinx probes android.os.Build: in the sandbox, not the test class loader
public class DefaultDispatcherTest {

  @Test
  public void dispatcherRunsASubmittedTaskOnAWorker() throws Exception {
    // The count is two because both the dispatch path and the enqueue path must each count down
    // once.
    final CountDownLatch ran = new CountDownLatch(2);
    final AtomicReference<String> thread = new AtomicReference<>();
    DefaultDispatcher.defaultInstance.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
      thread.set(Thread.currentThread().getName());
      ran.countDown();
    });
    DefaultDispatcher.defaultInstance.enqueue(ran::countDown, true, false);
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    // The worker's thread name is passed as the failure message so a wrong thread is visible.
    assertTrue(thread.get(), thread.get().startsWith("DefaultDispatcher-worker-"));
  }

  @Test
  public void limitedViewRunsAtMostThatManyAtOnce() throws Exception {
    Dispatcher single = DefaultDispatcher.defaultInstance.limitedParallelism(1, "single");
    // The limited view's toString returns the name it was given.
    assertEquals("single", single.toString());
    final AtomicInteger running = new AtomicInteger();
    final AtomicInteger most = new AtomicInteger();
    final CountDownLatch done = new CountDownLatch(20);
    for (int i = 0; i < 20; i++) {
      single.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
        // Each task raises the running count and keeps the highest value seen. The 2 ms sleep
        // widens the overlap, so two tasks running together would push the maximum to 2.
        most.accumulateAndGet(running.incrementAndGet(), Math::max);
        try { Thread.sleep(2); } catch (InterruptedException ignored) { }
        running.decrementAndGet();
        done.countDown();
      });
    }
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertEquals(1, most.get());
  }
}
