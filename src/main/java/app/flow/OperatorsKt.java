package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function3;

abstract class OperatorsKt {
  /** A flow that calls transform(collector, value, continuation) for each upstream value; transform emits what it likes. */
  public static final Flow transform (final Flow flow, final Function3 transform) {
    return new AbstractFlow() {
      @Override
      public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
        return flow.collect((value, k) -> transform.invoke(collector, value, k), continuation);
      }
    };
  }

  /** Collects flow into collector. */
  public static final Object collectWith (final Flow flow, final FlowCollector collector, final Continuation continuation) {
    final Object result = flow.collect(collector, continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
