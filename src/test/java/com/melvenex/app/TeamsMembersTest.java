/*
 * Exercises the teams and members screens reached from MainActivity's Stations list. Users, a
 * station and, when asked, a team are written to Firestore before the app starts. Each test
 * creates its own accounts through FirebaseAuth, and the last one created stays signed in. It then
 * builds MainActivity so its startup reload caches that data, clicks a button on the station's
 * row, and builds the next activity from the intent it started. Checks cover creating a team,
 * listing members and using their row actions, searching users by email prefix or by phone,
 * inviting, and adding a phone number that the station document keeps under a tel: key.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Teams and members of a station (issue 11), from MainActivity's Stations list. */
@RunWith(RobolectricTestRunner.class)
public class TeamsMembersTest {
    /**
     * Static, so it keeps counting across all tests in the run, and every email and station id is
     * new even when one test creates several users.
     */
    private static int n;
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * lastEmail is set by each user call, so the caller can keep the email of the account just
     * created.
     */
    private String manager, managerEmail, member, stationId, lastEmail;

    private static void idle() {
        // 400 ms of looper time lets the posted and chained work after a tap finish before the
        // test reads its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String user(String name, String phone) {
        // Lowercased name plus the next counter value gives a unique email whose start is the
        // lowercase name, which the email prefix search relies on.
        String email = name.toLowerCase() + (++n) + "@qvkr.ro";
        auth.signOut();
        auth.createUserWithEmailAndPassword(email, "secret1");
        // Signing out first leaves the new account as the current user. Its uid is read straight
        // after the call, so the test relies on that user being set by then.
        String uid = auth.getCurrentUser().getUid();
        lastEmail = email;
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        doc.put("email", email);
        doc.put("phone", phone);
        // The profile document keyed by uid. Member rows and user search read name, email and
        // phone from it.
        db.collection("users").document(uid).set(doc);
        return uid;
    }

    /** A manager with a station (two members) and, if asked, one team (the manager only), stored; the app's reload caches them. */
    @Before
    public void station() throws Exception {
        member = user("Mara", "+40722111222");
        // Created last, so the manager is the signed-in user when the app starts.
        manager = user("Radu", "+40722333444");
        managerEmail = lastEmail;
        // Taken after both users are made, so the id differs in every test.
        stationId = "st" + n;
        Map<String, Object> members = new HashMap<>();
        // Members are a map keyed by uid with empty values, and both users belong to the station.
        members.put(manager, new HashMap<>());
        members.put(member, new HashMap<>());
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Pompieri Cluj");
        doc.put("managerUid", manager);
        doc.put("members", members);
        db.collection("stations").document(stationId).set(doc);
        // Links the manager's profile to the station through a stations list.
        db.collection("users").document(manager).update("stations", List.of(stationId));
    }

    private void team() throws Exception {
        Map<String, Object> members = new HashMap<>();
        // The team holds only the manager, so the station's other member is the only one left to
        // add to it.
        members.put(manager, new HashMap<>());
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Echipa A");
        doc.put("managerUid", manager);
        doc.put("members", members);
        // A fixed id, so addToTeam can read the same team document back.
        db.collection("stations").document(stationId).collection("teams").document("tm1").set(doc);
    }

