/*
 * Runs one navigation or session step on the main activity, chosen by the integer action given at
 * construction. Codes 0 to 8, except 5, open another activity through startActivityFromFragment
 * with a shared-element transition named "mainCard" from currentSharedView, and some of them also
 * change the sign-in state. Code 5 swaps the home fragment into the main container instead. Code 9
 * creates notification channels and schedules the periodic updater work. Any other code brings the
 * navigation header and session fields in line with firebaseUser, using the busy, currentUserId
 * and stored "uid" values that earlier runs left behind.
 */
package com.melvenex.app

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.widget.Toast
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import com.google.firebase.firestore.Source

/**
 * Keeps only the activity and the action code; each run reads the activity's fields at that
 * moment, not at construction.
 */
class ActionRunnable(val activity: MainActivity, val action: Int) : Runnable {

    override fun run() {
        // Every branch that opens an activity asserts getCurrentFragment() with !!, so a run while
        // no fragment is current throws NullPointerException.
        when (action) {
            0 -> activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, CameraActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            // With nobody signed in, busy is set before the login screen opens; a later fallback
            // run sees busy, refetches from the server and clears it.
            1 -> if(activity.firebaseUser==null) {
                activity.busy = true
                activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, LoginActivity::class.java).putExtra("view", "Login"), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            } else {
                activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, AccountActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            }
            2 -> activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, RecentsActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            3 -> activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, StatisticsActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            4 -> activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, LabelsActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            // The replace only happens when the container does not already hold a HomeFragment, so
            // a repeated tap starts no transaction.
            5 -> { if(activity.fragmentManager.findFragmentById(R.id.main_fragmentView) !is HomeFragment) {
                activity.fragmentManager.beginTransaction().apply { setReorderingAllowed(true); addSharedElement(activity.currentSharedView, "mainCard"); replace(R.id.main_fragmentView, activity.homeFragment, null); commit()
                    // currentFragment and the three nav selections are set in the same block right
                    // after commit, leaving home as the only selected item.
                    activity.currentFragment = activity.homeFragment; activity.navHome.setSelected(true); activity.navStations.setSelected(false); activity.navMap.setSelected(false) }
            }}
            6 -> activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, SettingsActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            // Same as code 1, except that a please-login toast is shown before the login screen
            // opens.
            7 -> if(activity.firebaseUser==null) {
                Toast.makeText(activity, activity.resources.getString(R.string.please_login), Toast.LENGTH_SHORT).show()
                activity.busy = true
                activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, LoginActivity::class.java).putExtra("view", "Login"), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            } else {
                activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, AccountActivity::class.java), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
            }
            // The login screen is always started first; only when a user is signed in does it then
            // sign out, reset the session and show a logged-out toast.
            8 -> { activity.startActivityFromFragment(activity.getCurrentFragment()!!, Intent(activity, LoginActivity::class.java).putExtra("view", "Login"), 0, ActivityOptions.makeSceneTransitionAnimation(activity, activity.currentSharedView, "mainCard").toBundle())
                if(activity.firebaseUser!=null) { activity.firebaseAuth.signOut(); activity.resetSession()
                    Toast.makeText(activity, activity.resources.getString(R.string.logged_out), Toast.LENGTH_SHORT).show() }}
            9 -> {
                val intent = Intent(activity, SharedDataUpdater::class.java)
                // alert_notif is high importance, vibrates and has no sound; the update,
                // foreground and ongoing channels are minimal importance and silent.
                val notificationChannel = NotificationChannel("alert_notif", activity.resources.getString(R.string.alerts), NotificationManager.IMPORTANCE_HIGH).apply {
                    // The pattern means no delay, vibrate 200 ms, pause 100 ms, then vibrate 200
                    // ms.
                    enableVibration(true); setSound(null, null); vibrationPattern = longArrayOf(0, 200, 100, 200); importance = NotificationManager.IMPORTANCE_HIGH }
                // Creating a channel whose ID already exists does not add a second one, so running
                // code 9 again keeps four channels.
                activity.notificationManager.createNotificationChannel(notificationChannel)
                val notificationChannel1 = NotificationChannel("update_notif", activity.resources.getString(R.string.notif_updatechannel_name), NotificationManager.IMPORTANCE_MIN).apply { enableVibration(false); setSound(null, null) }
                activity.notificationManager.createNotificationChannel(notificationChannel1)
                val notificationChannel2 = NotificationChannel("foreg_notif", activity.resources.getString(R.string.notif_foregroundchannel_name), NotificationManager.IMPORTANCE_MIN).apply { enableVibration(true); setSound(null, null) }
                activity.notificationManager.createNotificationChannel(notificationChannel2)
                val notificationChannel4 = NotificationChannel("ong_notif", activity.resources.getString(R.string.notif_ong_name), NotificationManager.IMPORTANCE_MIN).apply { enableVibration(true); setSound(null, null) }
                activity.notificationManager.createNotificationChannel(notificationChannel4)
                val workManager = androidx.work.WorkManager.getInstance(activity)
                // The work only runs while a network connection is available.
                val constraints = androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build()
                // Periodic update work every 12 hours
                val updateWork = androidx.work.PeriodicWorkRequest.Builder(UpdaterWorker::class.java, 12L, TimeUnit.HOURS).setConstraints(constraints).build()
                // pruneWork clears records of finished, failed or cancelled work before the new
                // request is queued.
                workManager.pruneWork()
                // REPLACE under the unique name "update_work" cancels any earlier chain with that
                // name, so repeated calls leave one periodic job.
                workManager.enqueueUniquePeriodicWork("update_work", androidx.work.ExistingPeriodicWorkPolicy.REPLACE, updateWork) }
            else -> {
                // Refetches app/default from the server, not the cache, when a user is signed in
                // and either a login was just started or no user id is recorded yet.
                if(activity.firebaseUser!=null && (activity.busy || activity.currentUserId==null)) { activity.firestore.collection("app").document("default").get(Source.SERVER)
                    .addOnSuccessListener(MainUserSuccessHandler(activity, 1)) }
                // busy is cleared right after the check above, so one login round trip causes one
                // refetch.
                activity.busy = false
                // With nobody signed in, the session is reset and the header and logout item show
                // the logged-out texts.
                if(activity.firebaseUser==null) { activity.resetSession()
                    activity.navHeaderName.text = activity.resources.getString(R.string.no_login)
                    activity.navHeaderAddress.setText(R.string.no_login_details)
                    activity.navLogout.text = activity.resources.getString(R.string.login)
                } else { if(activity.currentUserId!=null && activity.currentUserId != activity.firebaseUser.uid) { activity.resetSession() }
                    activity.navHeaderName.text = activity.firebaseUser.displayName
                    activity.navHeaderAddress.text = activity.firebaseUser.email
                    activity.navLogout.text = activity.resources.getString(R.string.logout)
                    // The stored "uid" preference is checked as well, so a session saved for
                    // another account is reset, keeping the signed-in user, whose data is reloaded from the server.
                    if(activity.dataPrefs.getString("uid", "")!=activity.firebaseUser.uid) { val user = activity.firebaseUser; activity.resetSession(); activity.firebaseUser = user
                        SharedDataUpdater().apply { context = activity }.reloadData(Source.SERVER) }
                    // appUser is loaded through userDocUpdate only while it is still null.
                    if(activity.firebaseUser!=null && activity.appUser==null) { activity.userDocUpdate() }
                }
                // currentUserId is written last, so the comparisons above always see the id from
                // the previous run.
                if(activity.firebaseUser!=null) { activity.currentUserId = activity.firebaseUser.uid } else { activity.currentUserId = null }}
        }
    }
}
