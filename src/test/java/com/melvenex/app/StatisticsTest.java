/*
 * Checks the statistics screen against alerts that arrive by the same route as real ones. A
 * broadcast SMS reaches SmsReceiver, which starts AlertMessageBuilder, and each save then runs
 * that service by hand to store the alert. The screen is opened through MainActivity's drawer, so
 * each test first needs a signed-in, verified user and signs out at the end. Tests then read the
 * count and period texts and the chart data sets to check how labels and locations are grouped and
 * how year and month filters cut the data. The default time zone is forced to UTC so that times
 * built from date strings fall on the intended days.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    static final String UID = "u-stat";
    Context ctx;

    @Before
    public void setUp() throws Exception {
        // Times are built with ZoneOffset.UTC. Matching the default zone keeps the screen's day
        // and month boundaries on the same clock, which the midnight cases rely on.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ctx = RuntimeEnvironment.getApplication();
        // A signed-in, verified user: the drawer opens this screen only for them.
        MainShellTest.signIn(UID, "verif", "v1");
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** An alert SMS sent at that time, received as the app receives one: SmsReceiver, then AlertMessageBuilder saves it. */
    void save(String when, String label, String location) {
        // The message carries this instant as epoch milliseconds on its second body line, so the
        // stored alert gets this exact time and not the test's clock.
        long time = LocalDateTime.parse(when).toInstant(ZoneOffset.UTC).toEpochMilli();
        shadowOf((android.app.Application) ctx).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // After the header line come the label, the time, a bracketed name and the bracketed
        // location. An empty label or location leaves empty text or empty brackets.
        ctx.sendBroadcast(ReceiveAlertTest.sms("+40722111222", "[QVKR ALERT] " + label + "\n" + time + "\n[Ion]\n[" + location + "]"));
        idle();
        // The broadcast only starts the service. Building the service from that intent and calling
        // startCommand is what stores the alert, so every save must run it.
        Robolectric.buildService(AlertMessageBuilder.class, shadowOf((android.app.Application) ctx).getNextStartedService()).create().startCommand(0, 1);
    }

    /** MainActivity, then the drawer's Statistics item. */
    StatisticsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets delayed startup work run before the drawer is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.navStats.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), intent.getComponent().getClassName());
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.selectorPopupList);
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    static Map<String, Float> slices(com.github.mikephil.charting.charts.PieChart chart) {
        Map<String, Float> m = new HashMap<>();
        // Maps each pie slice's label to its value. Labels must be unique, or later slices
        // overwrite earlier ones.
        for (com.github.mikephil.charting.data.PieEntry e : chart.data.set.mEntries) m.put(e.label, e.y);
        return m;
    }

    String count(int n) {
        // The expected count text, with the number put in place of the _X_ marker.
        return ctx.getString(R.string.stat_alert_count_x).replace("_X_", String.valueOf(n));
    }

    @Test
    public void opensWithCountsChartsAndLegends() {
        save("2025-03-10T12:00", "Fire", "Town, Region");
        save("2025-03-20T12:00", "fire", "town");
        save("2025-04-02T12:00", "", "");
        StatisticsActivity a = open();
        // All three alerts count under the default all-time period.
        assertEquals(count(3), a.countText.getText().toString());
        assertEquals(ctx.getString(R.string.all_time), a.periodText.getText().toString());
        assertEquals(View.VISIBLE, a.dataLayout.getVisibility());
        assertEquals(26, a.occurrenceChart.data.sets[0].mEntries.size());
        String none = ctx.getString(R.string.stat_unlabeled);
        Map<String, Float> types = slices(a.typeChart);
        assertEquals(2f, types.get("fire"), 0f); // "Fire" and "fire" are one slice, named as first met (newest first)
        assertEquals(1f, types.get(none), 0f);
        Map<String, Float> places = slices(a.locationChart);
        assertEquals(2f, places.get("town"), 0f);
        // An empty location falls into the same unlabeled slice as an empty label.
        assertEquals(1f, places.get(none), 0f);
        // One referenced id per type slice, so two here.
        assertEquals(2, a.typeLegend.getReferencedIds().length);
    }

    @Test
    public void noAlertsHidesTheData() {
        StatisticsActivity a = open();
        assertEquals(count(0), a.countText.getText().toString());
        // The count still shows 0, but the whole data layout with the charts is hidden.
        assertEquals(View.GONE, a.dataLayout.getVisibility());
    }

    @Test
    public void filtersByYearAndByMonthOfAnEarlierYear() {
        // One evening just before a March, three alerts inside it (one at its first midnight), one
        // just after it ends, and one in the following year's March.
        save("2024-02-29T23:30", "A", "X");
        save("2024-03-01T00:00", "A", "X");
        save("2024-03-01T00:30", "A", "X");
        save("2024-03-31T12:00", "A", "X");
        save("2024-04-01T00:30", "A", "X");
        save("2025-03-15T12:00", "A", "X");
        StatisticsActivity a = open();
        assertEquals(count(6), a.countText.getText().toString());

        a.filterButton.performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filterYearSpin).performClick();
        idle();
        pick(1); // 2024
        filter.findViewById(R.id.confirmBut).performClick();
        idle();
        assertEquals("2024", a.periodText.getText().toString());
        assertEquals(count(5), a.countText.getText().toString());
        // A year filter gives one occurrence entry per month.
        assertEquals(12, a.occurrenceChart.data.sets[0].mEntries.size());

        a.filterButton.performClick();
        idle();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filterMonthSpin).performClick();
        idle();
        pick(3); // March
        filter.findViewById(R.id.confirmBut).performClick();
        idle();
        String march = ctx.getResources().getStringArray(R.array.months)[2];
        assertEquals(ctx.getString(R.string.year_month_xy).replace("_X_", "2024").replace("_Y_", march), a.periodText.getText().toString());
        // The first day counts from midnight; the next month and the next year are out.
        assertEquals(count(3), a.countText.getText().toString());
        // Entry 1 holds the two alerts of the month's first day and entry 31 the one on its last
        // day, so entries are indexed by day of month.
        assertEquals(2f, a.occurrenceChart.data.sets[0].mEntries.get(1).y, 0f);
        assertEquals(1f, a.occurrenceChart.data.sets[0].mEntries.get(31).y, 0f);
    }
}
