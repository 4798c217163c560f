package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

abstract class MiscFlowKt {
  /**
   * A flow of transform(value, continuation) for each upstream value. Each transform ends before
   * the next value is made, so none is cut short by a newer one.
   */
  public static final Flow transformLatest (final Flow flow, final Function2 transform) {
    return new AbstractFlow() {
      @Override
      public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
        return flow.collect((value, k) -> collector.emit(transform.invoke(value, k), k), continuation);
      }
    };
  }

  /**
   * A flow that passes the upstream values on and, when the upstream fails, calls
   * block(exception, continuation) and completes. Exceptions thrown by the collector downstream
   * are not caught.
   */
  public static final Flow catchErrors (final Flow flow, final Function2 block) {
    return new AbstractFlow() {
      @Override
      public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
        final Throwable[] downstream = new Throwable[1];
        try {
          final Object result = flow.collect((value, k) -> {
            try {
              return collector.emit(value, k);
            } catch (Throwable e) {
              downstream[0] = e;
              throw e;
            }
          }, continuation);
          return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        } catch (Throwable e) {
          if (e == downstream[0]) {
            throw e;
          }
          block.invoke(e, continuation);
          return Unit.INSTANCE;
        }
      }
    };
  }
}
