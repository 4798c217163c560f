package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Base of the flows built here: collect hands the collector to collectSafely.
 */
public abstract class AbstractFlow implements Flow {
  @Override
  public final Object collect (final FlowCollector collector, final Continuation continuation) {
    return collectSafely(collector, continuation);
  }

  public abstract Object collectSafely (FlowCollector collector, Continuation continuation);
}
