/*
 * Checks that the main-thread scheduler posts work to the main Looper after its delay, and that a
 * disposed worker drops its pending work. Robolectric's paused main Looper lets the test advance
 * time by hand.
 */
package app.mainthread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadSchedulerTest {

  @Test
  public void scheduledTaskRunsOnTheMainLooperAfterItsDelay() {
    final AtomicReference<Looper> ranOn = new AtomicReference<>();
    MainThreadScheduler.mainThread().scheduleDirect(() -> ranOn.set(Looper.myLooper()), 100, TimeUnit.MILLISECONDS);
    // idle runs only what is already due, so the 100 ms task must not have run yet.
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(null, ranOn.get());

    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    assertSame(Looper.getMainLooper(), ranOn.get());
  }

  @Test
  public void disposedWorkerDropsItsPendingTasks() {
    final AtomicBoolean ran = new AtomicBoolean();
    Scheduler.Worker worker = MainThreadScheduler.mainThread().createWorker();
    worker.schedule(() -> ran.set(true), 50, TimeUnit.MILLISECONDS);
    worker.dispose();
    // The clock moves past the 50 ms delay, so the task would have run if dispose had not removed
    // it.
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    assertTrue(worker.isDisposed());
    assertFalse(ran.get());
  }
}
