package app.flow.internal;

import app.flow.Flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A flow that merges a following buffer or context change into itself instead of being wrapped.
 */
public interface FusibleFlow extends Flow {
  Flow fuse (CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

  Companion Companion = new Companion();

  final class Companion {
    private Companion () {
    }

    /** fuse with defaults for the arguments whose mask bit is set: 1 context, 2 capacity, 4 overflow. */
    public Flow fuse$default (final FusibleFlow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, final int mask, final Object marker) {
      if ((mask & 1) != 0) { context = EmptyCoroutineContext.INSTANCE; }
      if ((mask & 2) != 0) { capacity = ChannelFlow.OPTIONAL_CHANNEL; }
      if ((mask & 4) != 0) { onBufferOverflow = BufferOverflow.SUSPEND; }
      return flow.fuse(context, capacity, onBufferOverflow);
    }
  }
}
