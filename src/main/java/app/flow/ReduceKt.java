package app.flow;

import app.flow.internal.NullSurrogate;

import kotlin.coroutines.Continuation;

abstract class ReduceKt {
  /** Thrown by a collector to stop collecting early; caught by the owner only. */
  private static final class AbortFlowException extends RuntimeException {
    final Object owner;

    AbortFlowException (final Object owner) {
      super("Flow was aborted, no more elements needed", null, false, false);
      this.owner = owner;
    }
  }

  /** The first value of flow, or null when it has none. Collection stops after the first value. */
  public static final Object firstOrNull (final Flow flow, final Continuation continuation) {
    final Object[] result = {null};
    final FlowCollector collector = new FlowCollector() {
      @Override
      public Object emit (final Object value, final Continuation k) {
        result[0] = value;
        throw new AbortFlowException(this);
      }
    };
    try {
      flow.collect(collector, continuation);
    } catch (AbortFlowException e) {
      if (e.owner != collector) {
        throw e;
      }
    }
    return result[0];
  }

  /** The only value of flow, or null when it has none or more than one. */
  public static final Object singleOrNull (final Flow flow, final Continuation continuation) {
    final Object[] result = {NullSurrogate.NULL};
    final FlowCollector collector = new FlowCollector() {
      @Override
      public Object emit (final Object value, final Continuation k) {
        if (result[0] == NullSurrogate.NULL) {
          result[0] = value;
          return kotlin.Unit.INSTANCE;
        }
        result[0] = NullSurrogate.NULL;
        throw new AbortFlowException(this);
      }
    };
    try {
      flow.collect(collector, continuation);
    } catch (AbortFlowException e) {
      if (e.owner != collector) {
        throw e;
      }
    }
    return result[0] == NullSurrogate.NULL ? null : result[0];
  }
}
