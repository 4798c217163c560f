/*
 * Checks that DirectExecutor runs a task inline: the task records the thread it ran on, and that
 * must be the test's own thread once execute returns.
 */
package app.executors;

import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class DirectExecutorTest {

  @Test
  public void executeRunsTheTaskOnTheCallingThread() {
    final AtomicReference<Thread> ranOn = new AtomicReference<>();
    DirectExecutor.INSTANCE.execute(() -> ranOn.set(Thread.currentThread()));
    assertSame(Thread.currentThread(), ranOn.get());
  }
}
