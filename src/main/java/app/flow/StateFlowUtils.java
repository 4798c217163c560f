/*
 * Creates state flows, exposes the NONE and PENDING sentinel symbols, and decides when buffering a
 * hot flow can be skipped.
 */
package app.flow;

import app.flow.internal.NullSurrogate;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.internal.Symbol;

public abstract class StateFlowUtils {

  public static final MutableState createStateFlow (final Object value) {
    // A null initial value is stored as NullSurrogate.NULL, so the flow is created with a non-null
    // value.
    return new StateFlowImpl(value == null ? NullSurrogate.NULL : value); //NOSONAR
  }

  private static final Symbol NONE = new Symbol("NONE");

  private static final Symbol PENDING = new Symbol("PENDING");

  public static final Symbol getNone () {
    return NONE;
  }

  public static final Symbol getPending () {
    return PENDING;
  }

  public static final Flow fuse (final HotFlow flow, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    // For example, capacity 1 with DROP_OLDEST returns the flow unchanged, while 1 with SUSPEND
    // goes to FlowUtils.buffered and becomes a ChannelFlow.
    return (capacity >= 0 && capacity < 2 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST ? flow : FlowUtils.buffered(flow, context, capacity, onBufferOverflow);
  }
}
