/*
 * Provides shared Disposable constants that also act as an always-empty fused queue. Its helpers
 * signal an immediate completion or error to an observer after handing it INSTANCE in onSubscribe.
 */
package disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.internal.fuseable.QueueDisposable;

public enum EmptyDisposable implements QueueDisposable {

    INSTANCE,
    /**
     * NEVER differs from INSTANCE only in isDisposed, which reports false for it.
     */
    NEVER;

    public static void complete(CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(MaybeObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(Observer observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, MaybeObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, Observer observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, SingleObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(int mode) {
        // Grants ASYNC fusion when the requested mode includes it and returns 0 otherwise; for
        // example, a request of ANY yields ASYNC.
        return mode & ASYNC;
    }

    @Override
    public Object poll() {
        // As a fused queue it never yields a value, so poll returns null and isEmpty returns true.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {

    }

    /**
     * Nothing is held, so disposing does nothing and isDisposed is unaffected.
     */
    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
