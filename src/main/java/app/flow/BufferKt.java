/*
 * Validates and applies buffer settings; as the error messages name them, capacity -1 is CONFLATED
 * and -2 is BUFFERED. A FusibleFlow is fused with the new settings, and any other flow is wrapped
 * in a ChannelFlow.
 */
package app.flow;

import app.flow.internal.ChannelFlow;
import app.flow.internal.FusibleFlow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;

@SuppressWarnings("java:S116")
abstract class BufferKt {
  public static final Flow buffer (final Flow flow, final int capacity, final BufferOverflow onBufferOverflow) {
    // Any negative capacity other than -1 or -2 is rejected; for example, -3 throws
    // IllegalArgumentException.
    if (capacity < 0 && capacity != -2 && capacity != -1) {
      var message = "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity;
      throw new IllegalArgumentException(message.toString());
    } else if (capacity != -1 || onBufferOverflow == BufferOverflow.SUSPEND) {
      // CONFLATED becomes capacity 0 with DROP_OLDEST, so only the newest value is kept.
      var newCapacity = capacity == -1 ? 0 : capacity;
      var newOnBufferOverflow = capacity == -1 ? BufferOverflow.DROP_OLDEST : onBufferOverflow;
      var result = flow instanceof FusibleFlow ? FusibleFlow.Companion.fuse$default((FusibleFlow)flow, (CoroutineContext)null, newCapacity, newOnBufferOverflow, 1, (Object)null) : new ChannelFlow(flow, (CoroutineContext)null, newCapacity, newOnBufferOverflow, 2, (DefaultConstructorMarker)null);
      return result;
    } else {
      throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
    }
  }

  /**
   * Mask bit 1 resets capacity to -2 and bit 2 resets overflow to SUSPEND; for example, mask 3
   * gives buffer(flow, -2, SUSPEND).
   */
  public static Flow bufferWithDefaults (final Flow flow, int capacity, BufferOverflow onBufferOverflow, final int mask, final Object customizeContextOp) {
    //noinspection AssignmentToMethodParameter
    if ((mask & 1) != 0) { capacity = -2; }
    //noinspection AssignmentToMethodParameter
    if ((mask & 2) != 0) { onBufferOverflow = BufferOverflow.SUSPEND; }
    return FlowKt.buffer(flow, capacity, onBufferOverflow);
  }

  public static final Flow conflate (final Flow flow) {
    // Mask 2 turns the null overflow into SUSPEND while capacity stays -1, so buffer accepts the
    // call and yields capacity 0 with DROP_OLDEST.
    return FlowKt.bufferWithDefaults(flow, -1, null, 2, null);
  }
}
