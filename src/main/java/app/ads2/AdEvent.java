package app.ads2;

/**
 * An event an ad reports to its EventListener.
 */
public class AdEvent {
}