    /** MainActivity, Stations, then a button of the station row titled `title`: the screen it opens. */
    private <T extends Activity> T open(String title, int button, Class<T> type) {
        // The server's app document; the app's start runs the shared-data reload for the manager.
        db.collection("app").document("default").set(java.util.Collections.singletonMap("versionCode", 15L));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.navStations.performClick();
        idle();
        RecyclerView list = main.stationsFragment.recyclerView;
        // Nothing lays the list out here, so it is measured and laid out by hand, which makes its
        // rows exist as children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.station_item_title);
            // The button is clicked on every row whose title contains the text.
            if (name != null && name.getText().toString().contains(title)) row.findViewById(button).performClick();
        }
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(type.getName())) next = shadowOf(main).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    // Job 1: the station's teams; the manager creates one (empty list first, so the list must show).
    @Test
    public void createTeam() {
        TeamsActivity teams = open("Pompieri Cluj", R.id.station_item_teamsButton, TeamsActivity.class);
        assertEquals("Pompieri Cluj", teams.toolbar.getTitle().toString());
        // With no teams stored, the list is hidden and only the add button shows.
        assertEquals(View.GONE, teams.listView.getVisibility());
        assertEquals(View.VISIBLE, teams.addButton.getVisibility());
        teams.addButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.st_create_NameEditText);
        name.setText("Ec");
        // "Ec" is refused: the field turns to the error color and nothing is created.
        dialog.findViewById(R.id.st_create_Confirm).performClick();
        assertEquals(QvkrUtils.getErrorTextColor(teams), name.getCurrentTextColor());
        name.setText("Echipa B");
        dialog.findViewById(R.id.st_create_Confirm).performClick();
        idle();
        // After the write the team is added to the activity's own list, which also shows the list
        // and closes the dialog.
        assertEquals(1, teams.teams.size());
        assertEquals("Echipa B", ((StationItem) teams.teams.get(0)).getName());
        assertTrue(((StationItem) teams.teams.get(0)).isTeam());
        assertEquals(View.VISIBLE, teams.listView.getVisibility());
        assertFalse(dialog.isShowing());
        // its Members button opens the team's (empty) members
        teams.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        teams.listView.layout(0, 0, 1080, 4000);
        teams.listView.getChildAt(0).findViewById(R.id.station_item_membersButton).performClick();
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(stationId, next.getStringExtra("stationId"));
        // The team id is generated on creation, so only its presence is checked.
        assertNotNull(next.getStringExtra("teamId"));
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class, next).setup().get();
        assertEquals(members.getString(R.string.listview_no_team_members), members.listHeaderText.getText().toString());
    }

    // Job 2: the members; a tap opens the details; the dial button dials.
    @Test
    public void members() {
        MembersActivity members = open("Pompieri Cluj", R.id.station_item_membersButton, MembersActivity.class);
        assertEquals("Pompieri Cluj", members.toolbar.getTitle().toString());
        // Both station members are loaded from their profiles.
        assertEquals(2, members.members.size());
        RecyclerView list = members.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        // Tapping the row background shows that row's action buttons.
        row.findViewById(R.id.appuser_item_background).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.appuser_item_buttonLayout).getVisibility());
        row.findViewById(R.id.appuser_item_dialButton).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(members).getNextStartedActivity().getAction());
    }

    // Job 2: a row bound again to a member without an email shows no email.
    @Test
    public void memberWithoutEmail() {
        // Overwrites one member's profile without an email before the app loads it.
        db.collection("users").document(member).set(Map.of("name", "Mara", "phone", "+40722111222"));
        MembersActivity members = open("Pompieri Cluj", R.id.station_item_membersButton, MembersActivity.class);
        RecyclerView list = members.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row order isn't fixed, so the position of the member without an email is worked out from
        // the loaded list.
        int mara = ((StationMember) members.members.get(0)).getUid().equals(member) ? 0 : 1;
        // 1 - mara is the other row, the manager, whose email is shown.
        StationMemberAdapter.ViewHolder row = (StationMemberAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1 - mara);
        assertEquals(managerEmail, row.emailText.getText().toString());
        // Binding the same holder to the email-less member must clear the manager's email it
        // showed, since holders are reused between rows.
        members.memberAdapter.onBindViewHolder(row, mara);
        assertEquals("", row.emailText.getText().toString());
    }

    /** The add dialog's phone popup adds +40744555666, and the station document keeps it. */
    private void addPhoneAndCheckItIsKept(MembersActivity members) {
        Dialog dialog = addDialog(members);
        dialog.findViewById(R.id.sm_add_Phone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.ppadd_Phone)).setText("744555666");
        phone.findViewById(R.id.ppadd_Confirm).performClick();
        dialog.findViewById(R.id.sm_add_Confirm).performClick();
        idle();
        // Reads the station from Firestore, not from the activity, to check that the write reached
        // the store.
        DocumentSnapshot station = (DocumentSnapshot) db.collection("stations").document(stationId).get(Source.DEFAULT).getResult();
        // A phone-only member is keyed as "tel:" plus the full number in the members map.
        assertNotNull(((Map) station.get("members")).get("tel:+40744555666"));
    }

    private static Dialog addDialog(MembersActivity members) {
        members.fab.performClick();
        return ShadowDialog.getLatestDialog();
    }

    // Job 3, a team: the station's members not in the team; none selected; then one added.
    @Test
    public void addToTeam() throws Exception {
        team();
        TeamsActivity teams = open("Pompieri Cluj", R.id.station_item_teamsButton, TeamsActivity.class);
        teams.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        teams.listView.layout(0, 0, 1080, 4000);
        teams.listView.getChildAt(0).findViewById(R.id.station_item_membersButton).performClick();
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        idle();
        Dialog dialog = addDialog(members);
        // Confirming with nothing selected shows a toast and writes nothing.
        dialog.findViewById(R.id.sm_add_Confirm).performClick();
        assertEquals(members.getString(R.string.no_member_selected), ShadowToast.getTextOfLatestToast());
        ListView list = dialog.findViewById(R.id.sm_add_list);
        // Candidates are station members not yet in the team. The manager is already in it, so one
        // row remains.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.memberfind_item).performClick();
        dialog.findViewById(R.id.sm_add_Confirm).performClick();
        idle();
        DocumentSnapshot team = (DocumentSnapshot) db.collection("stations").document(stationId).collection("teams").document("tm1").get(Source.DEFAULT).getResult();
        assertTrue(((Map) team.get("members")).containsKey(member));
        assertEquals(members.getString(R.string.team_invite_succ), ShadowToast.getTextOfLatestToast());
        // The list now holds the manager and the added member.
        assertEquals(2, members.members.size());
    }

    // Job 3, a station: search by email prefix, invite; and a phone number added as tel:.
    @Test
    public void inviteToStation() {
        // Creating the guest signs it in, so the manager signs back in before the app starts.
        String guest = user("Vlad", "+40733000111");
        auth.signOut();
        auth.signInWithEmailAndPassword(managerEmail, "secret1");
        MembersActivity members = open("Pompieri Cluj", R.id.station_item_membersButton, MembersActivity.class);
        Dialog dialog = addDialog(members);
        dialog.findViewById(R.id.sm_add_Confirm).performClick();
        assertEquals(members.getString(R.string.no_user_selected), ShadowToast.getTextOfLatestToast());
        EditText search = dialog.findViewById(R.id.sm_add_searchEdit);
        // The lowercase start of the guest's generated email.
        search.setText("vlad");
        dialog.findViewById(R.id.sm_add_searchButton).performClick();
        idle();
        ListView list = dialog.findViewById(R.id.sm_add_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.memberfind_item).performClick();
        dialog.findViewById(R.id.sm_add_Confirm).performClick();
        idle();
        // The invite is a document under the guest's invites named by the station id, carrying the
        // station's name.
        DocumentSnapshot invite = (DocumentSnapshot) db.collection("users").document(guest).collection("invites").document(stationId).get(Source.DEFAULT).getResult();
        assertEquals("Pompieri Cluj", invite.get("name"));
        assertEquals(members.getString(R.string.station_invite_succ), ShadowToast.getTextOfLatestToast());

        addPhoneAndCheckItIsKept(members);
    }

    // Job 3, a station: a second search empties the list at once, and users found by phone need no email.
    @Test
    public void searchAgainByPhone() {
        user("Horia", "+40766000111");
        // A user with no email whose phone shares the coming search prefix. Its id only needs to
        // be new.
        db.collection("users").document("nomail" + n).set(Map.of("name", "Dan", "phone", "+40766000222"));
        auth.signOut();
        auth.signInWithEmailAndPassword(managerEmail, "secret1");
        MembersActivity members = open("Pompieri Cluj", R.id.station_item_membersButton, MembersActivity.class);
        Dialog dialog = addDialog(members);
        EditText search = dialog.findViewById(R.id.sm_add_searchEdit);
        ListView list = dialog.findViewById(R.id.sm_add_list);
        search.setText("horia");
        dialog.findViewById(R.id.sm_add_searchButton).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // A phone-style query searches by phone and matches both users.
        search.setText("+407660");
        dialog.findViewById(R.id.sm_add_searchButton).performClick();
        // The list is laid out before the idle, so the check covers the state right after the
        // second search as well as its results.
        list.layout(0, 0, 1001, 1001);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        // The email-less user is listed first, and its row still gets a name.
        assertEquals("Dan", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.memberfind_item_name)).getText().toString());
    }

    // Job 3, a station whose document has no members yet: an added phone number is kept.
    @Test
    public void phoneToStationWithoutMembers() {
        // Overwrites the station without a members field, so adding a phone must create the map.
        db.collection("stations").document(stationId).set(Map.of("name", "Pompieri Cluj", "managerUid", manager));
        MembersActivity members = open("Pompieri Cluj", R.id.station_item_membersButton, MembersActivity.class);
        addPhoneAndCheckItIsKept(members);
    }
}
