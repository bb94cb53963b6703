/*
 * Drives the app-update path under Robolectric. It covers UpdaterWorker, created the way
 * WorkManager creates it, and UpdateDownloaderService, which reads versionCode from the Firestore
 * document app/default and fetches the matching APK from Storage into the cache's APKS folder. The
 * service then either posts notification 1 and opens the settings screen or the installer, or
 * stops itself. setUp stores versionCode 16 and deletes the cached APK, so every test starts from
 * that version with no file on disk. The worker tests depend on the Firebase Auth state. The
 * service tests depend on the stored versionCode and on whether an object exists at the matching
 * Storage path.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** App updates (issue 19): the periodic worker, the download and the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * This is where the service is expected to leave version 16: cache/APKS/Qvkr-version-16.apk,
     * named after the versionCode that setUp stores.
     */
    private final File apk = new File(new File(app.getCacheDir(), "APKS"), "Qvkr-version-16.apk");

    @Before
    public void setUp() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("versionCode", 16L);
        FirebaseFirestore.getInstance().collection("app").document("default").set(doc);
        // Each test starts with no cached APK, so the file checks below see only what that test's
        // own download wrote.
        apk.delete();
    }

    /** The worker as WorkManager makes it: by class name, through the default factory. */
    private ListenableWorker worker() {
        // The parameters are a random id, empty input, no tags, run attempt 0 and Runnable::run as
        // the executor, so anything handed to that executor runs at once on the calling thread.
        // The remaining collaborators are null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // With no custom factory this falls back to creating the class by name through reflection.
        // It therefore works only while UpdaterWorker keeps the standard (Context,
        // WorkerParameters) constructor.
        return WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, UpdaterWorker.class.getName(), params);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, which
        // is how posted callbacks get delivered in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the service until the background download has reported. */
    private void download() throws Exception {
        // Flags 0 and startId 1, as the system passes them for a first start.
        Robolectric.buildService(UpdateDownloaderService.class, new Intent(app, UpdateDownloaderService.class)).create().startCommand(0, 1);
        // Fifty rounds of 20 ms on both clocks, about one second in all. The real sleep lets the
        // other thread make progress, and idling delivers whatever it posts back to the main
        // looper.
        for (int i = 0; i < 50; i++) { idle(20); Thread.sleep(20); }
    }

    @Test
    public void workerSignedOutSucceedsAtOnce() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // Signed out, the worker finishes with success straight away and starts no service.
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void workerSignedInStartsTheDownloadAndReloads() throws Exception {
        // A fresh address per run via System.nanoTime, so account creation does not clash with one
        // made by another test.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("upd" + System.nanoTime() + "@qvkr.ro", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The user's profile document, keyed by uid.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(new HashMap<>(Map.of("name", "U", "uid", uid)));
        ListenableFuture<?> result = worker().startWork();
        // Lets main-looper work run first: the asserts below expect both the service start and a
        // completed future after 100 ms.
        idle(100);
        assertEquals(UpdateDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(result.isDone());
        assertEquals(ListenableWorker.Result.success(), result.get());
    }

    @Test
    public void stoppedWorkerFails() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("stop" + System.nanoTime() + "@qvkr.ro", "secret1");
        ListenableWorker w = worker();
        ListenableFuture<?> result = w.startWork();
        // Stopping before the result is in turns the outcome into failure, even though a user is
        // signed in.
        w.onStopped();
        assertEquals(ListenableWorker.Result.failure(), result.get());
    }

    @Test
    public void downloadThenInstallPrompt() throws Exception {
        byte[] bytes = new byte[]{'P', 'K', 3, 4};
        // Puts four bytes in Storage at the path for version 16, the version setUp stored.
        new StorageReference(Uri.parse("gs://default/apk-versions/Qvkr-version-16.apk"), FirebaseStorage.getInstance()).putBytes(bytes);
        // With installs from unknown sources not allowed, the service is expected to open the
        // settings screen for that permission instead of the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        download();
        // The whole 4-byte object ended up in the cached file.
        assertEquals(bytes.length, apk.length());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.notif_update_downloaded_install_t), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());

        // Allowed to install: the cached APK is offered to the installer through the FileProvider.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // This second run uses the same document, and the APK file from the first run is still
        // present.
        download();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void noNewerVersionStopsTheService() throws Exception {
        // A stored versionCode of 15 counts as not newer here, so the service stops itself without
        // downloading.
        FirebaseFirestore.getInstance().collection("app").document("default").set(new HashMap<>(Map.of("versionCode", 15L)));
        org.robolectric.android.controller.ServiceController<UpdateDownloaderService> c = Robolectric.buildService(UpdateDownloaderService.class, new Intent(app, UpdateDownloaderService.class)).create().startCommand(0, 1);
        idle(100);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // Destroying the service before the check means a notification 1 that is left after
        // teardown also fails the test.
        c.destroy();
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void stickyRestartWithoutIntentChecksAgain() throws Exception {
        FirebaseFirestore.getInstance().collection("app").document("default").set(new HashMap<>(Map.of("versionCode", 15L)));
        // The service is created but not started through the controller, so onStartCommand can be
        // called with a null Intent, as the system does when it restarts a sticky service.
        UpdateDownloaderService s = Robolectric.buildService(UpdateDownloaderService.class).create().get();
        s.onStartCommand(null, 0, 1);
        idle(100);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        // Nothing is uploaded for version 17 in this test, so the download has no object to fetch
        // and fails.
        Map<String, Object> doc = new HashMap<>();
        doc.put("versionCode", 17L);
        FirebaseFirestore.getInstance().collection("app").document("default").set(doc);
        download();
        assertEquals("Update download failure", ShadowToast.getTextOfLatestToast());
        // No partial Qvkr-version-17.apk may remain after the failure.
        assertFalse(new File(new File(app.getCacheDir(), "APKS"), "Qvkr-version-17.apk").exists());
        assertNull(shadowOf(nm).getNotification(1));
    }
}
