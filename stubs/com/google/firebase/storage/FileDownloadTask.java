// Stand-in for com.google.firebase.storage.FileDownloadTask (Cloud Storage for Firebase): a copy of a stored object to a local file.
package com.google.firebase.storage;

import java.io.File;
import java.util.concurrent.Callable;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Callable<byte[]> source, File destination) { super(source, destination, TaskSnapshot::new); }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(long bytesTransferred, long totalByteCount) { super(bytesTransferred, totalByteCount); }
    }
}
