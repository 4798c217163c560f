/*
 * Public static entry point for flow operations; every method forwards its arguments unchanged to
 * a topic class such as BufferKt, OperatorsKt, ContextKt, ReduceKt or MiscFlowKt. The buffer
 * helpers call back through here. So conflate runs BufferKt.conflate, then bufferWithDefaults here
 * and in BufferKt, then buffer here and in BufferKt.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ReceiveChannel;

@SuppressWarnings({
  "java:S1192",
  "java:S116",
  "java:S4949",
  "java:S1854"
})
public abstract class FlowKt {
  public static final Flow transform (final Flow flow, final Function3 transform) {
    // OperatorsKt builds the result; transform takes a three-argument function, unlike the
    // two-argument block of transformLatest.
    return OperatorsKt.transform(flow, transform);
  }

  public static final Object collectWith (final Flow flow, final FlowCollector collector, final Continuation continuation) {
    return OperatorsKt.collectWith(flow, collector, continuation);
  }

  public static final Flow flow (final Function2 block) {
    return FlowBuildersKt.flowFromBlock(block);
  }

  /**
   * Buffers the flow with CONFLATED capacity, so only the most recent value is kept.
   */
  public static final Flow conflate (final Flow flow) {
    return BufferKt.conflate(flow);
  }

  public static final Flow transformLatest (final Flow flow, final Function2 transform) {
    return MiscFlowKt.transformLatest(flow, transform);
  }

  // BufferKt.conflate calls this with mask 2; BufferKt.bufferWithDefaults applies the mask bits
  // before buffering.
  public static Flow bufferWithDefaults (final Flow flow, final int capacity, final BufferOverflow onBufferOverflow, final int mask, final Object obj) {
    return BufferKt.bufferWithDefaults(flow, capacity, onBufferOverflow, mask, obj);
  }

  public static final Flow buffer (final Flow flow, final int capacity, final BufferOverflow onBufferOverflow) {
    return BufferKt.buffer(flow, capacity, onBufferOverflow);
  }

  public static final Object emitAll (final FlowCollector collector, final ReceiveChannel channel, final Continuation continuation) {
    return ChannelsKt.emitAllImpl(collector, channel, continuation);
  }

  public static final Object collectInto (final FlowCollector flowCollector, final Flow flow, final Continuation continuation) {
    return CollectKt.collectInto(flowCollector, flow, continuation);
  }

  // CollectKt.collectInto runs this check on the collector before collecting.
  public static final void checkEmitter (final FlowCollector collector) {
    ContextKt.checkEmitter(collector);
  }

  public static final Object firstOrNull (final Flow flow, final Continuation continuation) {
    return ReduceKt.firstOrNull(flow, continuation);
  }

  public static final Object singleOrNull (final Flow flow, final Continuation continuation) {
    return ReduceKt.singleOrNull(flow, continuation);
  }

  // Same as flow: the block becomes a LambdaFlow, so flowOf takes a producer block, not a list of
  // values.
  public static final Flow flowOf (final Function2 block) {
    return FlowBuildersKt.flowFromBlock(block);
  }

  public static final Flow flowOnContext (final Flow flow, final Function3 context) {
    return ContextKt.flowOnContext(flow, context);
  }

  public static final Flow flowOn (final Flow flow, final Function2 block) {
    return ContextKt.flowOn(flow, block);
  }

  public static final Flow catchErrors (final Flow flow, final Function2 block) {
    return MiscFlowKt.catchErrors(flow, block);
  }
}
