package com.melvenex.app;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class MainActivity$1 extends b.t_2 {
    public final MainActivity activity;
    public MainActivity$1(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // A press within 1000 ms of the previous one finishes the activity. For example, pressing
        // at 5000 and again at 5800 gives 6000, which is not below 5800. A slower press closes an
        // open start drawer instead.
        if(activity.lastBackPressTime + 1000 < System.currentTimeMillis()) {
            View drawer = activity.drawerLayout.d(Gravity.START);
            if(drawer!=null && DrawerLayout.k(drawer)){
                DrawerLayout drawerLayout = activity.drawerLayout;
                View startDrawer = drawerLayout.d(Gravity.START);
                if (startDrawer == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.h(Gravity.START));
                }
                drawerLayout.b(startDrawer, true);
            } else {
                activity.drawerLayout.m();
            }
        } else {activity.finish();}
        // Updated on every press, so presses more than 1000 ms apart never finish the activity.
        activity.lastBackPressTime = System.currentTimeMillis();
    }
}
