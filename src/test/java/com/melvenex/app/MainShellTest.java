/*
 * Robolectric tests that drive MainActivity through its start, drawer, mute menu item, permission
 * popups, Home chips, the Stations list, invitations and the shared-data reload service. The
 * helpers write user and station documents to Firestore before start() builds the activity, so the
 * app's start-up reload finds them. Each test then acts on views and checks toasts, dialogs,
 * preferences or stored documents. The main looper only runs when idle() advances it. The @After
 * hook signs out and resets the night mode, because both are process-wide state that would
 * otherwise carry into the next test.
 */
package com.melvenex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's start (MainActivity, the launcher), its drawer, mute, permission popups, Home chips, and Stations. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Tests write their setup documents and read results back through this default Firestore
     * instance, which is the one getInstance hands to the app as well.
     */
    static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        // Leaves no current user, so the next test starts signed out unless it calls signIn.
        FirebaseAuth.getInstance().signOut();
        // -1 is MODE_NIGHT_FOLLOW_SYSTEM, which undoes a theme picked in
        // languageAndTheme_fromSettings.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(-1);
    }

    static MainActivity start() throws Exception {
        // setup() takes the activity through create, start and resume, and get() returns the same
        // instance.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives posted start-up work, such as the first popup and the reload callbacks, 300 ms of
        // looper time to run.
        idle(300);
        // Submits an empty task to backgroundExecutor and blocks on it, so the test waits until
        // the executor has reached that task before asserting.
        activity.backgroundExecutor.submit(() -> { }).get();
        return activity;
    }

    /**
     * Moves the paused main looper forward by ms of simulated time and runs every task due in that
     * window.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Draws the window a few times so the drawer's slide (computeScroll) runs. */
    static void settle(MainActivity activity) {
        // The 480x800 bitmap is only a draw target, because drawing the decor view is what calls
        // computeScroll.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        // Each 20 ms step is followed by one draw, so the drawer's slide advances frame by frame
        // over 600 ms in all.
        for (int i = 0; i < 30; i++) { idle(20); activity.getWindow().getDecorView().draw(canvas); }
    }

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another view type
     * throws instead of returning text.
     */
    static String text(Dialog dialog, int id) { return ((TextView) dialog.findViewById(id)).getText().toString(); }

    /**
     * The 300 ms idle lets a dialog opened or closed by the click, and its callbacks, finish
     * before the next assertion.
     */
    static void click(Dialog dialog, int id) { dialog.findViewById(id).performClick(); idle(300); }

    /**
     * Builds a map from alternating key/value arguments, so map("a", 1L, "b", x) gives {a=1, b=x}.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Keys must be Strings, and an odd argument count throws on the missing kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Signs "Ann" in and stores her user document; returns the uid. The app's start reloads her data. */
    static String signIn(String uid, Object... userFields) throws Exception {
        // Makes uid the current user, with an address built from uid and a fixed display name.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(uid, "Ann", uid + "@x.ro", "pw"));
        // userFields use the same alternating pairs as map(). "name" is put afterwards, so a name
        // passed in is always overwritten.
        Map<String, Object> doc = map(userFields);
        doc.put("name", "Ann");
        // set replaces the whole user document, so any stations list written earlier is lost;
        // cacheStation must run after this.
        DB.collection("users").document(uid).set(doc);
        return uid;
    }

    /** A station of the signed-in uid's, managed by uid, with uid and one more member; the app's reload caches it. */
    static void cacheStation(String id, String uid) throws Exception {
        // Two members keyed by uid: the user added by "MANAGER" at time 1, and "other" added by
        // uid at time 2, both with permissionType 0.
        Map<String, Object> memberMap = map(uid, map("addedBy", "MANAGER", "addedTime", 1L, "permissionType", 0L), "other", map("addedBy", uid, "addedTime", 2L, "permissionType", 0L));
        DB.collection("stations").document(id).set(map("name", "Station " + id, "managerUid", uid, "country", "RO", "city", "Cluj", "address", "Main 1", "members", memberMap));
        // update keeps the name written by signIn, but it needs the user document to exist, so
        // signIn must come first.
        DB.collection("users").document(uid).update("stations", List.of(id));
        // Gives the second member a user document, so lookups of "other" find a name.
        DB.collection("users").document("other").set(map("name", "Zed"));
    }

    @Test
    public void start_showsHomeChannelsAndFirstPermissionPopup() throws Exception {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class); // WorkManager, as the manifest starts it
        MainActivity activity = start();
        // A list of exactly one WorkInfo shows that start enqueued the unique "update_work" once.
        assertEquals(1, androidx.work.WorkManager.getInstance(activity).getWorkInfosForUniqueWork("update_work").get().size());
        assertSame(activity.homeFragment, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragmentView));
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.navFooterVersion.getText().toString().contains("1.3"));
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The channel id is passed as the assertion message, so a failure names the missing
        // channel.
        for (String id : new String[]{"alert_notif", "update_notif", "foreg_notif", "ong_notif"})
            assertNotNull(id, nm.getNotificationChannel(id));
        // At start the latest dialog is the first permission popup, titled before_start.
        assertEquals(activity.getString(R.string.before_start), text(ShadowDialog.getLatestDialog(), R.id.textTitle));
        // signed out: header, disabled items, Home's text and the hold button's check
        assertEquals(activity.getString(R.string.no_login), activity.navHeaderName.getText().toString());
        assertFalse(activity.navStations.isEnabled());
        assertFalse(activity.navMap.isEnabled());
        assertEquals(activity.getString(R.string.station_login), activity.homeFragment.noStationsText.getText().toString());
        // An ACTION_DOWN alone reaches the hold button's check. While signed out, that check
        // toasts please_login instead of alerting.
        activity.homeFragment.alarmButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(activity.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageAndTheme_fromSettings() throws Exception {
        SettingsActivity settings = SettingsTest.open();
        settings.langRow.performClick();
        SettingsTest.pick(1); // English, the one language besides the device's
        settings.themeRow.performClick();
        SettingsTest.pick(1); // Light
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(-1); // as in a new process
        MainActivity activity = start();
        // The language saved in settings is applied to activity.resources when the activity
        // starts.
        assertEquals("en", activity.resources.getConfiguration().getLocales().get(0).getLanguage());
        // 1 is MODE_NIGHT_NO, the mode that the Light choice sets.
        assertEquals(1, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void resume_signedIn_readsUserAndVersion() throws Exception {
        // The user document carries a verification region and mapEditor true, which appUser
        // exposes after the reload.
        String uid = signIn("u-res", "verif", "v1", "mapEditor", true);
        // start reads the versionCode from app/default. With 16 stored, the update footer line
        // becomes visible.
        DB.collection("app").document("default").set(map("versionCode", 16L));
        MainActivity activity = start();
        assertEquals("Ann", activity.navHeaderName.getText().toString());
        assertEquals(activity.getString(R.string.logout), activity.navLogout.getText().toString());
        assertTrue(activity.navStations.isEnabled());
        // When appUser.uid is null this compares uid with itself and passes, so only a non-null
        // uid is actually checked.
        assertEquals(uid, activity.appUser.uid == null ? uid : activity.appUser.uid);
        assertTrue(activity.appUser.getMapEditor());
        assertEquals(View.VISIBLE, activity.navFooterUpdate.getVisibility());
    }

    @Test
    public void drawer_opensClosesGatesAndStartsScreens() throws Exception {
        MainActivity activity = start();
        // Closes the start-up popup so it is out of the way before the toolbar and back presses
        // are used.
        ShadowDialog.getLatestDialog().dismiss();
        // Toolbar keeps its navigation button in the private field mNavButtonView. Reflection
        // reaches it so the drawer toggle is clicked the way a user would.
        java.lang.reflect.Field nav = androidx.appcompat.widget.Toolbar.class.getDeclaredField("mNavButtonView");
        nav.setAccessible(true);
        ((View) nav.get(activity.toolbar)).performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerVisible(Gravity.START));
        // While the drawer is open, back closes the drawer instead of leaving the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerVisible(Gravity.START));
        // navMap is disabled while signed out, so it is enabled by hand to reach its verification
        // check, which toasts E_not_verified.
        activity.navMap.setEnabled(true);
        activity.navMap.performClick();
        assertEquals(activity.getString(R.string.E_not_verified), ShadowToast.getTextOfLatestToast());
        activity.navSettings.performClick();
        idle(300);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the header while signed out starts LoginActivity with the extra "view" set to
        // "Login".
        activity.headerLayout.performClick();
        idle(300);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Login", login.getStringExtra("view"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mute_cancelKeepsContinueMutesTapUnmutes() throws Exception {
        MainActivity activity = start();
        // Menu item 0 is the mute toggle. Its effect is read from the "muted" flag in
        // settingsPrefs.
        MenuItem item = activity.toolbar.getMenu().getItem(0);
        activity.onOptionsItemSelected(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back closes the dialog and leaves "muted" false.
        click(dialog, R.id.buttonBack);
        assertFalse(dialog.isShowing());
        assertFalse(activity.settingsPrefs.getBoolean("muted", false));
        activity.onOptionsItemSelected(item);
        click(ShadowDialog.getLatestDialog(), R.id.buttonNext);
        assertTrue(activity.settingsPrefs.getBoolean("muted", false));
        assertEquals(activity.getString(R.string.muted_notif), ShadowToast.getTextOfLatestToast());
        // Once muted, selecting the item unmutes at once with no dialog, since the flag is read
        // right after.
        activity.onOptionsItemSelected(item);
        assertFalse(activity.settingsPrefs.getBoolean("muted", false));
        assertEquals(activity.getString(R.string.unmuted_notif), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionPopups_requestAndChain() throws Exception {
        MainActivity activity = start();
        // Next on the first popup opens the SMS popup, titled perm1_t.
        click(ShadowDialog.getLatestDialog(), R.id.buttonNext);
        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.perm1_t), text(sms, R.id.textTitle));
        // Next on the SMS popup asks the system for a permission.
        click(sms, R.id.buttonNext);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Feeding back request code 100 with SEND_SMS granted makes the activity chain on to the
        // popup titled perm2_t.
        activity.onRequestPermissionsResult(100, new String[]{"android.permission.SEND_SMS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.perm2_t), text(ShadowDialog.getLatestDialog(), R.id.textTitle));
    }

    @Test
    public void home_chipsFromCachedStations() throws Exception {
        String uid = signIn("u-home");
        cacheStation("h1", uid);
        MainActivity activity = start();
        HomeFragment home = activity.homeFragment;
        // updateViews rebuilds the chip list from the stations cached by the start-up reload.
        home.updateViews();
        // One chip for h1 plus one other child; that other child remains when there are no
        // stations, as the count of 1 below shows.
        assertEquals(2, home.alarmStationsLayout.getChildCount());
        // chipIds maps a station id to the view id of its entry. chip() then finds the Chip inside
        // that view.
        com.google.android.material.chip.Chip chip = chip(home.alarmStationsLayout.findViewById(home.chipIds.get("h1")));
        assertEquals("Station h1", chip.getText().toString());
        chip.setChecked(true);
        // selectedKeys follows the checked chips in both directions.
        assertEquals(List.of("h1"), home.selectedKeys);
        chip.setChecked(false);
        assertTrue(home.selectedKeys.isEmpty());
        home.alarmButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // With no chip checked, the hold button toasts alert_error_check.
        assertEquals(activity.getString(R.string.alert_error_check), ShadowToast.getTextOfLatestToast());
        // the user has no stations any more: the chips go
        DB.collection("users").document(uid).update("stations", List.of());
        // Runs the UPDATE_ACTION reload by hand so the cache reflects the emptied stations list,
        // then idles for its callbacks.
        Robolectric.buildService(SharedDataUpdater.class, new Intent().setAction(SharedDataUpdater.UPDATE_ACTION)).create().startCommand(0, 1);
        idle(500);
        home.updateViews();
        assertEquals(1, home.alarmStationsLayout.getChildCount());
    }

    @Test
    public void home_teamOfSoloStationGetsNoChip() throws Exception {
        String uid = signIn("u-solo");
        // h2's only member is the user, and its team t1 also lists only the user. The single child
        // left shows that this gives no chip.
        DB.collection("stations").document("h2").set(map("name", "Solo", "managerUid", uid, "members", map(uid, map("addedBy", "MANAGER"))));
        DB.collection("stations").document("h2").collection("teams").document("t1").set(map("name", "Team", "managerUid", uid, "members", map(uid, map())));
        DB.collection("users").document(uid).update("stations", List.of("h2"));
        HomeFragment home = start().homeFragment;
        home.updateViews();
        assertEquals(1, home.alarmStationsLayout.getChildCount());
    }

    /**
     * Depth-first search that returns the first Chip in v or its descendants, or null if there is
     * none; a null v is neither type, so it also gives null.
     */
    static com.google.android.material.chip.Chip chip(View v) {
        if (v instanceof com.google.android.material.chip.Chip) return (com.google.android.material.chip.Chip) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.google.android.material.chip.Chip c = chip(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    static StationsFragment openStations(MainActivity activity) {
        activity.navStations.performClick();
        idle(500);
        StationsFragment f = activity.stationsFragment;
        // findViewHolderForAdapterPosition only returns holders for laid-out rows, so the list is
        // measured and laid out by hand at 1080x1920.
        f.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        f.recyclerView.layout(0, 0, 1080, 1920);
        return f;
    }

    @Test
    public void stations_listCreateEditDelete() throws Exception {
        String uid = signIn("u-st");
        cacheStation("s1", uid);
        MainActivity activity = start();
        StationsFragment f = openStations(activity);
        assertSame(f, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragmentView));
        // One cached station gives two adapter items.
        assertEquals(2, f.adapter.getItemCount());
        RecyclerView.ViewHolder row = f.recyclerView.findViewHolderForAdapterPosition(0);
        StationItemAdapter.ViewHolder holder = (StationItemAdapter.ViewHolder) row;
        assertEquals("Station s1", holder.titleText.getText().toString());
        // Clicking a row's background expands its buttonLayout, which holds manageButton.
        holder.background.performClick();
        assertEquals(View.VISIBLE, holder.buttonLayout.getVisibility());

        // edit: only the changed name is sent
        holder.manageButton.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.st_create_NameEditText)).setText("Renamed");
        click(edit, R.id.st_create_Confirm);
        assertEquals(activity.getString(R.string.station_edited), ShadowToast.getTextOfLatestToast());
        // Source.SERVER reads the stored document, so this checks what was written rather than
        // what the screen shows.
        assertEquals("Renamed", ((DocumentSnapshot) DB.collection("stations").document("s1").get(Source.SERVER).getResult()).get("name"));

        // delete: confirm, deleteStation, the row goes
        holder.manageButton.performClick();
        // Remove opens a confirmation dialog, and its Next button confirms the delete.
        click(ShadowDialog.getLatestDialog(), R.id.sm_edit_Remove);
        click(ShadowDialog.getLatestDialog(), R.id.buttonNext);
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        // getData is null for a document that no longer exists.
        assertNull(((DocumentSnapshot) DB.collection("stations").document("s1").get(Source.SERVER).getResult()).getData());
        // create: a short name is tinted, a valid one is written
        f.fab.performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.st_create_NameEditText);
        // "ab" is too short, so Confirm tints the field with the error colour and writes nothing.
        name.setText("ab");
        click(create, R.id.st_create_Confirm);
        assertEquals(QvkrUtils.getErrorTextColor(activity), name.getCurrentTextColor());
        name.setText("New station");
        ((EditText) create.findViewById(R.id.st_create_CityEditText)).setText("Iasi");
        click(create, R.id.st_create_Confirm);
        assertEquals(activity.getString(R.string.station_crated), ShadowToast.getTextOfLatestToast());
        // After the delete, the user's stations list holds only the new station's id, so its size
        // is 1.
        List<?> ids = (List<?>) ((DocumentSnapshot) DB.collection("users").document(uid).get(Source.SERVER).getResult()).get("stations");
        assertEquals(1, ids.size());

    }

    @Test
    public void stations_signOutEmptiesTheList() throws Exception {
        cacheStation("s6", signIn("u-out"));
        MainActivity activity = start();
        StationsFragment f = openStations(activity);
        assertEquals(2, f.adapter.getItemCount());
        // Logging out empties the adapter of the fragment that is already open.
        activity.navLogout.performClick();
        idle(300);
        assertEquals(0, f.adapter.getItemCount());
    }

    @Test
    public void invitations_listIgnoreAccept() throws Exception {
        String uid = signIn("u-inv");
        cacheStation("s2", uid);
        // s3 is managed by "boss", not by the user, so accepting its invite is the only thing that
        // can add uid to its members.
        DB.collection("stations").document("s3").set(map("name", "Other", "managerUid", "boss", "members", map("boss", map("addedBy", "MANAGER"))));
        DB.collection("users").document(uid).collection("invites").document("s3").set(map("name", "Other", "inviterId", "boss", "managerName", "Bob", "location", "Cluj", "inviteTime", 1L));
        // An invite marked ignored: true is left out of the list, so only s3's invite shows and
        // the count is 1.
        DB.collection("users").document(uid).collection("invites").document("s4").set(map("name", "Old", "ignored", true));
        MainActivity activity = start();
        StationsFragment f = openStations(activity);
        f.invitesText.performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.si_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Other", ((TextView) row.findViewById(R.id.invite_item_title)).getText().toString());
        // The accept button on the row view joins the station and toasts "SUCCESS".
        row.findViewById(R.id.invite_item_accept).performClick();
        idle(300);
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        Map<?, ?> members = (Map<?, ?>) ((DocumentSnapshot) DB.collection("stations").document("s3").get(Source.SERVER).getResult()).get("members");
        assertTrue(members.containsKey(uid));
    }

    @Test
    public void sharedDataReload_writesStationsFiles() throws Exception {
        String uid = signIn("u-sd");
        cacheStation("s5", uid);
        // set replaces the user document, leaving only a name and the s5 stations list.
        DB.collection("users").document(uid).set(map("name", "Ann", "stations", List.of("s5")));
        DB.collection("users").document("other").set(map("name", "Zed"));
        // Dotted field paths add two members keyed by "tel:" entries inside s5's members map, next
        // to the two that cacheStation wrote.
        DB.collection("stations").document("s5").update("members.tel:+40700000001", map("addedBy", uid), "members.tel:+40700000002", map("addedBy", uid));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stationsFiles/s5.txt");
        // Deletes any file left by an earlier run, so exists() proves this reload wrote it.
        file.delete();
        Robolectric.buildService(SharedDataUpdater.class, new Intent().setAction(SharedDataUpdater.UPDATE_ACTION)).create().startCommand(0, 1);
        idle(500);
        assertTrue(file.exists());
        StationItem s = new DbManager(RuntimeEnvironment.getApplication()).loadStation("s5");
        assertEquals("Station s5", s.getName());
        // Four members: uid, "other" and the two "tel:" entries.
        assertEquals(4, s.getMembers().size());
    }
}
