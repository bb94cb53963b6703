/*
 * Turns Firebase Storage download progress into a percentage on the service's update notification
 * and posts it again on every progress event.
 */
package com.melvenex.app;

import com.google.firebase.storage.FileDownloadTask;

/**
 * Holds a final reference to the downloader service; it is set once and never reassigned.
 */
public final class DownloadProgressListener implements com.google.firebase.storage.OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final UpdateDownloaderService service;

    public DownloadProgressListener(UpdateDownloaderService svc) {
        this.service = svc;
    }

    // The download's progress, in percent, on the update notification.
    @Override
    public void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
        // Example: 3,000 of 12,000 bytes gives 25. The product is computed as a long before the
        // int cast, and Math.max keeps a zero total from dividing by zero.
        service.notificationBuilder.setProgress(100, (int) (100 * snapshot.getBytesTransferred() / Math.max(1, snapshot.getTotalByteCount())), false);
        // The fixed id 1 replaces the same notification instead of posting a new one.
        service.notificationManager.notify(1, service.notificationBuilder.build());
    }

}
