/*
 * Handles two kinds of completed task, chosen by mode. Mode 0 stores a MapFragment's location
 * result, or null on failure, and refreshes its marker. Any other mode reads versionCode from a
 * Firestore document for UpdateDownloaderService. When that value is above 15, it either passes an
 * APK already in the cache to installApk or downloads the APK from Cloud Storage into the cache,
 * with progress, failure and success listeners attached. Every path that neither installs nor
 * starts a download stops the service.
 */
package com.melvenex.app;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FileDownloadTask;

/**
 * Completion listener for either the last location request of the map or the APK version check
 * of the update service, which downloads a newer APK into the cache.
 */
public final class UpdateCheckListener implements OnCompleteListener
{
    /**
     * context is cast to MapFragment in mode 0 and to UpdateDownloaderService otherwise, so the
     * object passed in must match the mode.
     */
    public final Object context;
    public final int mode;

    public UpdateCheckListener(Object context, int mode)
    {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onComplete(Task task)
    {
        switch(mode)
        {
            case 0:
                MapFragment mapFragment = (MapFragment) context;

                // A failed request sets lastLocation to null, so updateLocationMarker never sees a
                // location left from an earlier request.
                if (task.isSuccessful()) mapFragment.lastLocation = (Location) task.getResult();
                else mapFragment.lastLocation = null;

                mapFragment.updateLocationMarker();
                break;

            default:
                UpdateDownloaderService downloaderService = (UpdateDownloaderService) context;
                if (task.isSuccessful())
                {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    try
                    {
                        // Firestore returns whole numbers as Long. A missing field gives null, and
                        // unboxing it throws, which the catch below turns into stopSelf.
                        long downloadVersion = (long)document.get("versionCode");

                        // Only versions above 15 are fetched. For example, 16 gives a file name
                        // ending in "-version-16.apk".
                        if (downloadVersion > 15L)
                        {
                            String downloadName = "Qvkr-version-" + String.valueOf(downloadVersion) + ".apk";

                            // Build the storage reference of the newer APK
                            StorageReference rootReference = downloaderService.storage.getReference();
                            String childName = "apk-versions/" + downloadName;
                            Preconditions.checkArgument(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
                            String normalizedChild = childName;
                            Uri.Builder uriBuilder = rootReference.storageUri.buildUpon();
                            String encodedChild;
                            if (TextUtils.isEmpty(normalizedChild)) encodedChild = "";
                            else
                            {
                                String encoded = Uri.encode(normalizedChild);
                                Preconditions.checkNotNull(encoded);
                                // Uri.encode also escapes "/", so each %2F is turned back into a
                                // slash to keep "apk-versions" as its own path segment.
                                encodedChild = encoded.replace("%2F", "/");
                            }
                            Uri childUri = uriBuilder.appendEncodedPath(encodedChild).build();
                            StorageReference downloadReference = new StorageReference(childUri, rootReference.storage);

                            // Get the location this APK will be cached
                            File filesDirectory = downloaderService.getCacheDir();
                            File APKS_Directory = new File(filesDirectory, "APKS");
                            // The result of mkdir is not checked. If the folder is still missing,
                            // createNewFile throws IOException and the catch stops the service.
                            if (!APKS_Directory.exists() || !APKS_Directory.isDirectory()) APKS_Directory.mkdir();
                            File localFile = new File(APKS_Directory, downloadName);
                            // An APK already cached for the same version goes straight to
                            // installApk without being downloaded again.
                            if (localFile.exists()) downloaderService.installApk(localFile);
                            else if (localFile.createNewFile())
                            {
                                Uri localUri = Uri.fromFile(localFile);
                                FileDownloadTask downloadTask = new FileDownloadTask(downloadReference, localUri);
                                // Queue the download on the scheduler
                                if (downloadTask.tryChangeState(FileDownloadTask.INTERNAL_STATE_QUEUED))
                                {
                                    // The task is executed only if it could be moved into the
                                    // queued state.
                                    android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(downloadTask);
                                }
                                DownloadProgressListener progressListener = new DownloadProgressListener(downloaderService);
                                downloadTask.progressManager.addListener(null, null, progressListener);
                                InstallFailureListener failureListener = new InstallFailureListener(downloaderService, localFile);
                                downloadTask.failureManager.addListener(null, null, failureListener);
                                // ActivitySuccessHandler receives the downloaded file with mode 3,
                                // and InstallFailureListener receives the same file if the
                                // download fails.
                                ActivitySuccessHandler successHandler = new ActivitySuccessHandler(downloaderService, localFile, 3);
                                downloadTask.successManager.addListener(null, null, successHandler);
                            }
                            else downloaderService.stopSelf();
                        }
                        else downloaderService.stopSelf();
                    }
                    catch (Exception e) { Log.e("qvkrimp", "UpdateDownloaderService version check", e); downloaderService.stopSelf(); }
                }
                else downloaderService.stopSelf();
        }
    }
}
