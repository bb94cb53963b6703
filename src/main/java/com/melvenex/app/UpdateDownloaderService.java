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

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import q1.r_2;

public class UpdateDownloaderService extends Service {

    public final FirebaseFirestore firestore = FirebaseFirestore.c();
    public final com.google.firebase.storage.d_2 storage = com.google.firebase.storage.d_2.a();
    public NotificationManager notificationManager;
    public r_2 notificationBuilder;
    public static String INSTALL = "install";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (notificationManager == null) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Progress notification shown while the update is downloading
            notificationBuilder = new r_2(this, "update_notif");
            notificationBuilder.e = r_2.b(getResources().getString(R.string.notif_update_downloading_t));
            notificationBuilder.f = r_2.b(getResources().getString(R.string.notif_update_downloading_d));
            notificationBuilder.g = notificationPendingIntent;
            notificationBuilder.x.icon = R.drawable.logo_mini;
            notificationBuilder.j = 0;
            notificationBuilder.c(16, true);
            notificationBuilder.c(8, true);
            notificationBuilder.c(2, true);
            notificationBuilder.d(null);
            notificationBuilder.m = 100;
            notificationBuilder.n = 0;
            notificationBuilder.o = true;

            notificationManager.notify(1, notificationBuilder.a());
            startForeground(1, notificationBuilder.a());

        }

        if (intent.getAction() == null) {

            this.downloadUpdate();

        } else if (intent.getAction().equals(INSTALL)) {

            Intent notificationIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(notificationIntent);

            String apkName = intent.getStringExtra("apkName");
            File cacheDir = getCacheDir();
            File apkDir = new File(cacheDir, "APKS");

            if (!apkDir.exists() || !apkDir.isDirectory()) {
                apkDir.mkdir();
            }

            File apkFile = new File(apkDir, apkName);

            if (apkFile.exists()) {
                installApk(apkFile);
            } else {
                downloadUpdate();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadUpdate() {

        firestore.a("app")
                .f("default")
                .d(ia.d0_2.SERVER)
                .addOnCompleteListener(new UpdateCheckListener(this, 1));

    }

    public final void installApk(File file) {

        Intent downloadedNotificationIntent = new Intent(this, UpdateDownloaderService.class);
        downloadedNotificationIntent.setAction(INSTALL);
        downloadedNotificationIntent.putExtra("apkName", file.getName());
        PendingIntent downloadedNotificationPendingIntent = PendingIntent.getForegroundService(this, 0, downloadedNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.e = r_2.b(getResources().getString(R.string.notif_update_downloaded_install_t));
        notificationBuilder.f = r_2.b(getResources().getString(R.string.notif_update_downloaded_install_d));
        notificationBuilder.g = downloadedNotificationPendingIntent;
        notificationBuilder.c(2, false);
        notificationBuilder.m = 0;
        notificationBuilder.n = 0;
        notificationBuilder.o = false;
        notificationManager.notify(1, notificationBuilder.a());

        // Ask for the permission to install apps if it is not granted yet
        if (!getPackageManager().canRequestPackageInstalls()) {

            Intent installIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:" + getPackageName()));
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);

        } else {

            r1.b_2 fileProvider = FileProvider.c(this, getApplicationContext().getPackageName() + ".provider");

            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }

            // Check for a configured root that contains our file
            Map.Entry mostSpecific = null;
            for (Map.Entry mapRoot : (Set<Map.Entry>) fileProvider.b.entrySet()) {
                final  String rootPath = ((File) mapRoot.getValue()).getPath();

                if (r1.b_2.a(path, rootPath)) {
                    if (mostSpecific == null || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length()) {
                        mostSpecific = mapRoot;
                    }
                }
            }
            if (mostSpecific == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }

            // Find the file path relative to the mapped root
            final String mostSpecificPath = ((File) mostSpecific.getValue()).getPath();
            String outPath;
            if (mostSpecificPath.endsWith("/")) {
                outPath = path.substring(mostSpecificPath.length());
            } else {
                outPath = path.substring(mostSpecificPath.length() + 1);
            }

            String rootPathEnc = Uri.encode((String) mostSpecific.getKey());
            String outPathEnc = Uri.encode(outPath, "/");

            // Finally add hierarchy
            Uri uri = new Uri.Builder().scheme("content")
                    .authority(fileProvider.a)
                    .encodedPath(rootPathEnc + "/" + outPathEnc)
                    .build();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            stopForeground(STOP_FOREGROUND_DETACH);
            stopSelf();
        }
    }
}
