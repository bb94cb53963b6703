/*
 * Runs one of three jobs on MainActivity, chosen by mode. Mode 0 builds the permission manager and
 * popup shower and prompts when permissions are missing. It also wires the toolbar, drawer
 * entries, back handling and header, sets the version label and calls processInBg(true). Modes 1
 * and 2 put the map or stations fragment into the main container, creating each fragment once and
 * reusing it afterwards, and move the drawer selection to match. The shared counter holds the
 * latest bottom inset, which PopupCallbackDispatcher writes and newly created fragments read.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable for MainActivity setup and fragment switching.
 *
 * mode 0 – init permissions, drawer listeners, back handling and version label
 * mode 1 – swap to MapFragment if not already shown
 * other  – swap to StationsFragment if not already shown
 */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * Bottom system-bar inset in pixels. It is read when a fragment is first created and is passed
     * on to the delayed drawer listeners.
     */
    public final AtomicInteger counter;
    public final int mode;

    public MainActivityRunnable(MainActivity activity, AtomicInteger counter, int mode) {
        this.activity = activity;
        this.counter = counter;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Permissions manager
                activity.permissionManager = new PermissionManager();
                activity.permissionManager.activity = activity;
                activity.permissionManager.prefs = activity.getApplicationContext().getSharedPreferences("perm", Context.MODE_PRIVATE);
                activity.popupShower = new PopupShower(activity);
                activity.popupShower.permissionManager = activity.permissionManager;
                // This is the same private "perm" preferences file the manager was given, so
                // permSp sees the flags the manager stores.
                SharedPreferences permSp = activity.getApplicationContext().getSharedPreferences("perm", Context.MODE_PRIVATE);
                if (!activity.permissionManager.checkPerms()) {
                    // When allRequested is set, the "Perm_Deny" popup opens; otherwise "Perm_Prev"
                    // opens. With every permission granted, no popup is shown.
                    if (permSp.getBoolean("allRequested", false))
                        activity.popupShower.showPermPopup("Perm_Deny");
                    else
                        activity.popupShower.showPermPopup("Perm_Prev");
                }

                activity.toolbar.setNavigationOnClickListener(new MainNavClickListener(activity, 9));
                activity.navView.bringToFront();
                activity.navHome.setOnClickListener(new MainNavClickListener(activity, 2));
                // The stations and map entries go through MainDelayClickListener with the inset
                // counter, while the other entries use MainNavClickListener with a per-entry mode.
                activity.navStations.setOnClickListener(new MainDelayClickListener(activity, counter, 0));
                activity.navMap.setOnClickListener(new MainDelayClickListener(activity, counter, 1));
                activity.navLocationLabel.setOnClickListener(new MainNavClickListener(activity, 3));
                activity.navHistory.setOnClickListener(new MainNavClickListener(activity, 4));
                activity.navStats.setOnClickListener(new MainNavClickListener(activity, 5));
                activity.navCamera.setOnClickListener(new MainNavClickListener(activity, 6));
                activity.navProfileManage.setOnClickListener(new MainNavClickListener(activity, 7));
                activity.navSettings.setOnClickListener(new MainNavClickListener(activity, 8));
                activity.navLogout.setOnClickListener(new MainNavClickListener(activity, 0));
                activity.getOnBackPressedDispatcher().addCallback(
                        new DrawerBackPressedCallback(activity)
                );
                activity.headerLayout.setOnClickListener(new MainNavClickListener(activity, 1));
                // The _X_ placeholder in the app_version_x string is replaced by the version
                // number.
                activity.navFooterVersion.setText(activity.getResources().getString(R.string.app_version_x).replace("_X_", "1.3"));
                activity.processInBg(true);
                break;

            case 1:
                // Map fragment
                if (!(activity.fragmentManager.findFragmentById(R.id.main_fragmentView) instanceof MapFragment)) {
                    // This branch runs only when the container is not already showing a
                    // MapFragment. The fragment is kept in activity.mapFragment, so the inset and
                    // pendingText set here apply only on first creation. Later changes arrive
                    // through the insets listener and MainUserSuccessHandler.
                    if (activity.mapFragment == null) {
                        activity.mapFragment = new MapFragment();
                        activity.mapFragment.setInsets(counter.get());
                        // pendingText gets the verification state only for a loaded user with
                        // map-editor rights. Otherwise it is set to null, or left untouched when
                        // no user is loaded.
                        if (activity.appUser != null)
                            activity.mapFragment.pendingText =
                                    activity.appUser.getMapEditor()
                                            ? activity.verificationState : null;
                    }
                    androidx.fragment.app.FragmentTransaction mapTx = activity.fragmentManager.beginTransaction();
                    // Reordering must be allowed for the shared-element transition on the
                    // "mainCard" view to run.
                    mapTx.setReorderingAllowed(true);
                    mapTx.addSharedElement(activity.getCurrentSharedView(), "mainCard");
                    mapTx.replace(R.id.main_fragmentView, activity.mapFragment, null);
                    mapTx.commit();
                    // commit is asynchronous, so currentFragment and the selection flags point at
                    // the requested fragment before it is actually attached.
                    activity.currentFragment = activity.mapFragment;
                    activity.navHome.setSelected(false);
                    activity.navStations.setSelected(false);
                    activity.navMap.setSelected(true);
                }
                break;

            default:
                // Stations fragment
                if (!(activity.fragmentManager.findFragmentById(R.id.main_fragmentView) instanceof StationsFragment)) {
                    // This follows the same pattern as the map branch, except that the stations
                    // fragment needs only the inset.
                    if (activity.stationsFragment == null) {
                        activity.stationsFragment = new StationsFragment();
                        activity.stationsFragment.setInsets(counter.get());
                    }
                    androidx.fragment.app.FragmentTransaction stTx = activity.fragmentManager.beginTransaction();
                    stTx.setReorderingAllowed(true);
                    stTx.addSharedElement(activity.getCurrentSharedView(), "mainCard");
                    stTx.replace(R.id.main_fragmentView, activity.stationsFragment, null);
                    stTx.commit();
                    activity.currentFragment = activity.stationsFragment;
                    activity.navHome.setSelected(false);
                    activity.navStations.setSelected(true);
                    activity.navMap.setSelected(false);
                }
                break;
        }
    }
}
