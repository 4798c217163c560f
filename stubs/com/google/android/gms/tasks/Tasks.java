// Stand-in for com.google.android.gms.tasks.Tasks (Play services Tasks): already completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> s = new TaskCompletionSource<>();
        s.setResult(result);
        return s.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> s = new TaskCompletionSource<>();
        s.setException(e);
        return s.getTask();
    }
}
