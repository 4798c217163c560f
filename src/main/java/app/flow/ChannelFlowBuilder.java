/*
 * Wraps block in a LambdaFlow as the upstream of a ChannelFlow and keeps block so fused copies run
 * the same code.
 */
package app.flow;

import app.flow.internal.ChannelFlow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A buffered flow whose values come from block(collector, continuation), run on each collection.
 */
final class ChannelFlowBuilder extends ChannelFlow {
  private final Function2 block;

  ChannelFlowBuilder (final Function2 block, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    super(new LambdaFlow(block), context, capacity, onBufferOverflow);
    this.block = block;
  }

  /** Defaults for the arguments whose mask bit is set: 2 context, 4 capacity (BUFFERED), 8 overflow. */
  ChannelFlowBuilder (final Function2 block, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow, final int mask, final DefaultConstructorMarker marker) {
    // For example, mask 4 replaces capacity with BUFFERED, while the plain ChannelFlow defaults it
    // to OPTIONAL_CHANNEL.
    this(block,
        (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
        (mask & 4) != 0 ? BUFFERED : capacity,
        (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
  }

  @Override
  protected ChannelFlow create (final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    // ChannelFlow.fuse calls this only when the fused context, capacity or overflow differ, and
    // the copy is built from block rather than wrapping this flow.
    return new ChannelFlowBuilder(block, context, capacity, onBufferOverflow);
  }
}
