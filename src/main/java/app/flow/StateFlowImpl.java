package app.flow;

import app.flow.internal.FusibleFlow;
import app.flow.internal.NullSurrogate;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A value that can be read, set and compared-and-set, and collected: a collector gets the current
 * value, then every later value that differs from the one it got last (values set in between may
 * be skipped). Collection never ends by itself: it waits on the collector's thread for the next
 * change until the collector throws or the thread is interrupted. null is held as NullSurrogate.NULL.
 */
final class StateFlowImpl implements MutableState, FusibleFlow {
  private final Object lock = new Object();
  private volatile Object state;

  StateFlowImpl (final Object initialState) {
    this.state = initialState;
  }

  private static Object box (final Object value) {
    return value == null ? NullSurrogate.NULL : value;
  }

  private static Object unbox (final Object value) {
    return value == NullSurrogate.NULL ? null : value;
  }

  @Override
  public Object getValue () {
    return unbox(state);
  }

  @Override
  public void setValue (final Object value) {
    synchronized (lock) {
      state = box(value);
      lock.notifyAll();
    }
  }

  @Override
  public boolean compareAndSet (final Object expectedValue, final Object newValue) {
    final Object expected = box(expectedValue);
    final Object update = box(newValue);
    synchronized (lock) {
      if (!state.equals(expected)) {
        return false;
      }
      if (!state.equals(update)) {
        state = update;
        lock.notifyAll();
      }
      return true;
    }
  }

  @Override
  public Object emit (final Object value, final Continuation continuation) {
    setValue(value);
    return Unit.INSTANCE;
  }

  @Override
  public Object collect (final FlowCollector collector, final Continuation continuation) {
    Object last = null;
    while (true) {
      final Object next;
      synchronized (lock) {
        while (last != null && state.equals(last)) {
          try {
            lock.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("State flow collection was interrupted");
          }
        }
        next = state;
      }
      collector.emit(unbox(next), continuation);
      last = next;
    }
  }

  @Override
  public Flow fuse (final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    return StateFlowUtils.fuse(this, context, capacity, onBufferOverflow);
  }
}
