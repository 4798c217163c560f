package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

abstract class ContextKt {
  /** Throws the failure a ThrowingCollector carries: nothing may be emitted to it. */
  public static final void checkEmitter (final FlowCollector collector) {
    if (collector instanceof ThrowingCollector) {
      throw sneakyThrow(((ThrowingCollector) collector).throwable);
    }
  }

  /**
   * A flow that calls action(collector, cause, continuation) when the upstream ends: cause is null
   * when it completed, else its exception, which is rethrown after the action (an emit from the
   * action then throws it too).
   */
  public static final Flow flowOnContext (final Flow flow, final Function3 action) {
    return new AbstractFlow() {
      @Override
      public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
        try {
          flow.collect(collector, continuation);
        } catch (Throwable e) {
          action.invoke(new ThrowingCollector(e), e, continuation);
          throw e;
        }
        final Object result = action.invoke(collector, null, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
    };
  }

  /** A flow that first calls action(collector, continuation), which may emit, then the upstream. */
  public static final Flow flowOn (final Flow flow, final Function2 action) {
    return new AbstractFlow() {
      @Override
      public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
        action.invoke(collector, continuation);
        final Object result = flow.collect(collector, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
    };
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
