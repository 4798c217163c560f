package app.ads2;

/**
 * Callback that receives an {@link AdEvent}.
 */
public interface EventListener {
    /**
     * The single abstract method allows a lambda implementation.
     */
    void onEvent(AdEvent event);
}
