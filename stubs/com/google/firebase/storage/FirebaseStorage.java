// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase): objects are files under a local folder,
// named by the system property "firebase.storage.dir" (default: the app's files dir + "/firebase-storage").
// Short names the code calls: f=getInstance, m=getReference.
package com.google.firebase.storage;

import android.content.Context;
import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() { return instance; }

    public StorageReference getReference() { return new StorageReference(""); }

    public static FirebaseStorage f() { return getInstance(); }
    public StorageReference m() { return getReference(); }

    static File root() {
        String dir = System.getProperty("firebase.storage.dir");
        if (dir != null) return new File(dir);
        Context app = app();
        return new File(app != null ? app.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "firebase-storage");
    }

    /** The running application, when there is one (it opens content Uris and gives the default folder). */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
