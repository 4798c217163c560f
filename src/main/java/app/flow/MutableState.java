package app.flow;

public interface MutableState extends HotFlow,
                                      CollectableFlow,
                                      FlowCollector {
  public abstract Object getValue ();
  public abstract void setValue (Object value);

  /**
   * Sets the value to [newValue] if the current value matches [expectedValue].
   *
   * @return `true` if successfully set value
   */
  boolean compareAndSet (Object expectedValue, Object newValue);
}
