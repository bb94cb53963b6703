/*
 * Robolectric tests that drive sending an alert from the Home screen. `setUp` creates two Firebase
 * users and a station holding both, leaving the second user signed in with a matching active SIM.
 * It then sets options through the real Settings and Labels screens. Each test builds
 * `MainActivity`, selects the station chip, holds the alert button until the form dialog opens and
 * works that form. The SMS manager shadow, Firestore, shared preferences and the local alert store
 * then show what was sent and saved.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/** Sending an alert from Home (issue 12, and the Home chips of issue 7): hold, the form, the map, the send. */
@RunWith(RobolectricTestRunner.class)
public class SendAlertTest {
    /**
     * Static and pre-incremented for every user made, so email addresses and the station id differ
     * across all tests in one run.
     */
    private static int n;
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String stationId;

    /**
     * Signs out first so each new account becomes the current user. Writes a user document with
     * the name and phone, adding "msgtoken" only when one is given. Returns the new uid.
     */
    private String user(String name, String phone, String token) {
        auth.signOut();
        auth.createUserWithEmailAndPassword(name.toLowerCase() + (++n) + "@qvkr.ro", "secret1");
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest(name, null, false, false));
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        doc.put("phone", phone);
        if (token != null) doc.put("msgtoken", token);
        db.collection("users").document(auth.getCurrentUser().getUid()).set(doc);
        return auth.getCurrentUser().getUid();
    }

    /** Ion (another member, with a device) and Ana (signed in, SIM +40700000001) in a stored station, loaded by the app's first start. */
    @Before
    public void setUp() throws Exception {
        // Only this user gets a token and a different phone, so it is the member an alert goes to.
        String ion = user("Ion", "+40722111222", "tok");
        // Created last, so this user stays signed in for the tests; its phone matches the SIM
        // number set below.
        String ana = user("Ana", "+40700000001", null);
        // Takes the counter after both users are made, so each test gets its own station document.
        stationId = "st" + n;
        Map<String, Object> members = new HashMap<>();
        members.put(ion, new HashMap<>(Map.of("addedBy", ana)));
        members.put(ana, new HashMap<>(Map.of("addedBy", ana)));
        db.collection("stations").document(stationId).set(new HashMap<>(Map.of("name", "Central", "managerUid", ana, "members", members)));
        // Linking the station to the signed-in user's document is what lets the app's first start
        // load it.
        db.collection("users").document(ana).update("stations", List.of(stationId));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // The active subscription's number matches the signed-in user's phone.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+40700000001").buildSubscriptionInfo());
        configure();
    }

    /** Settings (hold half a second, initial SMS, save previous values) and Labels (type Fire of importance 5, Iasi with Str. Mare 1), each opened from the drawer; the first start loads the station. */
    private static void configure() throws Exception {
        SettingsActivity settings = SettingsTest.open();
        settings.findViewById(R.id.sett_alert_hold).performClick();
        ((android.widget.RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_group)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        settings.findViewById(R.id.sett_send_init).performClick();
        // Turns on remembering the last form values, which the end of `formMapPinAndSend` relies
        // on.
        settings.findViewById(R.id.sett_save_prev).performClick();
        org.robolectric.android.controller.ActivityController<LabelsActivity> c = LabelsTest.open();
        LabelsFragment types = c.get().labelsFragment;
        types.addButton.performClick();
        LabelsTest.confirm(LabelsTest.dialog(), R.id.st_create_NameEditText, "Fire");
        ((android.widget.SeekBar) types.adapter.getView(0, null, types.listView).findViewById(R.id.labelLocItemSeekbar)).setProgress(5);
        c.get().locationButton.performClick();
        // Gives the locations tab time to appear before its fragment and add button are used.
        idle(300);
        LocationsFragment places = c.get().locationsFragment;
        places.addButton.performClick();
        LabelsTest.confirm(LabelsTest.dialog(), R.id.st_create_CityEditText, "Iasi");
        // The expand button on the city row opens the sub-location dialog where addresses are
        // added.
        places.adapter.getView(0, null, places.listView).findViewById(R.id.labelLocItemExpandButton).performClick();
        Dialog sub = LabelsTest.dialog();
        LabelsTest.addSubloc(sub, 0, "Str. Mare 1");
        sub.findViewById(R.id.sublocCancel).performClick();
        // Pauses the labels screen after the last edit, before any Home screen is built.
        c.pause();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private HomeFragment home() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 500 ms lets the first start load the station and build its chips before the fragment is
        // used.
        idle(500);
        return (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_fragmentView);
    }

    /**
     * Depth-first search of the view tree for the first `Chip` whose text matches, or null;
     * `contentEquals` compares the chip's `CharSequence` by content.
     */
    private static Chip chip(View v, String text) {
        if (v instanceof Chip && text.contentEquals(((Chip) v).getText())) return (Chip) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Chip c = chip(((ViewGroup) v).getChildAt(i), text);
                if (c != null) return c;
            }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Meta state 0 and equal down and event times. The event goes through
        // `dispatchTouchEvent`, so the button's own touch handling runs.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Selects the station chip and holds the alert button for alert_hold (0: half a second). */
    private Dialog hold(HomeFragment f) {
        chip(f.alarmStationsLayout, "Central").setChecked(true);
        // Checking the chip must put exactly this station's id into the selection.
        assertEquals(Arrays.asList(stationId), f.selectedKeys);
        // Only a DOWN is sent; with no UP, the 600 ms idle passes the half-second hold and the
        // form opens.
        touch(f.alarmButton, MotionEvent.ACTION_DOWN, 0, 0);
        idle(600);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row i of the selector dialog on top. */
    private static void pick(int i) {
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.selectorPopupList);
        // Builds a fresh row view from the adapter and clicks it, which runs the row's click
        // handling without laying out the list.
        list.getAdapter().getView(i, null, list).performClick();
    }

    @Test
    public void holdSendsTheInitialSmsAndOpensTheForm() {
        HomeFragment f = home();
        Dialog form = hold(f);
        // The initial SMS goes out when the hold completes, before anything in the form is filled.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(f.smsManager).getLastSentMultipartTextMessageParams();
        // The only other member, the one with a token, receives it; the sender's own number is not
        // among the destinations.
        assertEquals("+40722111222", sms.getDestinationAddress());
        // Parts are joined because a multipart send may split the text; the initial form is just
        // the header and the sender's bracketed name.
        assertEquals("[QVKR ALERT]\n[Ana]", String.join("", sms.getParts()));
        // Clear: back to the default type and empty fields.
        ((EditText) form.findViewById(R.id.alarmPopupMessageEdit)).setText("x");
        form.findViewById(R.id.alarmPopupClear).performClick();
        assertEquals(app.getString(R.string.def), ((TextView) form.findViewById(R.id.alarmPopupTypeText)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.alarmPopupMessageEdit)).getText().toString());
        // A pasted address loses its line breaks; the cursor stays at its end.
        EditText address = form.findViewById(R.id.alarmPopupLocEdit);
        // Inserting at the cursor plays the part of a paste. "Str.\nMare\n1" is 11 characters and
        // loses its two breaks, leaving 9, with the cursor after the last one.
        address.getText().insert(address.getSelectionStart(), "Str.\nMare\n1");
        assertEquals("Str.Mare1", address.getText().toString());
        assertEquals(9, address.getSelectionStart());
    }

    @Test
    public void holdChecks() {
        HomeFragment f = home();
        // No station chip is checked yet, so the press is refused with the check error.
        touch(f.alarmButton, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(app.getString(R.string.alert_error_check), ShadowToast.getTextOfLatestToast());
        // Released early: nothing happens.
        chip(f.alarmStationsLayout, "Central").setChecked(true);
        Dialog before = ShadowDialog.getLatestDialog();
        touch(f.alarmButton, MotionEvent.ACTION_DOWN, 0, 0);
        // The UP comes before the half second, so the hold is cancelled and no new dialog appears.
        touch(f.alarmButton, MotionEvent.ACTION_UP, 0, 0);
        idle(600);
        assertEquals(before, ShadowDialog.getLatestDialog());
        // No SIM: the toast, no SMS, the form all the same.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // A new Home is built so the absent SIM state applies to it.
        f = home();
        Dialog form = hold(f);
        assertEquals(app.getString(R.string.alert_no_sim), ShadowToast.getTextOfLatestToast());
        // Without a SIM no initial SMS is sent, yet the form still opens.
        assertTrue(form.isShowing());
        // Signed out.
        auth.signOut();
        f = home();
        // Signed out, the press is refused before the station selection is checked.
        touch(f.alarmButton, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formMapPinAndSend() {
        HomeFragment f = home();
        Dialog form = hold(f);
        form.findViewById(R.id.alarmPopupTypeSpin).performClick();
        // Row 1 of the type list is expected to be the Fire type made in `configure`, as the sent
        // text confirms.
        pick(1);
        // The city picker fills the city; the address picker then offers that city's saved addresses.
        form.findViewById(R.id.alarmPopupCitySpin).performClick();
        pick(0);
        assertEquals("Iasi", ((EditText) form.findViewById(R.id.alarmPopupCityEdit)).getText().toString());
        // The address list depends on the city now in the field, so the city must be picked first.
        form.findViewById(R.id.alarmPopupLocSpin).performClick();
        pick(0);
        assertEquals("Str. Mare 1", ((EditText) form.findViewById(R.id.alarmPopupLocEdit)).getText().toString());
        ((EditText) form.findViewById(R.id.alarmPopupMessageEdit)).setText("come");
        // The map popup: a tap places the pin.
        form.findViewById(R.id.alarmPopupMapText).performClick();
        Dialog map = ShadowDialog.getLatestDialog();
        assertTrue(map.isShowing());
        idle(10);
        View mapView = map.findViewById(R.id.mapView);
        // The map view gets a size by hand so the tap at its centre lands inside it.
        mapView.layout(0, 0, 400, 400);
        touch(mapView, MotionEvent.ACTION_DOWN, 200, 200);
        touch(mapView, MotionEvent.ACTION_UP, 200, 200);
        map.findViewById(R.id.popupDone).performClick();
        assertFalse(map.isShowing());

        // Clears the initial SMS from the hold, so the next read returns only the full alert.
        shadowOf(f.smsManager).clearLastSentMultipartTextMessageParams();
        form.findViewById(R.id.alarmPopupSendButton).performClick();
        idle(500);
        String text = String.join("", shadowOf(f.smsManager).getLastSentMultipartTextMessageParams().getParts());
        // The start is checked apart from the end because the timestamp line between them varies
        // with each run.
        assertTrue(text, text.startsWith("[QVKR ALERT] Fire-5\n"));
        // The location joins city and address with a comma; the bracketed coordinates are those of
        // the pin placed from the map.
        assertTrue(text, text.endsWith("\n[Ana]\n[Iasi, Str. Mare 1]\n[0.0 0.0]\ncome"));
        assertFalse(form.isShowing());
        // With save_prev on, the city is stored under "city_prev" in the "alert" preferences.
        assertEquals("Iasi", app.getSharedPreferences("alert", 0).getString("city_prev", null));
        // Read from the server source; the single alert written under the station is expected to
        // be marked ongoing.
        DocumentSnapshot doc = db.collection("stations").document(stationId).collection("alerts").get(Source.SERVER).getResult().iterator().next();
        assertEquals(Boolean.TRUE, doc.get("onGoing"));
        // Both placeholders become 1: the alert went to one member out of one.
        assertEquals(app.getString(R.string.alert_sent_toast_all).replace("_X_", "1").replace("_Y_", "1"), ShadowToast.getTextOfLatestToast());
        AlertItem saved = (AlertItem) new DbManager(app).loadAlerts().get(0);
        assertEquals("come", saved.getMessage());
        // save_prev: the next form shows the type chosen this time
        assertEquals("Fire", ((TextView) hold(f).findViewById(R.id.alarmPopupTypeText)).getText().toString());
    }
}
