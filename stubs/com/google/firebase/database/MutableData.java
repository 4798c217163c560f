// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database): the value a transaction handler changes.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) { this.value = value; }

    public Object getValue() { return FirebaseDatabase.copy(value); }

    public void setValue(Object value) { this.value = value; }
}
