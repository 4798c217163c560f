// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): an in-process tree of values
// (Maps of String -> value; leaves String/Long/Double/Boolean) with value listeners called on the main looper. The tree is read
// from and written to the JSON file named by the system property "firebase.database.file"; without it, it lives in memory.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String file;
    private Object root;
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    private static final class Watch {
        final List<String> path;
        final ValueEventListener listener;
        Watch(List<String> path, ValueEventListener listener) { this.path = path; this.listener = listener; }
    }

    private FirebaseDatabase(String file) {
        this.file = file;
        try {
            if (file != null && new File(file).length() > 0)
                root = normalize(fromJson(new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** One instance per setting: setting "firebase.database.file" to another file starts from that file. */
    public static synchronized FirebaseDatabase getInstance() {
        String f = System.getProperty("firebase.database.file");
        if (instance == null || !Objects.equals(f, instance.file)) instance = new FirebaseDatabase(f);
        return instance;
    }

    public static FirebaseDatabase b() { return getInstance(); }

    public DatabaseReference getReference() { return new DatabaseReference(this, new ArrayList<>()); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, split(path)); }

    public DatabaseReference e() { return getReference(); }

    public DatabaseReference f(String path) { return getReference(path); }

    // ---- tree ----

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            // An invalid path throws IllegalArgumentException in this stub, where Firebase throws
            // its DatabaseException for the same characters.
            if (s.matches(".*[.#$\\[\\]].*")) throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
            out.add(s);
        }
        return out;
    }

    static List<String> concat(List<String> a, List<String> b) {
        List<String> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String s : path) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    DataSnapshot snapshot(List<String> path) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), copy(get(path)));
    }

    /** Writes each value at base + its key (a relative path, "" = base itself) and tells the listeners whose value changed. */
    synchronized Task<Void> write(List<String> base, Map<String, ?> values) {
        List<Watch> related = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Watch w : watches) {
            if (isPrefix(w.path, base) || isPrefix(base, w.path)) { related.add(w); before.add(copy(get(w.path))); }
        }
        for (Map.Entry<String, ?> e : values.entrySet()) root = put(root, concat(base, split(e.getKey())), 0, normalize(e.getValue()));
        save();
        for (int i = 0; i < related.size(); i++) {
            Watch w = related.get(i);
            if (Objects.equals(before.get(i), get(w.path))) continue;
            DataSnapshot snap = snapshot(w.path);
            post(() -> { if (watches.contains(w)) w.listener.onDataChange(snap); });
        }
        // The task is already complete when it is returned, unlike Firebase, whose write task
        // finishes only once the server has accepted the write.
        return Tasks.forResult(null);
    }

    synchronized void transaction(List<String> path, Transaction.Handler handler) {
        // The handler runs once, on the calling thread and under this object's lock; Firebase may
        // call doTransaction several times, off the main thread, until its write is accepted.
        Transaction.Result result = handler.doTransaction(new MutableData(copy(get(path))));
        if (result.data != null) write(path, Collections.singletonMap("", result.data.value));
        DataSnapshot snap = snapshot(path);
        post(() -> handler.onComplete(null, result.data != null, snap));
    }

    ValueEventListener listen(List<String> path, ValueEventListener l) {
        Watch w = new Watch(path, l);
        watches.add(w);
        DataSnapshot snap = snapshot(path);
        post(() -> { if (watches.contains(w)) l.onDataChange(snap); });
        return l;
    }

    void readOnce(List<String> path, ValueEventListener l) {
        DataSnapshot snap = snapshot(path);
        post(() -> l.onDataChange(snap));
    }

    void unlisten(List<String> path, ValueEventListener l) {
        watches.removeIf(w -> w.listener == l && w.path.equals(path));
    }

    private static boolean isPrefix(List<String> p, List<String> of) {
        return p.size() <= of.size() && of.subList(0, p.size()).equals(p);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = put(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i)); else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    /** The stored form of a value: maps (lists become "0".."n" maps) without nulls or empty maps, Long, Double, String, Boolean. */
    private static Object normalize(Object v) {
        if (v instanceof List) v = ((List<?>) v).toArray();
        if (v instanceof Object[]) {
            Map<String, Object> m = new HashMap<>();
            Object[] a = (Object[]) v;
            for (int i = 0; i < a.length; i++) m.put(String.valueOf(i), a[i]);
            v = m;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalize(e.getValue());
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float || v instanceof Double) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (v == null || v instanceof String || v instanceof Long || v instanceof Boolean) return v;
        if (v instanceof Character) return v.toString();
        // Any other object is rejected here, where Firebase turns a plain Java object into a
        // subtree through its public fields and getters.
        throw new IllegalArgumentException("The database stand-in stores maps, lists, strings, numbers and booleans, not " + v.getClass());
    }

    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    // ---- JSON file ----

    private static Object fromJson(Object j) throws Exception {
        if (j instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            JSONObject o = (JSONObject) j;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, fromJson(o.get(k))); }
            return m;
        }
        if (j instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) j).length(); i++) l.add(fromJson(((JSONArray) j).get(i)));
            return l;
        }
        return j == JSONObject.NULL ? null : j;
    }

    private static Object toJson(Object v) throws Exception {
        if (!(v instanceof Map)) return v;
        JSONObject o = new JSONObject();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.put((String) e.getKey(), toJson(e.getValue()));
        return o;
    }

    private void save() {
        if (file == null) return;
        try {
            Object j = root instanceof Map ? toJson(root) : new JSONObject();
            Files.write(new File(file).toPath(), ((JSONObject) j).toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
