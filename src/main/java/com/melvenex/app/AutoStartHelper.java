/*
 * Tries a fixed list of vendor settings screens in order and opens the first that the package
 * manager can resolve; when none resolves, nothing happens.
 */
package com.melvenex.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens the phone maker's auto-start settings, where the phone has one. */
public class AutoStartHelper {
    public final Context context;

    public AutoStartHelper(Context context) {
        this.context = context;
    }

    public void getAutostartPerm() {
        // Each pair is a package name, then an activity class; list order sets priority when
        // several resolve.
        String[][] screens = {
                {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                {"com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"}};
        for (String[] screen : screens) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an activity.
            Intent intent = new Intent().setComponent(new ComponentName(screen[0], screen[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first avoids an ActivityNotFoundException on phones without
            // that screen.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        }
    }
}
