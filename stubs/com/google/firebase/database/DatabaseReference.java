// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a location in the tree to read and write.
// Short names the code calls: h=child, l(Map)=setValue, n(Map)=updateChildren.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) { super(db, path); }

    public DatabaseReference child(String path) { return new DatabaseReference(db, FirebaseDatabase.concat(this.path, FirebaseDatabase.split(path))); }

    /** Replaces the value here (maps become subtrees; null removes it). */
    public Task<Void> setValue(Object value) { return db.write(path, Collections.singletonMap("", value)); }

    /** Sets each given child (keys may be paths) and leaves the other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) { return db.write(path, update); }

    public Task<Void> removeValue() { return setValue(null); }

    /** Writes what the handler makes of the value here, with no other write in between. */
    public void runTransaction(Transaction.Handler handler) { db.transaction(path, handler); }

    public DatabaseReference h(String path) { return child(path); }
    public Task<Void> l(Map<?, ?> value) { return setValue(value); }
    @SuppressWarnings("unchecked")
    public Task<Void> n(Map<String, ?> update) { return updateChildren((Map<String, Object>) update); }
}
