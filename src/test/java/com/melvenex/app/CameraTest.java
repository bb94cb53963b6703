/*
 * Drives the camera screen under Robolectric with native graphics. Each test has a user signed in,
 * opens the screen either through MainActivity's drawer or straight from an intent, then clicks
 * its buttons and checks its fields, dialogs, result and the content resolver's inserts. The
 * static helpers share the main looper: idle runs only what is due now, while idleFor also
 * advances the virtual clock, which the overlay refresh and delayed UI steps need. Signing out
 * after each test keeps the shared FirebaseAuth instance from carrying a user into the next test.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;


import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    static final String UID = "u-cam";
    Context ctx;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A signed-in, verified user: the drawer opens this screen only for them.
        MainShellTest.signIn(UID, "verif", "v1");
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** MainActivity, then the drawer's Camera item. */
    CameraActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's posted startup work finish before the drawer item is clicked.
        idleFor(300);
        main.navCamera.performClick();
        // Advances the clock so any delayed launch from the click has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    static CameraActivity start(Intent intent) {
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The overlay settings popup: flips its "Unix timestamp" row, then Close; the overlay's next second. */
    static void switchEpoch(CameraActivity a) {
        a.settingsButton.performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> titles = new java.util.ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(titles, a.getString(R.string.camsett_epoch), View.FIND_VIEWS_WITH_TEXT);
        ((View) titles.get(0).getParent().getParent()).performClick(); // the SettingsBoolean row
        popup.findViewById(R.id.closeBut).performClick();
        idleFor(1000);
    }

    @Test
    public void previewBindsTheBackCameraAndTheOverlayUpdates() {
        CameraActivity a = open();
        switchEpoch(a); // on
        assertNotNull(a.cameraHandle);
        // In CameraX, lens facing 1 is the back camera.
        assertEquals(1, a.cameraHandle.cameraUseCaseAdapter.cameraInternal.getCameraInfo().getLensFacing());
        assertEquals(Color.BLACK, ((ColorDrawable) a.previewView.getBackground()).getColor());
        // Only the first six digits of the seconds count are compared. For a ten-digit count, only
        // the last four digits can differ, so the prefix holds for 10,000 seconds even though the
        // overlay was drawn up to a second earlier.
        String epoch = String.valueOf(System.currentTimeMillis() / 1000).substring(0, 6);
        assertTrue(a.overlayText.getText().toString().contains(epoch));
        assertEquals(View.VISIBLE, a.compassView.getVisibility());
        switchEpoch(a); // off
        // After the second flip the same prefix must be gone, which shows that the row toggles and
        // does not only switch on.
        assertFalse(a.overlayText.getText().toString().contains(epoch));
    }

    @Test
    public void captureSavesThePlainAndTheOverlaidPhoto() {
        CameraActivity a = open();
        a.captureButton.performClick();
        // Gives the capture and the blinker time to finish before the flags are read.
        idleFor(300);
        assertTrue(a.captureReady);
        assertEquals(View.GONE, a.blinkerView.getVisibility());
        // The plain photo and the overlaid one, both into Pictures/QvkrLogs.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(a.getContentResolver()).getInsertStatements();
        // Exactly two inserts are expected, so a third insert or a missing overlaid copy fails
        // here.
        assertEquals(2, inserts.size());
        for (ShadowContentResolver.InsertStatement insert : inserts)
            assertEquals("Pictures/QvkrLogs", insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
    }

    @Test
    public void hydrantModeReturnsThePhotoPath() {
        // The map's add-hydrant form starts the camera with this intent (MapFragmentClickListener 5).
        CameraActivity a = start(new Intent(ctx, CameraActivity.class).putExtra("hydrant", true));
        // In this mode no overlay is drawn over the preview.
        assertEquals(View.GONE, a.overlayText.getVisibility());
        a.captureButton.performClick();
        // A plain idle is enough here: the result is set and the activity finishes without waiting
        // on the virtual clock.
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("photo_path");
        // File.length returns 0 for a missing file, so this also proves the photo was written.
        assertTrue(new File(path).length() > 0);
        assertEquals("SUCCESSFUL", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void flashCyclesAndTapFocuses() {
        CameraActivity a = open();
        a.flashButton.performClick();
        // The first click sets mode 0 on both the capture use case and the camera control; the
        // second click moves the control on to 1.
        assertEquals(0, a.imageCapture.flashMode);
        assertEquals(0, a.cameraHandle.cameraUseCaseAdapter.cameraInternal.cameraControl.flashMode);
        a.flashButton.performClick();
        assertEquals(1, a.cameraHandle.cameraUseCaseAdapter.cameraInternal.cameraControl.flashMode);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (300, 400) counts as a tap. It adds one focus indicator to
        // focusFrame and starts a focus action that cancels itself after 3000 ms.
        a.previewView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 400, 0));
        assertEquals(1, a.focusFrame.getChildCount());
        assertEquals(3000L, a.cameraHandle.cameraUseCaseAdapter.cameraInternal.cameraControl.focusAction.autoCancelDurationInMillis);
        // Within 700 ms of virtual time the indicator is removed again.
        idleFor(700);
        assertEquals(0, a.focusFrame.getChildCount());
    }

    @Test
    public void overlaySettingsAreStoredAndApplied() {
        CameraActivity a = open(); // default settings; no geocoder here, so no address is known
        Location here = new Location("test");
        here.setLatitude(-47.05);
        here.setLongitude(-21.93);
        // Set directly, so the overlay has a position to format without any location provider.
        a.lastLocation = here;
        a.settingsButton.performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        SettingsSpinner date = popup.findViewById(R.id.camsett_date);
        date.performClick();
        idle();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        assertEquals(5, group.getChildCount()); // "off" first, then the four formats
        // Clicking child 4 stores 4, the child's index in the group.
        group.getChildAt(4).performClick();
        assertEquals(4, prefs.getInt("camsett_date", 0));
        ShadowDialog.getLatestDialog().dismiss();
        date.performClick();
        idle();
        RadioGroup again = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // Reopening the spinner pre-checks the stored choice.
        assertEquals(again.getChildAt(4).getId(), again.getCheckedRadioButtonId());
        ShadowDialog.getLatestDialog().dismiss();

        popup.findViewById(R.id.camsett_gps).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.selectorPopupList);
        // getView builds row 3 straight from the adapter; clicking it picks the fourth GPS format,
        // which is stored as 3.
        list.getAdapter().getView(3, null, list).performClick();
        idle();
        assertEquals(3, prefs.getInt("camsett_gps", 0));
        popup.findViewById(R.id.closeBut).performClick();
        assertFalse(popup.isShowing());
        idleFor(1000);
        String overlay = a.overlayText.getText().toString();
        // Format 3 writes degrees and decimal minutes with a hemisphere letter in place of a sign.
        // Latitude -47.05 gives 47° and 0.05 × 60 = 3′ S; longitude -21.93 gives 21° and 0.93 × 60
        // = 55.8′ W.
        assertTrue(overlay, overlay.contains("47° 3′ S") && !overlay.contains("-47") && overlay.contains("21° 55.8′ W"));
    }

    @Test
    public void leavingTheScreenStopsTheOverlayRefresh() {
        // Built straight from an intent, without the drawer, because only the lifecycle of the
        // refresh is checked.
        org.robolectric.android.controller.ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, new Intent(ctx, CameraActivity.class)).setup();
        idle();
        // While the screen is resumed, the overlayUpdater runnable is queued on the activity's
        // handler. After pause, stop and destroy, none may remain, or it would keep firing after
        // the screen is gone.
        assertTrue(c.get().handler.hasCallbacks(c.get().overlayUpdater));
        c.pause().stop().destroy();
        assertFalse(c.get().handler.hasCallbacks(c.get().overlayUpdater));
    }
}
