/*
 * Handles back presses in MainActivity. A single press toggles the start drawer, and a second
 * press within a second finishes the activity. The timing is kept in the activity's
 * lastBackPressTime field, which this callback reads and then overwrites.
 */
package com.melvenex.app;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerBackPressedCallback extends androidx.activity.OnBackPressedCallback {
    public final MainActivity activity;
    public DrawerBackPressedCallback(MainActivity activity) {
        // Enabled from construction, so it receives every back press while it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // A press within 1000 ms of the previous one finishes the activity. For example, pressing
        // at 5000 and again at 5800 gives 6000, which is not below 5800. A slower press closes an
        // open start drawer instead.
        if(activity.lastBackPressTime + 1000 < System.currentTimeMillis()) {
            if(activity.drawerLayout.isDrawerOpen(Gravity.START)){
                activity.drawerLayout.closeDrawer(Gravity.START);
            } else {
                activity.drawerLayout.openDrawer(Gravity.START);
            }
        } else {activity.finish();}
        // Updated on every press, so presses more than 1000 ms apart never finish the activity.
        activity.lastBackPressTime = System.currentTimeMillis();
    }
}
