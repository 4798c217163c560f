/*
 * Callback that computes and returns an object from the provider it is given.
 */
package app.callback;

public interface ErrorHandler {
    Object onError(ResultProvider provider);

    public interface ResultProvider {
        Object get();
    }
}
