/*
 * Tracks which runtime permission groups the app holds and picks the next permission prompt to
 * show. checkPerms reads the current grant state into public flags, requestFor asks the system for
 * a group chosen by codes 100 to 104 and records in prefs that it was asked, and
 * onRequestPermissionsResultTwo takes a request's results, refreshes the flags and returns a key
 * naming the next popup. The keys match cases in PopupShower.showPermPopup. activity and prefs
 * must be assigned before any method is called.
 */
package com.melvenex.app;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager extends AppCompatActivity {
    public Activity activity;
    public SharedPreferences prefs;

    public final String[] smsPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS};
    public boolean smsGranted = true;

    public final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};
    public boolean locationGranted = true;

    public boolean notificationGranted = true;
    public boolean autostartGranted = true;
    public boolean permissionDenied = false;
    public boolean storageGranted = true;

    /**
     * Returns true only when SMS, location, notification and autostart flags are all true; storage
     * is checked and logged but not counted.
     */
    public boolean checkPerms()  {
//      Check sms and phone perms
        for (String perm:smsPermissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                Log.d("qvkrimp", perm);
                smsGranted = false;
                break;
            }
            smsGranted = true;
        }
//      Check location perm (either fine or coarse location)
        if(!(ContextCompat.checkSelfPermission(activity, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
            locationGranted = false;
        } else {
            locationGranted = true;
        }
//      Notification access
        if (Build.VERSION.SDK_INT >= 33) {
            if(ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationGranted = true;
            } else {
                notificationGranted = false;
            }
        } else {
            notificationGranted = true;
        }

        // Autostart cannot be queried, so it counts as granted once requestFor(103) has stored the
        // pref.
        if(!prefs.getBoolean("autostartRequested", false)) {
            autostartGranted = false;
        } else {
            autostartGranted = true;
        }

        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storageGranted = true;
        } else {
            storageGranted = false;
        }

        if(!smsGranted)
            Log.w("qvkrimp", "PermissionManager SmsPerm denied");
        if(!locationGranted)
            Log.w("qvkrimp", "PermissionManager LocPerm denied");
        if(!notificationGranted)
            Log.w("qvkrimp", "PermissionManager NotPerm denied");
        if(!autostartGranted)
            Log.w("qvkrimp", "PermissionManager AutoPerm denied");
        if(!storageGranted)
            Log.w("qvkrimp", "PermissionManager ExtWritePerm denied");

        if (smsGranted && locationGranted && notificationGranted && autostartGranted) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * An empty results array leaves success false, so the call is treated as a denial.
     */
    public String onRequestPermissionsResultTwo(int requestCode,
                                                int[] grantResults) {

        boolean success = false;
        if (grantResults.length != 0) {
            success = true;
        }
        if (success) {
            // Any denied entry for codes 100, 101 or 102 clears that flag and fails the request;
            // other codes never fail here.
            for (int i : grantResults) {
                if (requestCode == 100 && i != PackageManager.PERMISSION_GRANTED) {
//                  SMS permission denied
                    smsGranted = false;
                    success = false;
                    break;
                } else if (requestCode == 101 && i != PackageManager.PERMISSION_GRANTED) {
//                  location permission denied
                    locationGranted = false;
                    success = false;
                    break;
                } else if (Build.VERSION.SDK_INT >= 33 && requestCode == 102 && i != PackageManager.PERMISSION_GRANTED) {
//                  Notification permission
                    notificationGranted = false;
                    success = false;
                    break;
                }
            }
        }
//      Refresh the stored permission states
        checkPerms();
        if (!success) {
            // Once set, permissionDenied is never reset, so "Perm_Deny" remains possible on later
            // calls.
            permissionDenied = true;
        }

        // Checks location, then notifications, then autostart, then a denial, skipping the group
        // just answered. E.g. code 101 answered while notifications are missing returns
        // "Perm_Not".
        if(requestCode != 101 && !locationGranted) {
            return "Perm_Loc";
        } else if(requestCode != 102 && !notificationGranted) {
            return "Perm_Not";
        } else if(!prefs.getBoolean("autostartRequested", false)) {
            return "Perm_Auto";
        } else if (permissionDenied) {
            return "Perm_Deny";
        }
        // An empty string means no further popup is needed.
        return "";
    }

    /**
     * Codes 100 to 102 show the system dialog and record the request; 103 only records it; 102
     * below API 33 only records; 104 shows the dialog but records nothing.
     */
    public void requestFor(int requestCode) {
        switch (requestCode) {
            case 100:
                ActivityCompat.requestPermissions(activity, smsPermissions, 100);
                prefs.edit().putBoolean("smsRequested", true).apply();
                break;
            case 101:
                ActivityCompat.requestPermissions(activity, locationPermissions, 101);
                prefs.edit().putBoolean("locRequested", true).apply();
                break;
            case 102:
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 102);
                }
                prefs.edit().putBoolean("notRequested", true).apply();
                break;
            case 103:
                prefs.edit().putBoolean("autostartRequested", true).apply();
                break;
            case 104:
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
            default:
                break;
        }
        // allRequested is set once the SMS, location, notification and autostart groups have each
        // been requested.
        if (prefs.getBoolean("smsRequested", false) && prefs.getBoolean("locRequested", false)
                && prefs.getBoolean("notRequested", false) && prefs.getBoolean("autostartRequested", false)) {
            prefs.edit().putBoolean("allRequested", true).apply();
        }
    }

}
