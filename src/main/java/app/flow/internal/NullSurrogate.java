package app.flow.internal;

import kotlinx.coroutines.internal.Symbol;

/**
 * Stands for null where a flow stores a value that may be null.
 */
public final class NullSurrogate {
  public static final Symbol NULL = new Symbol("NULL");

  private NullSurrogate () {
  }
}
