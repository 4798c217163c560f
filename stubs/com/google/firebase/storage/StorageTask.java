// Stand-in for com.google.firebase.storage.StorageTask (Cloud Storage for Firebase): a transfer run on the main looper in
// 64 KB chunks, calling progress listeners after each chunk, then completing. Short name the code calls: r=addOnProgressListener.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class StorageTask<ResultT extends StorageTask.SnapshotBase> extends Task<ResultT> {
    private final List<OnProgressListener<? super ResultT>> progress = new CopyOnWriteArrayList<>();

    public static class SnapshotBase {
        private final long bytesTransferred;
        private final long totalByteCount;

        SnapshotBase(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() { return bytesTransferred; }

        public long getTotalByteCount() { return totalByteCount; }

        public long b() { return getBytesTransferred(); }
        public long c() { return getTotalByteCount(); }
    }

    /** Copies the bytes of source to destination, after the caller has added its listeners. */
    StorageTask(Callable<byte[]> source, File destination, BiFunction<Long, Long, ResultT> snapshot) {
        // The whole transfer, including reading the source, runs on the main thread in this stub;
        // Firebase runs transfers on its own background threads and only delivers listener calls
        // on the main thread by default.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                byte[] data = source.call();
                File dir = destination.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                try (OutputStream out = new FileOutputStream(destination)) {
                    for (int done = 0; done < data.length; ) {
                        int n = Math.min(65536, data.length - done);
                        out.write(data, done, n);
                        done += n;
                        for (OnProgressListener<? super ResultT> l : progress) l.onProgress(snapshot.apply((long) done, (long) data.length));
                    }
                }
                complete(snapshot.apply((long) data.length, (long) data.length), null);
            } catch (Exception e) {
                complete(null, e);
            }
        });
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progress.add(listener);
        return this;
    }

    public StorageTask<ResultT> r(OnProgressListener<? super ResultT> listener) { return addOnProgressListener(listener); }
}
