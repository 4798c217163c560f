/*
 * Collects a flow into the given collector after FlowKt.checkEmitter vets that collector. It
 * passes the suspension marker straight back, and returns Unit when collection finishes without
 * suspending.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@SuppressWarnings("java:S116")
abstract class CollectKt {
  public static final Object collectInto (final FlowCollector flowCollector, final Flow flow, final Continuation continuation) {
    FlowKt.checkEmitter(flowCollector);
    var result = flow.collect(flowCollector, continuation);
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) { return result; }
    return Unit.INSTANCE;
  }
}
