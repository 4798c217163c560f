package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;

@SuppressWarnings("java:S1124")
abstract class FlowBuildersKt {
  /**
   * Creates a cold flow that invokes [block] each time it is collected.
   */
  public static final Flow flowFromBlock (final Function2 block) {
    return new LambdaFlow(block);
  }

  public static final Flow channelFlow (final Function2 block) {
    return new ChannelFlowBuilder(block, (CoroutineContext)null, 0, (BufferOverflow)null, 14, (DefaultConstructorMarker)null);
  }
}
