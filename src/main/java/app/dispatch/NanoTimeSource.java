/*
 * Singleton time source that reads the JVM's monotonic System.nanoTime clock.
 */
package app.dispatch;

public final class NanoTimeSource extends TimeSource {
    public static final NanoTimeSource instance = new NanoTimeSource();

    private NanoTimeSource() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
