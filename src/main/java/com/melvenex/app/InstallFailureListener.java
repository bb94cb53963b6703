/*
 * Cleans up after a failed update download. It removes the partial APK, cancels notification 1
 * posted by the service, shows a toast, and takes the service out of the foreground before
 * stopping it.
 */
package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

public final class InstallFailureListener implements OnFailureListener {
    public final UpdateDownloaderService service;
    public final File apkFile;

    public InstallFailureListener(UpdateDownloaderService service, File apkFile) {
        this.service = service;
        this.apkFile = apkFile;
    }

    @Override
    public final void onFailure(Exception exception) {

        this.apkFile.delete();

        service.notificationManager.cancel(1);

        Toast.makeText(service, "Update download failure", Toast.LENGTH_SHORT).show();

        service.stopForeground(1);

        service.stopSelf();
    }
}
