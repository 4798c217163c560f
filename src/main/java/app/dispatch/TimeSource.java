package app.dispatch;

/**
 * Monotonic clock the scheduler stamps tasks with.
 */
public abstract class TimeSource {
    public abstract long nanoTime();
}
