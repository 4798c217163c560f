/*
 * Exercises the flow helpers by calling their suspend functions directly from Java with a
 * continuation that ignores resumption, so every check assumes each call completes before it
 * returns. Two helpers do the setup: one turns a list of values into an emitting block, and one
 * gathers a flow's output into a list. The state-flow test collects on a second thread while the
 * test thread changes the value.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // kotlinx probes android.os.Build: in the sandbox, not the test class loader
public class FlowKtTest {

  /**
   * resumeWith drops whatever it is given, so a value delivered after a call suspends would never
   * reach the test lists.
   */
  private static final Continuation<Object> NO_CONTINUATION = new Continuation<Object>() {
    @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
    @Override public void resumeWith(Object result) { }
  };

  /**
   * The block emits each value in order through the collector it is handed and ignores what emit
   * returns.
   */
  private static Function2<Object, Object, Object> emitting(final Object... values) {
    return (collector, continuation) -> {
      for (Object value : values) {
        ((FlowCollector) collector).emit(value, (Continuation) continuation);
      }
      return Unit.INSTANCE;
    };
  }

  private static List<Object> collect(Flow flow) {
    final List<Object> seen = new ArrayList<>();
    flow.collect((value, continuation) -> {
      seen.add(value);
      return Unit.INSTANCE;
    }, NO_CONTINUATION);
    return seen;
  }

  @Test
  public void flowEmitsItsValuesInOrder() {
    assertEquals(Arrays.asList(1, 2, 3), collect(FlowKt.flowOf(emitting(1, 2, 3))));
    assertEquals(Arrays.asList("a", "b"), collect(FlowKt.conflate(FlowKt.flow(emitting("a", "b")))));
  }

  @Test
  public void transformAndTerminalOperators() {
    // Each upstream value is doubled before it is emitted, so 1 and 2 arrive as 2 and 4.
    Flow doubled = FlowKt.transform(FlowKt.flowOf(emitting(1, 2)), (collector, value, continuation) ->
        ((FlowCollector) collector).emit((Integer) value * 2, (Continuation) continuation));
    assertEquals(Arrays.asList(2, 4), collect(doubled));
    assertEquals(1, FlowKt.firstOrNull(FlowKt.flowOf(emitting(1, 2)), NO_CONTINUATION));
    // With two values there is no single one, so the result is null; with exactly one value, 7,
    // that value comes back.
    assertNull(FlowKt.singleOrNull(FlowKt.flowOf(emitting(1, 2)), NO_CONTINUATION));
    assertEquals(7, FlowKt.singleOrNull(FlowKt.flowOf(emitting(7)), NO_CONTINUATION));
  }

  @Test
  public void stateFlowGivesCurrentThenNewValues() throws Exception {
    final MutableState state = StateFlowUtils.createStateFlow(null);
    assertNull(state.getValue());
    final List<Object> seen = new ArrayList<>();
    final CountDownLatch gotTwo = new CountDownLatch(2);
    // collect keeps running on the thread that calls it, so it gets its own thread; the catch lets
    // that thread end quietly when the test interrupts it.
    Thread collector = new Thread(() -> {
      try {
        state.collect((value, continuation) -> {
          synchronized (seen) { seen.add(value); }
          gotTwo.countDown();
          return Unit.INSTANCE;
        }, NO_CONTINUATION);
      } catch (RuntimeException stopped) {
        // interrupted at the end of the test
      }
    });
    collector.start();
    // Wait until the initial null has been seen, so the collector is subscribed before the value
    // changes and the latch can reach two.
    while (true) {
      synchronized (seen) { if (!seen.isEmpty()) break; }
      Thread.sleep(5);
    }
    // The first swap from null to x succeeds; the second still expects null, finds x, and changes
    // nothing.
    assertEquals(true, state.compareAndSet(null, "x"));
    assertEquals(false, state.compareAndSet(null, "y"));
    assertEquals(true, gotTwo.await(5, TimeUnit.SECONDS));
    collector.interrupt();
    synchronized (seen) { assertEquals(Arrays.asList(null, "x"), seen); }
  }
  @Test
  public void startCompletionAndErrorOperators() {
    final List<Object> events = new ArrayList<>();
    Flow failing = FlowKt.flowOf((collector, continuation) -> {
      ((FlowCollector) collector).emit(1, (Continuation) continuation);
      throw new IllegalStateException("boom");
    });
    // The upstream emits 1 and then throws. The completion callback sees that failure before the
    // error handler does, which gives the two events in that order.
    Flow handled = FlowKt.catchErrors(FlowKt.flowOnContext(failing, (collector, cause, continuation) -> {
      events.add("completed with " + ((Throwable) cause).getMessage());
      return Unit.INSTANCE;
    }), (cause, continuation) -> {
      events.add("caught " + ((Throwable) cause).getMessage());
      return Unit.INSTANCE;
    });
    // This block emits 0 ahead of the upstream values, so the collected list is 0 then 1.
    Flow started = FlowKt.flowOn(handled, (collector, continuation) ->
        ((FlowCollector) collector).emit(0, (Continuation) continuation));
    final List<Object> values = collect(started);
    assertEquals(Arrays.asList(0, 1), values);
    assertEquals(Arrays.asList("completed with boom", "caught boom"), events);
    assertEquals(Arrays.asList("1!", "2!"), collect(FlowKt.transformLatest(FlowKt.flowOf(emitting(1, 2)),
        (value, continuation) -> value + "!")));
  }
}
