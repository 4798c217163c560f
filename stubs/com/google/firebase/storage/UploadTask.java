// Stand-in for com.google.firebase.storage.UploadTask (Cloud Storage for Firebase): an upload into the local storage folder.
package com.google.firebase.storage;

import java.io.File;
import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Callable<byte[]> source, File destination) { super(source, destination, TaskSnapshot::new); }

    /** Short name the code calls: d=getTotalByteCount (b, c from SnapshotBase). */
    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(long bytesTransferred, long totalByteCount) { super(bytesTransferred, totalByteCount); }

        public long d() { return getTotalByteCount(); }
    }
}
