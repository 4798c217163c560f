// Stand-in for com.google.android.gms.tasks.Task (Play services Tasks): a result that completes once; listeners run on the main looper, also when added after completion.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    protected Task() {}

    /** Completes the task once (result, or failure when e != null) and posts the waiting listeners. */
    protected synchronized boolean complete(TResult r, Exception e) {
        if (complete) return false;
        complete = true;
        result = r;
        exception = e;
        for (Runnable p : pending) post(p);
        pending.clear();
        return true;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private synchronized void whenDone(Runnable r) {
        if (complete) post(r); else pending.add(r);
    }

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public synchronized Exception getException() { return exception; }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return getResult();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenDone(() -> { if (isSuccessful()) listener.onSuccess(result); });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    /** The activity-scoped form; the listener is dropped if the activity is gone by completion. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenDone(() -> { if (!activity.isDestroyed()) listener.onComplete(this); });
        return this;
    }
}
