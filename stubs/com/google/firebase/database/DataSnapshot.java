// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): an immutable copy of the value at one
// location. Short names the code calls: b=child, c=exists, d=getChildren, e=getChildrenCount, f=getKey, h=getValue, j=hasChild.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) { this.key = key; this.value = value; }

    public DataSnapshot child(String path) {
        Object node = value;
        String k = key;
        for (String s : FirebaseDatabase.split(path)) { node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null; k = s; }
        return new DataSnapshot(k, node);
    }

    public boolean exists() { return value != null; }

    public boolean hasChild(String path) { return child(path).exists(); }

    /** Children in Firebase's key order: integer-looking keys first, numerically, then the others as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (!(value instanceof Map)) return out;
        List<String> keys = new ArrayList<>();
        for (Object k : ((Map<?, ?>) value).keySet()) keys.add((String) k);
        keys.sort(DataSnapshot::compareKeys);
        for (String k : keys) out.add(new DataSnapshot(k, ((Map<?, ?>) value).get(k)));
        return out;
    }

    public long getChildrenCount() { return value instanceof Map ? ((Map<?, ?>) value).size() : 0; }

    public String getKey() { return key; }

    /** A HashMap (a fresh copy) for a subtree, else the String/Long/Double/Boolean leaf, or null. */
    public Object getValue() { return FirebaseDatabase.copy(value); }

    public DataSnapshot b(String path) { return child(path); }
    public boolean c() { return exists(); }
    public Iterable<DataSnapshot> d() { return getChildren(); }
    public long e() { return getChildrenCount(); }
    public String f() { return getKey(); }
    public Object h() { return getValue(); }
    public boolean j(String path) { return hasChild(path); }

    private static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        try { return Integer.parseInt(k); } catch (NumberFormatException e) { return null; }
    }

    @Override
    public String toString() { return "DataSnapshot { key = " + key + ", value = " + value + " }"; }
}
