// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase): one object path, stored as a file.
// Short names the code calls: b=child, i=getDownloadUrl, k(File)=getFile, q(byte[])=putBytes, r(Uri)=putFile.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(p);
    }

    /** A file:// Uri of the stored object; fails when there is none. */
    public Task<Uri> getDownloadUrl() { return file().isFile() ? Tasks.forResult(Uri.fromFile(file())) : Tasks.forException(notFound()); }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(() -> { if (!file().isFile()) throw notFound(); return Files.readAllBytes(file().toPath()); }, destination);
    }

    public UploadTask putBytes(byte[] bytes) { return new UploadTask(() -> bytes, file()); }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(() -> {
            Context app = FirebaseStorage.app();
            try (InputStream in = "file".equals(uri.getScheme()) || app == null ? new FileInputStream(uri.getPath()) : app.getContentResolver().openInputStream(uri)) {
                return in.readAllBytes();
            }
        }, file());
    }

    public Task<Void> delete() { return file().delete() ? Tasks.forResult(null) : Tasks.forException(notFound()); }

    public StorageReference b(String pathString) { return child(pathString); }
    public Task<Uri> i() { return getDownloadUrl(); }
    public FileDownloadTask k(File destination) { return getFile(destination); }
    public UploadTask q(byte[] bytes) { return putBytes(bytes); }
    public UploadTask r(Uri uri) { return putFile(uri); }

    private File file() { return new File(FirebaseStorage.root(), path); }

    /**
     * Every failure here carries this FileNotFoundException; Firebase instead reports a
     * StorageException whose error code says that the object was not found.
     */
    private static FileNotFoundException notFound() { return new FileNotFoundException("Object does not exist at location."); }
}
