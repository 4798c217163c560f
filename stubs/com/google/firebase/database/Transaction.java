// Stand-in for com.google.firebase.database.Transaction (Firebase Realtime Database): the handler that
// DatabaseReference.runTransaction calls, and the result it returns.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) { this.data = data; }
    }

    public static Result success(MutableData data) { return new Result(data); }

    public static Result abort() { return new Result(null); }
}
