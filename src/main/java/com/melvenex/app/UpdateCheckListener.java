package com.melvenex.app;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Completion listener for either the last location request of the map or the APK version check
 * of the update service, which downloads a newer APK into the cache.
 */
public final class UpdateCheckListener implements OnCompleteListener
{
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

                if (task.isSuccessful()) mapFragment.lastLocation = (Location) task.getResult();
                else mapFragment.lastLocation = null;

                mapFragment.updateLocationMarker();
                break;

            default:
                UpdateDownloaderService downloaderService = (UpdateDownloaderService) context;
                String launchingPackageName = UpdateDownloaderService.INSTALL;
                if (task.isSuccessful())
                {
                    ia.h document = (ia.h) task.getResult();
                    try
                    {
                        long downloadVersion = (long)document.get("versionCode");

                        if (downloadVersion > 15L)
                        {
                            String downloadName = "Qvkr-version-" + String.valueOf(downloadVersion) + ".apk";

                            // Build the storage reference of the newer APK
                            com.google.firebase.storage.g_2 rootReference = downloaderService.storage.c();
                            String childName = "apk-versions/" + downloadName;
                            Preconditions.checkArgument(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
                            String normalizedChild = childName;
                            Uri.Builder uriBuilder = rootReference.a.buildUpon();
                            String encodedChild;
                            if (TextUtils.isEmpty(normalizedChild)) encodedChild = "";
                            else
                            {
                                String encoded = Uri.encode(normalizedChild);
                                Preconditions.checkNotNull(encoded);
                                encodedChild = encoded.replace("%2F", "/");
                            }
                            Uri childUri = uriBuilder.appendEncodedPath(encodedChild).build();
                            com.google.firebase.storage.g_2 downloadReference = new com.google.firebase.storage.g_2(childUri, rootReference.b);

                            // Get the location this APK will be cached
                            File filesDirectory = downloaderService.getCacheDir();
                            File APKS_Directory = new File(filesDirectory, "APKS");
                            if (!APKS_Directory.exists() || !APKS_Directory.isDirectory()) APKS_Directory.mkdir();
                            File localFile = new File(APKS_Directory, downloadName);
                            if (localFile.exists()) downloaderService.installApk(localFile);
                            else if (localFile.createNewFile())
                            {
                                Uri localUri = Uri.fromFile(localFile);
                                com.google.firebase.storage.c_2 downloadTask = new com.google.firebase.storage.c_2(downloadReference, localUri);
                                // Queue the download on the scheduler
                                if (downloadTask.g(2))
                                {
                                    android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(downloadTask);
                                }
                                DownloadProgressListener progressListener = new DownloadProgressListener(downloaderService);
                                downloadTask.f.a(null, null, progressListener);
                                InstallFailureListener failureListener = new InstallFailureListener(downloaderService, localFile);
                                downloadTask.c.a(null, null, failureListener);
                                ActivitySuccessHandler successHandler = new ActivitySuccessHandler(downloaderService, localFile, 3);
                                downloadTask.b.a(null, null, successHandler);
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
