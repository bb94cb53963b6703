/*
 * Drives the settings screen under Robolectric, always reaching it as a user does: MainActivity is
 * built, its drawer Settings item is clicked, and the intent that click starts is used to build
 * SettingsActivity. Each test taps rows and picks entries in the selector dialogs through the
 * shared pick helper. It then checks both the values stored in the "settings" preferences file and
 * the labels shown, often by opening a fresh screen. The main looper is idled after each tap
 * because dialogs and their lists are posted rather than built in place. The media player shadow
 * and the night mode are set and reset around every test, so previews can play and theme changes
 * stay within one test.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context ctx;
    /**
     * The same preferences file the settings screen writes. Tests read stored keys from it
     * directly instead of asking the activity.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Gives every data source a 1000 ms duration and no preparation delay, so the sound row's
        // preview can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // setDefaultNightMode is process-wide static state, so the theme test's MODE_NIGHT_YES
        // would otherwise carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** MainActivity, then the drawer's Settings item. */
    static SettingsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.navSettings.performClick();
        // A 300 ms idle, not a plain one, so work the drawer click posts with a delay runs before
        // the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the exact intent MainActivity started, so any extras it sets are present as
        // on a device.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static ListView selectorList() {
        // Reads the most recently shown dialog, so it must follow the row click that opens the
        // selector and an idle.
        return ShadowDialog.getLatestDialog().findViewById(R.id.selectorPopupList);
    }

    static void pick(int position) {
        ListView list = selectorList();
        // Makes a fresh row view for that position and clicks it, which runs the adapter's click
        // handling without laying the ListView out. The idle then lets the store and the label
        // update run.
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    @Test
    public void opensWithStoredLabels() {
        SettingsActivity a = open();
        a.langRow.performClick();
        idle();
        pick(1);
        a.soundRow.performClick();
        idle();
        pick(4);
        // The day selector starts with all seven days on, and each pick toggles one day. The same
        // dialog stays the latest one between picks.
        a.schDayRow.performClick();
        idle();
        for (int day : new int[] {1, 3, 5, 6}) pick(day); // off: three days stay
        a.themeRow.performClick();
        idle();
        pick(1);
        // A new SettingsActivity shows that the labels are rebuilt from stored preferences, not
        // kept in the old instance's views.
        a = open();
        assertEquals(ctx.getResources().getStringArray(R.array.lang_shows)[1], a.langChosen.getText().toString());
        assertEquals(ctx.getResources().getStringArray(R.array.theme_shows)[1], a.themeChosen.getText().toString());
        assertEquals("5", a.soundChosen.getText().toString());
        assertEquals(ctx.getString(R.string.x_days).replace("_X_", "3"), a.schDayChosen.getText().toString());
        // No phone-state permission: the SIM row is off.
        assertFalse(a.simSpinner.isEnabled());
        // The disabled row is also dimmed to half opacity, and the zero delta demands that exact
        // value.
        assertEquals(.5f, a.simSpinner.getAlpha(), 0f);
    }

    @Test
    public void switchRowsStoreTheirKey() {
        SettingsActivity a = open();
        SettingsBoolean row = a.findViewById(R.id.sett_auto_read);
        SwitchCompat sw = row.findViewById(R.id.sett_bool_switch);
        assertFalse(sw.isChecked()); // defValB false while the key is absent
        assertFalse(prefs.contains("auto_read"));
        // A click on the whole row toggles the switch and writes the key at once, with no save
        // step.
        row.performClick();
        assertTrue(sw.isChecked());
        assertTrue(prefs.getBoolean("auto_read", false));
        // A click on the switch itself must also write. Reading with a default of true shows that
        // false was stored rather than the key being removed.
        sw.performClick();
        assertFalse(prefs.getBoolean("auto_read", true));
        SettingsBoolean sendSms = a.findViewById(R.id.sett_send_sms);
        // The send SMS row starts checked on a fresh install, so its default differs from
        // auto_read's.
        assertTrue(((SwitchCompat) sendSms.findViewById(R.id.sett_bool_switch)).isChecked());
    }

    @Test
    public void choiceSettingStoresAndShowsAgain() {
        SettingsActivity a = open();
        SettingsSpinner hold = a.findViewById(R.id.sett_alert_hold);
        String[] shows = ctx.getResources().getStringArray(R.array.alert_hold_shows);
        // With nothing stored, the alert hold row shows the third label (index 2) as its default.
        assertEquals(shows[2], hold.chosenText.getText().toString());
        hold.performClick();
        idle();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        assertEquals(shows.length, group.getChildCount());
        // Tapping a radio button stores its index, not its text, and updates the row label
        // straight away.
        group.getChildAt(shows.length - 1).performClick();
        assertEquals(shows.length - 1, prefs.getInt("alert_hold", -1));
        assertEquals(shows[shows.length - 1], hold.chosenText.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        hold.performClick();
        idle();
        RadioGroup again = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // On reopening, the button for the stored index must be checked, so the dialog reads the
        // preference each time it is built.
        assertEquals(again.getChildAt(shows.length - 1).getId(), again.getCheckedRadioButtonId());
    }

    @Test
    public void languageRestartsMainAndThemeAppliesNightMode() {
        SettingsActivity a = open();
        a.langRow.performClick();
        idle();
        pick(1);
        // The stored value is the code at the same index of the lang array, not the label shown.
        String code = ctx.getResources().getStringArray(R.array.lang)[1];
        assertEquals(code, prefs.getString("lang", null));
        assertEquals(ctx.getResources().getStringArray(R.array.lang_shows)[1], a.langChosen.getText().toString());
        // Leaving after a language change restarts MainActivity with CLEAR_TASK, so no older
        // activity survives in the old language.
        a.getOnBackPressedDispatcher().onBackPressed();
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        a.themeRow.performClick();
        idle();
        pick(2);
        assertEquals(2, prefs.getInt("theme", 0));
        // Theme index 2 gives MODE_NIGHT_YES, and tearDown restores the default afterwards.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void soundPickerPreviewsStoresAndTakesACustomFile() throws Exception {
        SettingsActivity a = open();
        a.soundRow.performClick();
        idle();
        ListView list = selectorList();
        // 13 entries. Positions 0 to 11 are stored as plain indexes, and position 12 opens a file
        // chooser instead.
        assertEquals(13, list.getAdapter().getCount());
        // The sound icon inside a row is its own click target and plays the preview. The row
        // itself is picked on the next line.
        list.getAdapter().getView(3, null, list).findViewById(R.id.selectorItemSound).performClick();
        pick(3);
        assertEquals(3, prefs.getInt("notif_sound", 0));
        // Index 3 is stored, and the label shows it one-based as "4".
        assertEquals("4", a.soundChosen.getText().toString());

        pick(12);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(ctx.getCacheDir(), "tone.mp3");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Returning a file URI as the chooser's result runs the copy. The three bytes end up in
        // filesDir as custom_notif_sound.mp3, with the extension taken from the picked name.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // -1 in notif_sound marks the custom file as the active sound, and the label then shows
        // the custom string instead of a number.
        assertEquals(-1, prefs.getInt("notif_sound", 0));
        assertEquals("custom_notif_sound.mp3", prefs.getString("custom_notif_sound", null));
        assertEquals(3, new File(ctx.getFilesDir(), "custom_notif_sound.mp3").length());
        assertEquals(ctx.getString(R.string.custom), a.soundChosen.getText().toString());
    }

    @Test
    public void customFileFromADocumentIdTakesItsDisplayName() {
        SettingsActivity a = open();
        a.soundRow.performClick();
        idle();
        pick(12);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The last path segment of this content URI has no file extension, so the extension must
        // come from the display name the resolver reports.
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/audio%3A42");
        org.robolectric.fakes.RoboCursor name = new org.robolectric.fakes.RoboCursor();
        name.setColumnNames(java.util.Arrays.asList(android.provider.OpenableColumns.DISPLAY_NAME));
        name.setResults(new Object[][] {{"tone.ogg"}});
        // The cursor answers the display name query for this URI, and the registered stream
        // supplies the two bytes to copy.
        shadowOf(ctx.getContentResolver()).setCursor(doc, name);
        shadowOf(ctx.getContentResolver()).registerInputStream(doc, new java.io.ByteArrayInputStream(new byte[] {1, 2}));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
        idle();
        assertEquals(-1, prefs.getInt("notif_sound", 0));
        // The .ogg comes from the cursor's display name, so the name lookup is used when the URI
        // itself has no extension.
        assertEquals("custom_notif_sound.ogg", prefs.getString("custom_notif_sound", null));
    }

    @Test
    public void customFileOfAnotherTypeIsRefused() throws Exception {
        SettingsActivity a = open();
        a.soundRow.performClick();
        idle();
        pick(12);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        File picked = new File(ctx.getCacheDir(), "notes.txt");
        new FileOutputStream(picked).close();
        // A .txt file is returned. Afterwards no custom name is stored, and notif_sound is still
        // unset (the read falls back to 0).
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertFalse(prefs.contains("custom_notif_sound"));
        assertEquals(0, prefs.getInt("notif_sound", 0));
    }

    @Test
    public void timeWindowDaysAndNotificationSettings() {
        SettingsActivity a = open();
        a.schTimeRow.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The switch area turns the window on and stores sch_time immediately, before Done is
        // pressed.
        d.findViewById(R.id.bool_layout).performClick();
        assertTrue(prefs.getBoolean("sch_time", false));
        EditText fromHour = d.findViewById(R.id.editFromHour);
        fromHour.setText("25"); // above 23: the last digit goes
        assertEquals("2", fromHour.getText().toString());
        ((EditText) d.findViewById(R.id.editFromMin)).setText("30");
        ((EditText) d.findViewById(R.id.editToHour)).setText("22");
        ((EditText) d.findViewById(R.id.editToMin)).setText("5");
        // Done stores both ends as minutes since midnight: 2:30 gives 2 * 60 + 30 = 150, and 22:05
        // gives 1325.
        d.findViewById(R.id.timePopupDone).performClick();
        assertEquals(150, prefs.getInt("sch_time_min", -1));
        assertEquals(22 * 60 + 5, prefs.getInt("sch_time_max", -1));

        a.schDayRow.performClick();
        idle();
        pick(2); // all seven days by default; the third goes
        // Days are stored as a string of day digits, highest first, where position p is day p + 1.
        // Dropping position 2 (day 3) from seven leaves "765421", shown as six days.
        assertEquals("765421", prefs.getString("sch_day", null));
        assertEquals(ctx.getString(R.string.x_days).replace("_X_", "6"), a.schDayChosen.getText().toString());

        a.notifSettingsRow.performClick();
        // The notification row opens the system's per-app notification settings, checked by action
        // string.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void simChoiceResetsANumberBeyondTheSims() {
        // The SIM row is enabled only with READ_PHONE_STATE, so the permission is granted before
        // the screen opens.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager sm = ctx.getSystemService(SubscriptionManager.class);
        SubscriptionInfo s1 = SubscriptionInfoBuilder.newBuilder().setId(1).setDisplayName("A").buildSubscriptionInfo();
        SubscriptionInfo s2 = SubscriptionInfoBuilder.newBuilder().setId(2).setDisplayName("B").buildSubscriptionInfo();
        SubscriptionInfo s3 = SubscriptionInfoBuilder.newBuilder().setId(3).setDisplayName("C").buildSubscriptionInfo();
        // Three active subscriptions give SIM entries at positions 0 to 2.
        shadowOf(sm).setActiveSubscriptionInfos(s1, s2, s3);
        SettingsActivity a = open();
        a.simSpinner.performClick();
        idle();
        pick(2);
        assertEquals(2, prefs.getInt("sim_num", -1));
        shadowOf(sm).setActiveSubscriptionInfos(s1, s2); // the third SIM is taken out
        // On reopening with two SIMs, the stored index 2 is past the last one (1), so it is reset
        // to 0 and saved, and the label reads "SIM 1".
        a = open();
        assertEquals(0, prefs.getInt("sim_num", -1));
        assertTrue(a.simSpinner.isEnabled());
        // Labels are "SIM " plus the one-based index, not the subscription display names.
        assertEquals("SIM 1", a.simSpinner.chosenText.getText().toString());
        a.simSpinner.performClick();
        idle();
        pick(1);
        assertEquals(1, prefs.getInt("sim_num", -1));
        assertEquals("SIM 2", a.simSpinner.chosenText.getText().toString());
    }
}
