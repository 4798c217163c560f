// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): value listeners at one location.
// Short names the code calls: b=addListenerForSingleValueEvent, c=addValueEventListener, f=removeEventListener.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;

    Query(FirebaseDatabase db, List<String> path) { this.db = db; this.path = path; }

    /** Called now (on the main looper) with the current value, and again after every change at, under or above this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) { return db.listen(path, listener); }

    public void addListenerForSingleValueEvent(ValueEventListener listener) { db.readOnce(path, listener); }

    public void removeEventListener(ValueEventListener listener) { db.unlisten(path, listener); }

    public void b(ValueEventListener listener) { addListenerForSingleValueEvent(listener); }
    public ValueEventListener c(ValueEventListener listener) { return addValueEventListener(listener); }
    public void f(ValueEventListener listener) { removeEventListener(listener); }
}
