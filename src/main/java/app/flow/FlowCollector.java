package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {

  /**
   * Collects the value emitted by the upstream.
   */
  public abstract Object emit (Object value, Continuation continuation);
}
