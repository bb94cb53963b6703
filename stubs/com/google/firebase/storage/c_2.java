// Stand-in for FileDownloadTask: run() copies a stored object into the local file, then tells the listeners of f (progress), c (failure), b (success) on the main thread.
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
public class c_2 implements Runnable {
    public final Listeners b = new Listeners(), c = new Listeners(), f = new Listeners();
    private final g_2 ref;
    private final Uri file;
    private int state;
    /** The TaskSnapshot, or the Exception, once finished. */
    private Object outcome;

    public c_2(g_2 ref, Uri file) { this.ref = ref; this.file = file; }

    /** Moves a new task to the given state (2: queued); false if it had left the new state. */
    public synchronized boolean g(int newState) {
        if (state != 0) return false;
        state = newState;
        return true;
    }

    @Override
    public void run() {
        Object out;
        byte[] data = ref.b.objects.get(ref.path());
        try {
            if (data == null) throw new FileNotFoundException("Object does not exist at location: " + ref.path());
            try (OutputStream o = new FileOutputStream(file.getPath())) { o.write(data); }
            out = new TaskSnapshot(data.length);
        } catch (IOException e) {
            out = e;
        }
        synchronized (this) {
            outcome = out;
            for (Listeners h : new Listeners[] {f, c, b}) for (Object l : h.list) post(h, l);
        }
    }

    private void post(Listeners h, Object l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (h == c && outcome instanceof Exception) ((OnFailureListener) l).onFailure((Exception) outcome);
            else if (h == b && outcome instanceof TaskSnapshot) ((OnSuccessListener) l).onSuccess(outcome);
            else if (h == f && outcome instanceof TaskSnapshot) ((OnProgressListener) l).onProgress(outcome);
        });
    }

    public final class Listeners {
        final List<Object> list = new ArrayList<>();

        public void a(Activity activity, Executor executor, Object listener) {
            synchronized (c_2.this) {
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
