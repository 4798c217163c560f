package app.flow;

import kotlin.coroutines.Continuation;

public interface Flow {
  /**
   * Collects the given [flow] into [collector].
   */
  public abstract Object collect (FlowCollector collector, Continuation continuation);
}
