// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database). The stand-in never cancels a listener,
// so it is only the parameter type of ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {}
}
