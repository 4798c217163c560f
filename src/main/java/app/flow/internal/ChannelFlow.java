package app.flow.internal;

import app.flow.Flow;
import app.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A flow with a buffer (capacity, overflow policy) and a context between its upstream and its
 * collector. Collection runs on the collector's thread: the collector takes each value before the
 * next is made, so the buffer never fills and no value is dropped. A following buffer or context
 * fuses into this one.
 */
public class ChannelFlow implements FusibleFlow {
  public static final int OPTIONAL_CHANNEL = -3;
  public static final int BUFFERED = -2;
  public static final int CONFLATED = -1;
  public static final int UNLIMITED = Integer.MAX_VALUE;

  protected final Flow flow;
  public final CoroutineContext context;
  public final int capacity;
  public final BufferOverflow onBufferOverflow;

  public ChannelFlow (final Flow flow, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    this.flow = flow;
    this.context = context;
    this.capacity = capacity;
    this.onBufferOverflow = onBufferOverflow;
  }

  /** Defaults for the arguments whose mask bit is set: 2 context, 4 capacity, 8 overflow. */
  public ChannelFlow (final Flow flow, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow, final int mask, final DefaultConstructorMarker marker) {
    this(flow,
        (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
        (mask & 4) != 0 ? OPTIONAL_CHANNEL : capacity,
        (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
  }

  protected ChannelFlow create (final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    return new ChannelFlow(flow, context, capacity, onBufferOverflow);
  }

  @Override
  public Flow fuse (final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    final CoroutineContext newContext = context.plus(this.context);
    final int newCapacity;
    final BufferOverflow newOverflow;
    if (onBufferOverflow != BufferOverflow.SUSPEND) {
      newCapacity = capacity;
      newOverflow = onBufferOverflow;
    } else {
      if (this.capacity == OPTIONAL_CHANNEL) {
        newCapacity = capacity;
      } else if (capacity == OPTIONAL_CHANNEL) {
        newCapacity = this.capacity;
      } else if (this.capacity == BUFFERED) {
        newCapacity = capacity;
      } else if (capacity == BUFFERED) {
        newCapacity = this.capacity;
      } else {
        final int sum = this.capacity + capacity;
        newCapacity = sum >= 0 ? sum : UNLIMITED;
      }
      newOverflow = this.onBufferOverflow;
    }
    if (newContext.equals(this.context) && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) {
      return this;
    }
    return create(newContext, newCapacity, newOverflow);
  }

  @Override
  public Object collect (final FlowCollector collector, final Continuation continuation) {
    final Object result = flow.collect(collector, continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
