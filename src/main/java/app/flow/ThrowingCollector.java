/*
 * Collector that fails every emit by rethrowing the throwable it was built with.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public final class ThrowingCollector implements FlowCollector {
  public final Throwable throwable;

  public ThrowingCollector(Throwable throwable) {
    this.throwable = throwable;
  }

  @Override
  public Object emit(Object value, Continuation continuation) {
    try {
      throw this.throwable;
    } catch (Throwable thrown) {
      // Routing through sneakyThrow lets a checked throwable escape emit without a throws clause;
      // emit never returns normally.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
