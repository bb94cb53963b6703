/*
 * Tests the screen whose three tabs hold labels, locations and quick messages. Each test reaches
 * it from MainActivity's drawer and edits the lists through the fragments' dialogs and row views.
 * It then pauses the activity, which writes each list as a string set into the "alert"
 * preferences, and reopens it to prove what was saved. Rows are built with the adapter's getView,
 * not from a laid-out list. confirm() acts on whatever dialog is latest, so a rejected entry
 * leaves the same dialog open for the next try.
 */
package com.melvenex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** Labels, locations and quick messages: the drawer's Labels item, then the three tabs. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("alert", Context.MODE_PRIVATE);
    }

    /**
     * 300 ms of virtual time is enough for the fragment swaps and the delayed launches these tests
     * wait on.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); }

    static ActivityController<LabelsActivity> open() throws Exception {
        MainActivity main = MainShellTest.start();
        main.navLocationLabel.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelsActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so tests can pause it to trigger
        // saving and resume it afterwards.
        ActivityController<LabelsActivity> c = Robolectric.buildActivity(LabelsActivity.class, intent).setup();
        idle();
        return c;
    }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Fills the create dialog and presses confirm; a rejected value shows a toast and leaves the
     * dialog open.
     */
    static void confirm(Dialog d, int field, String text) {
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(R.id.st_create_Confirm).performClick();
    }

    /** In the sublocation popup: add a row at position, type name, done. */
    static RecyclerView addSubloc(Dialog sub, int position, String name) {
        sub.findViewById(R.id.sublocAdd).performClick();
        idle();
        RecyclerView list = sub.findViewById(R.id.sublocList);
        // Nothing sizes the popup's RecyclerView here. Measuring and laying it out at 600 by 1000
        // makes it create row views; without that, findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        View added = list.getLayoutManager().findViewByPosition(position);
        ((EditText) added.findViewById(R.id.sublocEditEditText)).setText(name);
        added.findViewById(R.id.sublocEditEdit).performClick();
        return list;
    }

    static String str(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    @Test
    public void tabsReplaceTheFragmentAndMarkTheChosenOne() throws Exception {
        LabelsActivity a = open().get();
        assertSame(a.labelsFragment, a.getSupportFragmentManager().findFragmentById(R.id.label_fragmentView));
        a.locationButton.performClick();
        idle();
        assertSame(a.locationsFragment, a.getSupportFragmentManager().findFragmentById(R.id.label_fragmentView));
        // The chosen tab's text is not white while the others are; for example, once Locations is
        // picked, Labels turns white.
        assertEquals(Color.WHITE, a.labelButton.getCurrentTextColor());
        assertNotEquals(Color.WHITE, a.locationButton.getCurrentTextColor());
        a.messageButton.performClick();
        idle();
        assertSame(a.messagesFragment, a.getSupportFragmentManager().findFragmentById(R.id.label_fragmentView));
        a.labelButton.performClick();
        idle();
        assertSame(a.labelsFragment, a.getSupportFragmentManager().findFragmentById(R.id.label_fragmentView));
    }

    @Test
    public void labelsListImportanceAddRenameRemoveAndSave() throws Exception {
        ActivityController<LabelsActivity> c = open();
        LabelsFragment f = c.get().labelsFragment;
        // Added in reverse order. The list sorts on add, so alpha lands at position 0 and gets
        // importance 2, and beta at 1 gets 5.
        for (String name : new String[] {"beta", "alpha"}) {
            f.addButton.performClick();
            confirm(dialog(), R.id.st_create_NameEditText, name);
        }
        ((SeekBar) f.adapter.getView(0, null, f.listView).findViewById(R.id.labelLocItemSeekbar)).setProgress(2);
        ((SeekBar) f.adapter.getView(1, null, f.listView).findViewById(R.id.labelLocItemSeekbar)).setProgress(5);
        c.pause(); // saves
        c = open();
        f = c.get().labelsFragment;
        // Each entry is the name and the seekbar value joined by a newline, read back in
        // alphabetical order after the reload.
        assertEquals(Arrays.asList("alpha\n2", "beta\n5"), f.labels);
        // The empty-list header hides once entries exist.
        assertEquals(View.GONE, f.headerText.getVisibility());
        View row = f.adapter.getView(0, null, f.listView);
        ((SeekBar) row.findViewById(R.id.labelLocItemSeekbar)).setProgress(7);
        // Moving a seekbar rewrites the entry string at once, without waiting for a save.
        assertEquals("alpha\n7", f.labels.get(0));

        f.addButton.performClick();
        // A name that is only a space counts as empty and is rejected; the dialog stays open, so
        // the next confirm reuses it.
        confirm(dialog(), R.id.st_create_NameEditText, " ");
        assertEquals(str(R.string.add_label_name), ShadowToast.getTextOfLatestToast());
        confirm(dialog(), R.id.st_create_NameEditText, "beta");
        assertEquals(str(R.string.add_label_exists), ShadowToast.getTextOfLatestToast());
        f.addButton.performClick();
        confirm(dialog(), R.id.st_create_NameEditText, "gamma");
        // A new label starts at importance 3 and is sorted into place.
        assertEquals(Arrays.asList("alpha\n7", "beta\n5", "gamma\n3"), f.labels);

        // row still holds alpha's view. Renaming keeps importance 7 and replaces the entry in
        // place without re-sorting, so beta is still at position 1 for the removal below.
        row.findViewById(R.id.labelLocItemEdit).performClick();
        confirm(dialog(), R.id.st_create_NameEditText, "delta");
        assertEquals("delta\n7", f.labels.get(0));
        f.adapter.getView(1, null, f.listView).findViewById(R.id.labelLocItemEdit).performClick();
        dialog().findViewById(R.id.sm_edit_Remove).performClick();
        assertFalse(f.labels.contains("beta\n5"));

        c.pause();
        // Stored as a set, so only membership is checked, not order.
        assertEquals(new HashSet<>(Arrays.asList("delta\n7", "gamma\n3")), prefs().getStringSet("type_save", null));
    }

    @Test
    public void locationsSublocationsAddRenameRemoveAndSave() throws Exception {
        ActivityController<LabelsActivity> c = open();
        c.get().locationButton.performClick();
        idle();
        LocationsFragment f = c.get().locationsFragment;
        // Arad sorts ahead of Cluj, so position 1 below is Cluj.
        for (String name : new String[] {"Cluj", "Arad"}) {
            f.addButton.performClick();
            confirm(dialog(), R.id.st_create_CityEditText, name);
        }
        f.adapter.getView(1, null, f.listView).findViewById(R.id.labelLocItemExpandButton).performClick();
        Dialog sub = dialog();
        // Rows follow the sublocation list: Nord goes in at position 0, Sud at 1.
        addSubloc(sub, 0, "Nord");
        addSubloc(sub, 1, "Sud");
        // Cancel closes the popup but keeps the added sublocations, as the reload below shows.
        sub.findViewById(R.id.sublocCancel).performClick();
        c.pause(); // saves
        c = open();
        c.get().locationButton.performClick();
        idle();
        f = c.get().locationsFragment;
        // A location is one string: the city, then each sublocation on its own line. Arad has no
        // sublocations, so it is the city alone.
        assertEquals(Arrays.asList("Arad", "Cluj\nNord\nSud"), f.locations);
        View cluj = f.adapter.getView(1, null, f.listView);
        // For a location, the importance view shows the sublocation count: x_sublocs_p with _X_
        // replaced by 2.
        assertEquals(str(R.string.x_sublocs_p).replace("_X_", "2"), ((TextView) cluj.findViewById(R.id.labelLocItemImportance)).getText().toString());

        f.addButton.performClick();
        confirm(dialog(), R.id.st_create_CityEditText, "");
        assertEquals(str(R.string.add_loc_name), ShadowToast.getTextOfLatestToast());
        // The duplicate check compares Cluj against the city line only, ignoring the sublocation
        // lines.
        confirm(dialog(), R.id.st_create_CityEditText, "Cluj");
        assertEquals(str(R.string.add_loc_exists), ShadowToast.getTextOfLatestToast());
        f.addButton.performClick();
        confirm(dialog(), R.id.st_create_CityEditText, "Brasov");
        // Brasov sorts between Arad and Cluj, which moves Cluj to position 2.
        assertEquals(Arrays.asList("Arad", "Brasov", "Cluj\nNord\nSud"), f.locations);

        // sublocations: add a row, type it, done, close (saves)
        cluj = f.adapter.getView(2, null, f.listView);
        cluj.findViewById(R.id.labelLocItemExpandButton).performClick();
        sub = dialog();
        // Vest is appended as row 2 after Nord and Sud. Deleting row 0, Nord, then leaves Sud and
        // Vest.
        RecyclerView list = addSubloc(sub, 2, "Vest");
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.sublocEditDelete).performClick();
        sub.findViewById(R.id.sublocCancel).performClick();
        assertEquals("Cluj\nSud\nVest", f.locations.get(2));

        f.adapter.getView(2, null, f.listView).findViewById(R.id.labelLocItemEdit).performClick();
        // Renaming a location changes only its city line; the sublocations stay.
        confirm(dialog(), R.id.st_create_CityEditText, "Cluj-Napoca");
        assertEquals("Cluj-Napoca\nSud\nVest", f.locations.get(2));
        f.adapter.getView(0, null, f.listView).findViewById(R.id.labelLocItemEdit).performClick();
        // Removes Arad, at position 0.
        dialog().findViewById(R.id.sm_edit_Remove).performClick();

        c.pause();
        assertEquals(new HashSet<>(Arrays.asList("Brasov", "Cluj-Napoca\nSud\nVest")), prefs().getStringSet("city_save", null));
    }

    @Test
    public void emptyLocationsShowTheirOwnText() throws Exception {
        // This test saved no locations into its fresh preferences, so the header shows the empty
        // text.
        LabelsActivity a = open().get();
        a.locationButton.performClick();
        idle();
        assertEquals(View.VISIBLE, a.locationsFragment.headerText.getVisibility());
        assertEquals(str(R.string.no_locations), a.locationsFragment.headerText.getText().toString());
    }

    @Test
    public void quickMessagesAddEditRemoveAndSave() throws Exception {
        ActivityController<LabelsActivity> c = open();
        c.get().messageButton.performClick();
        idle();
        MessagesFragment f = c.get().messagesFragment;
        // Quick messages are added from the fab and stored as plain text, without an importance
        // line.
        f.fab.performClick();
        confirm(dialog(), R.id.st_create_NameEditText, "");
        assertEquals(str(R.string.add_mes_name), ShadowToast.getTextOfLatestToast());
        confirm(dialog(), R.id.st_create_NameEditText, "Come now");
        f.fab.performClick();
        confirm(dialog(), R.id.st_create_NameEditText, "Come now");
        assertEquals(str(R.string.add_mes_exists), ShadowToast.getTextOfLatestToast());
        // The duplicate was rejected, so only one message exists.
        assertEquals(Arrays.asList("Come now"), f.labels);
        assertEquals(View.GONE, f.listHeaderText.getVisibility());

        f.adapter.getView(0, null, f.listView).findViewById(R.id.labelLocItemEdit).performClick();
        confirm(dialog(), R.id.st_create_NameEditText, "Come fast");
        assertEquals(Arrays.asList("Come fast"), f.labels);
        c.pause();
        assertEquals(new HashSet<>(Arrays.asList("Come fast")), prefs().getStringSet("mess_save", null));
        // Resumed so the list can be edited again after the save.
        c.resume();

        f.adapter.getView(0, null, f.listView).findViewById(R.id.labelLocItemEdit).performClick();
        dialog().findViewById(R.id.sm_edit_Remove).performClick();
        assertTrue(f.labels.isEmpty());
        c.pause();
        // Removing the last message removes the key entirely; it is not saved as an empty set.
        assertNull(prefs().getStringSet("mess_save", null));
    }
}
