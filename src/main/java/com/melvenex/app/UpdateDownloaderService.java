/*
 * Foreground service that checks for an app update, follows its download in a notification and
 * hands the finished APK to the system installer. A start without an action runs the check through
 * UpdateCheckListener. A start with the install action reopens the app and installs the cached
 * APK, or checks again if the file is gone. installApk turns the progress notification into an
 * install prompt whose tap starts this service again with that action. Notification id 1 is shared
 * by the progress notification, the install prompt and InstallFailureListener, which cancels it.
 */
package com.melvenex.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import androidx.core.app.NotificationCompat;

public class UpdateDownloaderService extends Service {

    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Marks a start as an install request; installApk puts it on the prompt's intent.
     */
    public static String INSTALL = "install";

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The manager doubles as a first-start flag, so later starts reuse the one notification
        // and builder instead of building them again.
        if (notificationManager == null) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Progress notification shown while the update is downloading
            notificationBuilder = new NotificationCompat.Builder(this, "update_notif");
            notificationBuilder.setContentTitle(getResources().getString(R.string.notif_update_downloading_t));
            notificationBuilder.setContentText(getResources().getString(R.string.notif_update_downloading_d));
            notificationBuilder.setContentIntent(notificationPendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.logo_mini);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setSound(null);
            // Indeterminate bar; the max of 100 and value of 0 are ignored while it is
            // indeterminate.
            notificationBuilder.setProgress(100, 0, true);

            notificationManager.notify(1, notificationBuilder.build());
            // A service launched through getForegroundService, as the install prompt does, must
            // call startForeground promptly or the system stops it.
            startForeground(1, notificationBuilder.build());

        }

        // A sticky restart brings a null intent and checks for the update again.
        if (intent == null || intent.getAction() == null) {

            this.downloadUpdate();

        } else if (intent.getAction().equals(INSTALL)) {

            // NEW_TASK is required because the activity is started from a service context.
            Intent notificationIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(notificationIntent);

            // The intent must carry apkName, which installApk always adds; a missing name makes
            // the File constructor throw.
            String apkName = intent.getStringExtra("apkName");
            File cacheDir = getCacheDir();
            File apkDir = new File(cacheDir, "APKS");

            if (!apkDir.exists() || !apkDir.isDirectory()) {
                // mkdir creates only this one level, which is enough because the cache folder
                // itself exists.
                apkDir.mkdir();
            }

            File apkFile = new File(apkDir, apkName);

            if (apkFile.exists()) {
                installApk(apkFile);
            } else {
                // A cleared cache falls back to a fresh check and download.
                downloadUpdate();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadUpdate() {

        // Source.SERVER skips the local cache, so an offline device fails the read instead of
        // reusing an old version record.
        firestore.collection("app")
                .document("default")
                .get(Source.SERVER)
                .addOnCompleteListener(new UpdateCheckListener(this, 1));

    }

    /**
     * Needs the builder and manager set up by onStartCommand, so it can only run after the
     * service's first start.
     */
    public final void installApk(File file) {

        Intent downloadedNotificationIntent = new Intent(this, UpdateDownloaderService.class);
        downloadedNotificationIntent.setAction(INSTALL);
        downloadedNotificationIntent.putExtra("apkName", file.getName());
        // Tapping the prompt restarts this service with the install action for the same file;
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with request code
        // 0.
        PendingIntent downloadedNotificationPendingIntent = PendingIntent.getForegroundService(this, 0, downloadedNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentTitle(getResources().getString(R.string.notif_update_downloaded_install_t));
        notificationBuilder.setContentText(getResources().getString(R.string.notif_update_downloaded_install_d));
        notificationBuilder.setContentIntent(downloadedNotificationPendingIntent);
        notificationBuilder.setOngoing(false);
        // A max of zero with indeterminate off removes the progress bar.
        notificationBuilder.setProgress(0, 0, false);
        notificationManager.notify(1, notificationBuilder.build());

        // Ask for the permission to install apps if it is not granted yet
        if (!getPackageManager().canRequestPackageInstalls()) {

            // Without the permission the service keeps running and the prompt stays posted, so a
            // tap on it after granting retries the install.
            Intent installIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:" + getPackageName()));
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);

        } else {

            // The authority, the package name plus .provider, must match the FileProvider declared
            // for the app, and that provider must serve the cache APKS folder.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Lets the installer read the content URI without any storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // DETACH keeps the prompt notification on screen after the service stops.
            stopForeground(STOP_FOREGROUND_DETACH);
            stopSelf();
        }
    }
}
