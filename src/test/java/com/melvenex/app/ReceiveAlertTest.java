/*
 * Robolectric tests for the receiving side of alerts. They build raw SMS-DELIVER broadcasts or
 * Firebase messaging intents, check which service start the receivers produce, and then run
 * `AlertMessageBuilder` on that intent. Afterwards they read the result back from `DbManager`, the
 * `NotificationManager` shadow and the media player field. Further tests drive `AlertActivity`,
 * `OngoingAlertService` and `RecentsActivity` against Firestore documents and saved alerts. Each
 * test relies on `setUp` having turned looping off, so a ring ends when its one-second fake sound
 * ends.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Receiving alerts (issue 13): SMS and push, ringing, the alert screen, ongoing alerts, the history. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAlertTest {
    /**
     * Shared by every helper and assertion, so broadcasts, service starts and preferences all go
     * through the one Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through its shadow to fetch posted notifications by id: 2 for a received alert, 4 for
     * an ongoing one.
     */
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        // Without this grant the services under test may not post notifications, and the
        // notification assertions would find null.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Every media source reports a 1000 ms duration with no preparation delay, so a
        // non-looping ring finishes after about a second of idle time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SettingsTest.open().findViewById(R.id.sett_alert_loop).performClick(); // looping off
    }

    /**
     * Runs the main looper forward by the given fake time, which delivers broadcasts, posted
     * callbacks and media completion in order.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, one per 70 characters. */
    static byte[] pdu(String from, String text) {
        // Layout written: an empty service-centre field, a first octet, the sender address, the
        // protocol and coding bytes, a fixed timestamp, then the user data with its octet length.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0); o.write(4);
        String digits = from.replace("+", "");
        // The length byte counts address digits (semi-octets), not bytes, and is written before
        // any odd-length padding.
        o.write(digits.length()); o.write(0x91);
        // An odd digit count is padded with F so the digits pair up; "+40722111222" gives 11
        // digits, padded to 12.
        String d = digits.length() % 2 == 1 ? digits + "F" : digits;
        // Each digit pair is written swapped as one byte, so "40" becomes 0x04 and the final "2F"
        // becomes 0xF2.
        for (int i = 0; i < d.length(); i += 2) o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        // Coding 8 marks the body as UCS-2, which matches the UTF-16BE encoding below.
        o.write(0); o.write(8);
        for (int i = 0; i < 7; i++) o.write(0x11);
        // Two bytes per character, so the 70 characters `sms` puts in one PDU fill 140 octets and
        // the length still fits in one byte.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    /**
     * Splits the body into 70-character slices, one PDU each, in the shape of a multipart
     * SMS_RECEIVED broadcast; an empty body yields an empty pdus array.
     */
    static Intent sms(String from, String body) {
        List<byte[]> pdus = new ArrayList<>();
        for (int i = 0; i < body.length(); i += 70) pdus.add(pdu(from, body.substring(i, Math.min(body.length(), i + 70))));
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus.toArray(new Object[0])).putExtra("format", "3gpp");
    }

    /** Delivers the broadcast and returns the service start it made, or null. */
    private Intent broadcast(Intent intent) {
        // The returned intent comes from the receiver's startService call, so the assertion that
        // follows checks routing alone and does not run the service.
        app.sendBroadcast(intent);
        idle(10);
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Creates the service with the given intent and delivers one start command with start id 1.
     * The 50 ms idle lets the parsing, saving and ringing run before the assertions.
     */
    private ServiceController<AlertMessageBuilder> run(Intent start) {
        ServiceController<AlertMessageBuilder> c = Robolectric.buildService(AlertMessageBuilder.class, start).create().startCommand(0, 1);
        idle(50);
        return c;
    }

    @Test
    public void smsAlertIsParsedSavedAndRung() {
        long time = System.currentTimeMillis();
        // Body format traced: the header carries the label and importance as "Fire-5", then come
        // the timestamp line, the bracketed sender, location and coordinates, and the free message
        // on the last line.
        Intent start = broadcast(sms("+40722111222", "[QVKR ALERT] Fire-5\n" + time + "\n[Ion]\n[Rome, Via A]\n[41.9 12.5]\nhelp"));
        assertEquals("qvkrfire.sms_alert", start.getAction());
        ServiceController<AlertMessageBuilder> c = run(start);
        // Index 0 is taken as this alert, so the store must list the latest alert first.
        AlertItem item = (AlertItem) new DbManager(app).loadAlerts().get(0);
        assertEquals("Fire", item.getLabel());
        assertEquals(5, item.getImportance());
        assertEquals(time, item.getDate());
        assertEquals("Ion", item.getSenderName());
        assertEquals("Rome, Via A", item.getLocation());
        assertEquals("41.9 12.5", item.getCoords());
        assertEquals("help", item.getMessage());
        Notification n = shadowOf(nm).getNotification(2);
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE).contains("Ion"));
        // A non-null player shows the ring is still going; looping is off but the fake sound has
        // not yet reached its 1000 ms.
        assertNotNull(c.get().mediaPlayer);
        // Swiping the notification away stops the ringing and the service.
        c.withIntent(new Intent(app, AlertMessageBuilder.class).setAction("qvkrfire.alert_delete")).startCommand(0, 2);
        assertNull(c.get().mediaPlayer);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // Other SMS are ignored.
        assertNull(broadcast(sms("+40722111222", "hello")));
    }

    @Test
    public void initialAlertRingsRedOrangeWithoutSaving() {
        // `loadAlerts` may return null, so null and empty both count as zero here and on the
        // recount below.
        int before = new DbManager(app).loadAlerts() == null ? 0 : new DbManager(app).loadAlerts().size();
        // Only the header and the name: the form an initial alert takes before the full one
        // follows.
        ServiceController<AlertMessageBuilder> c = run(broadcast(sms("+40722111222", "[QVKR ALERT]\n[Ion]")));
        Notification n = shadowOf(nm).getNotification(2);
        // This colour tells the initial alert's notification apart from a full one on the same id
        // 2.
        assertEquals(Color.rgb(255, 36, 0), n.color);
        assertEquals(before, new DbManager(app).loadAlerts() == null ? 0 : new DbManager(app).loadAlerts().size());
        // The ringing ends with the sound when looping is off.
        idle(1500);
        assertNull(c.get().mediaPlayer);
    }

    @Test
    public void mutedOrOldAlertsDoNotRing() throws Exception {
        MainActivity main = MainShellTest.start();
        android.view.MenuItem mute = main.toolbar.getMenu().getItem(0);
        // Menu item 0 toggles mute. The first press asks for confirmation, which the next line
        // gives.
        main.onOptionsItemSelected(mute);
        MainShellTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.buttonNext);
        // Timestamp 1 is far in the past, but with mute on nothing is posted and the service stops
        // itself, whatever the alert's age.
        ServiceController<AlertMessageBuilder> c = run(broadcast(sms("+40722111222", "[QVKR ALERT] Fire-5\n1\n[Ion]\n[Rome]\n[]\nx")));
        assertNull(shadowOf(nm).getNotification(2));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // The second press turns mute off with no dialog, which is why no confirmation click
        // follows.
        main.onOptionsItemSelected(mute); // unmutes
        // Twenty minutes before now, old enough for this path to yield the missed-alert
        // notification instead of a ring.
        long old = System.currentTimeMillis() - 20 * 60 * 1000;
        run(broadcast(sms("+40722111222", "[QVKR ALERT] Fire-5\n" + old + "\n[Ion]\n[Rome]\n[]\nx")));
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals(app.getString(R.string.missed_alert_t), n.extras.getString(Notification.EXTRA_TITLE));
        // The missed-alert notification leads to the history screen, not to the alert screen.
        assertEquals(RecentsActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushAlertAndNewToken() {
        Map<String, String> data = new HashMap<>();
        data.put("senderName", "Ana");
        data.put("senderNum", "+40700000001");
        data.put("label", "Flood");
        data.put("location", "Iasi");
        data.put("message", "come");
        data.put("docPath", "stations/s1/alerts/1");
        data.put("time", String.valueOf(System.currentTimeMillis()));
        data.put("imp", "7");
        data.put("coords", "47.1 27.6");
        // Each data entry becomes a plain string extra, the form in which this action's intent
        // reaches `MessageReceiver`.
        Intent push = new Intent(app, MessageReceiver.class).setAction("com.google.firebase.MESSAGING_EVENT");
        for (Map.Entry<String, String> e : data.entrySet()) push.putExtra(e.getKey(), e.getValue());
        Robolectric.buildService(MessageReceiver.class, push).create().startCommand(0, 1);
        Intent start = shadowOf(app).getNextStartedService();
        // A push is routed with a different action from the SMS path, though the same service then
        // parses and saves it.
        assertEquals("qvkrfire.online_alert", start.getAction());
        run(start);
        AlertItem item = (AlertItem) new DbManager(app).loadAlerts().get(0);
        assertEquals("Flood", item.getLabel());
        assertEquals(7, item.getImportance());
        Notification n = shadowOf(nm).getNotification(2);
        // Exactly one notification action is expected on a push alert.
        assertEquals(1, n.actions.length);

        // A fresh address each run gives a new account, so the token write lands on a user
        // document this test owns.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("token" + System.nanoTime() + "@qvkr.ro", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The user document must exist first, or the token update below would have nothing to
        // update.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(new HashMap<>(Map.of("name", "T")));
        Robolectric.buildService(MessageReceiver.class, new Intent(app, MessageReceiver.class)
                .setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok1")).create().startCommand(0, 1);
        idle(10);
        // The token is kept in two places, the local settings preferences and the Firestore user
        // document, and both are checked.
        assertEquals("tok1", app.getSharedPreferences("settings", 0).getString("msgtoken", null));
        assertEquals("tok1", ((DocumentSnapshot) FirebaseFirestore.getInstance().collection("users").document(uid).get(Source.DEFAULT).getResult()).get("msgtoken"));
    }

    @Test
    public void alertScreenShowsTheAlertAndOffersParticipation() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("screen" + System.nanoTime() + "@qvkr.ro", "secret1");
        AlertItem item = new AlertItem("Ana", "+40700000001", System.currentTimeMillis(), "Fire", 5, "Rome", "41.9 12.5", "help");
        item.setOnGoing(true);
        item.setSenderUid("sender");
        // One participant entry whose value is "1;2"; the screen is expected to count one
        // participant and resolve it to the sender's stored name.
        item.users = new HashMap<>(Map.of("0", "1;2"));
        FirebaseFirestore.getInstance().collection("users").document("sender").set(new HashMap<>(Map.of("name", "Ana")));
        // The alert is also stored at the path passed as docPath below, so the screen can read it
        // from Firestore besides the Gson copy in the extras.
        FirebaseFirestore.getInstance().collection("stations").document("s2").collection("alerts").document("1").set(item);
        Intent open = new Intent(app, AlertActivity.class).putExtra("item", new Gson().toJson(item)).putExtra("docPath", "stations/s2/alerts/1");
        AlertActivity a = Robolectric.buildActivity(AlertActivity.class, open).setup().get();
        idle(50);
        assertEquals("Fire", a.typeText.getText().toString());
        assertEquals("5", a.importanceText.getText().toString());
        // The sender line is the name, a line break, then the number in parentheses.
        assertEquals("Ana\n(+40700000001)", a.fromText.getText().toString());
        assertEquals("help", a.messageText.getText().toString());
        assertEquals("1", a.participantsText.getText().toString());
        assertEquals(java.util.Arrays.asList("Ana"), a.participants);
        assertEquals(View.VISIBLE, a.appMapButton.getVisibility());
        assertEquals(View.VISIBLE, a.participateLayout.getVisibility());
        // The SMS section stays hidden while the signed-in user is not the alert's sender.
        assertEquals(View.GONE, a.smsLayout.getVisibility());
        a.participateButton.performClick();
        Intent ong = shadowOf(app).getNextStartedService();
        // Participating only starts `OngoingAlertService` with the document path; the test does
        // not run that service here.
        assertEquals("qvkrfire.ong_start", ong.getAction());
        assertEquals("stations/s2/alerts/1", ong.getStringExtra("docPath"));
        // the sender's own alert shows the SMS it sent
        item.setSenderUid(FirebaseAuth.getInstance().getCurrentUser().getUid());
        item.setSms("[QVKR ALERT] Fire-5");
        AlertActivity own = Robolectric.buildActivity(AlertActivity.class, new Intent(open).putExtra("item", new Gson().toJson(item))).setup().get();
        idle(50);
        assertEquals("[QVKR ALERT] Fire-5", own.smsText.getText().toString());
        assertEquals(View.VISIBLE, own.smsLayout.getVisibility());

        // Without an item the screen closes with the error toast.
        AlertActivity empty = Robolectric.buildActivity(AlertActivity.class, new Intent(app, AlertActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.E_failed_load_simple), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ongoingAlertFollowsItsDocumentUntilItEnds() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ong" + System.nanoTime() + "@qvkr.ro", "secret1");
        AlertItem item = new AlertItem("Ana", "+40700000001", System.currentTimeMillis(), "Fire", 5, "Rome", "", "help");
        item.setOnGoing(true);
        item.setSenderUid("sender");
        DocumentReference doc = FirebaseFirestore.getInstance().collection("stations").document("s3").collection("alerts").document("1");
        doc.set(item);
        // The service follows the document at docPath; the item is stored with onGoing true so the
        // service keeps running.
        Intent start = new Intent(app, OngoingAlertService.class).setAction("qvkrfire.ong_start").putExtra("docPath", "stations/s3/alerts/1");
        ServiceController<OngoingAlertService> c = Robolectric.buildService(OngoingAlertService.class, start).create().startCommand(0, 1);
        idle(10);
        Notification n = shadowOf(nm).getNotification(4);
        assertEquals(app.getString(R.string.alert_ongoing), n.extras.getString(Notification.EXTRA_TITLE));
        // A change in the document's users map must refresh the big text of notification 4 with
        // the new participant count.
        doc.update("users.0", "1;2");
        idle(10);
        assertTrue(shadowOf(nm).getNotification(4).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
                .contains(app.getString(R.string.notif_ongoing_users_x).replace("_X_", "1")));
        // Setting onGoing to false ends the follow: the title switches to the ended text and the
        // service stops itself.
        doc.update("onGoing", false);
        idle(10);
        assertEquals(app.getString(R.string.notif_ongoing_ended), shadowOf(nm).getNotification(4).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void stickyRestartWithoutIntentDoesNotCrash() {
        // Only `create` is run, so `onStartCommand` can be called by hand with the null intent of
        // a sticky restart.
        AlertMessageBuilder s = Robolectric.buildService(AlertMessageBuilder.class).create().get();
        assertEquals(android.app.Service.START_NOT_STICKY, s.onStartCommand(null, 0, 1));
    }

    @Test
    public void stopWithoutStartEndsTheServiceQuietly() {
        // A stop for a path that was never started must still stop the service.
        Intent stop = new Intent(app, OngoingAlertService.class).setAction("qvkrfire.ong_stop").putExtra("docPath", "stations/s3/alerts/1");
        ServiceController<OngoingAlertService> c = Robolectric.buildService(OngoingAlertService.class, stop).create().startCommand(0, 1);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // Removing the task and destroying afterwards must not post notification 4 either.
        c.get().onTaskRemoved(null);
        c.destroy();
        assertNull(shadowOf(nm).getNotification(4));
    }

    @Test
    public void historyListsSavedAlertsNewestFirst() {
        // Built before any alert is received, so it shows the empty-list state when the store has
        // nothing.
        RecentsActivity empty = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        idle(10);
        // The header check runs only when no alerts are stored, since the header is expected only
        // for an empty list.
        if (new DbManager(app).loadAlerts() == null || new DbManager(app).loadAlerts().isEmpty())
            assertEquals(View.VISIBLE, empty.listHeader.getVisibility());
        // Timestamps 1000 and 5000 ms give a clear order: B is newer and must come first.
        run(broadcast(sms("+40722111222", "[QVKR ALERT] A\n1000\n[Old]")));
        run(broadcast(sms("+40722111222", "[QVKR ALERT] B\n5000\n[New]")));
        RecentsActivity a = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        idle(10);
        RecyclerView list = a.recyclerView;
        assertEquals(View.GONE, a.listHeader.getVisibility());
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Dates must not rise from row 0 to row 1, i.e. newest first.
        assertTrue(a.items.get(0).getDate() >= a.items.get(1).getDate());
        // Without a window the RecyclerView makes no child views; measuring and laying it out at a
        // phone size binds the first rows so they can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen receives the alert as a non-empty "item" extra, in the form
        // `AlertActivity` reads.
        assertFalse(opened.getStringExtra("item").isEmpty());
    }

    @Test
    public void historyShowsEachAlertAtItsOwnDaylightOffset() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Bucharest is at UTC+2 in winter and UTC+3 in summer, so the two alerts need different
        // offsets.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Bucharest"));
        android.icu.util.TimeZone.setICUDefault(null); // as a device's zone change does
        try {
            run(broadcast(sms("+40722111222", "[QVKR ALERT] W\n1705312800000\n[Ion]"))); // 2024-01-15 10:00 UTC
            run(broadcast(sms("+40722111222", "[QVKR ALERT] S\n1721037600000\n[Ion]"))); // 2024-07-15 10:00 UTC
            // The summer alert is newer, so it is child 0 and the winter one is child 1.
            RecyclerView list = Robolectric.buildActivity(RecentsActivity.class).setup().get().recyclerView;
            idle(10);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // 10:00 UTC at +3 shows as 13:00; the row below, at +2, shows 12:00. One fixed offset
            // for both rows would fail one of the two checks.
            assertEquals("2024-07-15 13:00", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.recentsDate)).getText().toString());
            assertEquals("2024-01-15 12:00", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.recentsDate)).getText().toString());
        } finally {
            // Restoring the default zone and resetting ICU keeps other tests from running in the
            // changed zone.
            java.util.TimeZone.setDefault(zone);
            android.icu.util.TimeZone.setICUDefault(null);
        }
    }
}
