package app.receivers;

/**
 * What ResultBuilder.configure is given to fill in.
 */
public interface ResultSink {
}
