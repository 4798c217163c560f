/*
 * Unchecked exception that passes a message and its underlying cause to the superclass.
 */
package app.callback;

public class WrappedException extends RuntimeException {
    public WrappedException(String str, Throwable th) {
        super(str, th);
    }
}
