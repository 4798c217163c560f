package disposable;

import K6.l_2;
import K6.q_2;
import K6.t_2;

/**
 * Shared stateless constants: INSTANCE reports h() true and NEVER reports false. Both act as an
 * always-empty queue.
 */
public enum EmptyDisposable implements T6.d_2 {

    INSTANCE,
    NEVER;

    /**
     * Every helper below passes INSTANCE to b() before the terminal call, so observers always see
     * b() first.
     */
    public static void complete(K6.c_2 observer) {
        observer.b(INSTANCE);
        observer.a();
    }

    public static void complete(l_2 observer) {
        observer.b(INSTANCE);
        observer.a();
    }

    public static void complete(q_2 observer) {
        observer.b(INSTANCE);
        observer.a();
    }

    public static void error(Throwable e, K6.c_2 observer) {
        observer.b(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, l_2 observer) {
        observer.b(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, q_2 observer) {
        observer.b(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, t_2 observer) {
        observer.b(INSTANCE);
        observer.onError(e);
    }

    /**
     * Offering into the always-empty queue is rejected outright.
     */
    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {

    }

    @Override
    public void e() {

    }

    @Override
    public boolean h() {
        return this == INSTANCE;
    }
}
