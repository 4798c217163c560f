/*
 * Buffering helper plus a shared NO_VALUE sentinel symbol.
 */
package app.flow;

import app.flow.internal.ChannelFlow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.internal.Symbol;

public abstract class FlowUtils {

  public static final Flow buffered (final CollectableFlow flow, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    // Capacity 0 or -3 with SUSPEND needs no channel, so the flow comes back unchanged. Any other
    // pair, such as 64 with SUSPEND, wraps the flow in a ChannelFlow with the given context.
    return ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND ? flow : new ChannelFlow(flow, context, capacity, onBufferOverflow)); //NOSONAR
  }

  public static final Symbol NO_VALUE = new Symbol("NO_VALUE");
}
