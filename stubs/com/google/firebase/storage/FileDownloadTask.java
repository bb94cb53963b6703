// Stand-in for FileDownloadTask: run() copies a stored object into the local file, then tells its progress, failure and success listeners on the main thread.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings({"unchecked", "rawtypes"})
public class FileDownloadTask implements Runnable {
    public static final int INTERNAL_STATE_QUEUED = 2;
    public final TaskListenerImpl successManager = new TaskListenerImpl(), failureManager = new TaskListenerImpl(), progressManager = new TaskListenerImpl();
    private final StorageReference ref;
    private final Uri file;
    private int state;
    /** The TaskSnapshot, or the Exception, once finished. */
    private Object outcome;

    public FileDownloadTask(StorageReference ref, Uri file) { this.ref = ref; this.file = file; }

    /** Moves a new task to the given state; false if it had left the new state. */
    public synchronized boolean tryChangeState(int newState) {
        if (state != 0) return false;
        state = newState;
        return true;
    }

    @Override
    public void run() {
        Object out;
        byte[] data = ref.storage.objects.get(ref.path());
        try {
            if (data == null) throw new FileNotFoundException("Object does not exist at location: " + ref.path());
            try (OutputStream o = new FileOutputStream(file.getPath())) { o.write(data); }
            out = new TaskSnapshot(data.length);
        } catch (IOException e) {
            out = e;
        }
        synchronized (this) {
            outcome = out;
            // Progress is reported once, with the final byte count after the whole copy, unlike
            // Storage, which reports it repeatedly as bytes arrive.
            for (TaskListenerImpl h : new TaskListenerImpl[] {progressManager, failureManager, successManager}) for (Object l : h.list) post(h, l);
        }
    }

    private void post(TaskListenerImpl h, Object l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (h == failureManager && outcome instanceof Exception) ((OnFailureListener) l).onFailure((Exception) outcome);
            else if (h == successManager && outcome instanceof TaskSnapshot) ((OnSuccessListener) l).onSuccess(outcome);
            else if (h == progressManager && outcome instanceof TaskSnapshot) ((OnProgressListener) l).onProgress(outcome);
        });
    }

    public final class TaskListenerImpl {
        final List<Object> list = new ArrayList<>();

        /**
         * The activity and executor are ignored, so every listener runs on the main thread and
         * stays registered after the activity stops, unlike Storage, which honours both.
         */
        public void addListener(Activity activity, Executor executor, Object listener) {
            synchronized (FileDownloadTask.this) {
                list.add(listener);
                if (outcome != null) post(this, listener);
            }
        }
    }

    public static final class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) { this.bytes = bytes; }

        public long getBytesTransferred() { return bytes; }
        public long getTotalByteCount() { return bytes; }
    }
}
