/*
 * Shows the members of a station or team, read from local DbManager storage, to the signed-in
 * Firebase user. onCreate reads "stationId" and an optional "teamId" from the intent. A team is
 * stored under "stationId-teamId", and its parent station is loaded as well. Members go into a
 * StationMemberAdapter, and a header text takes the list's place when it is empty. Only the
 * station's manager sees the add button, which is wired to an ActionClickListener carrying the
 * plain station id and the team id.
 */
package com.melvenex.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class MembersActivity extends BaseActivity {

    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public FirebaseUser currentUser;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public StationMemberAdapter memberAdapter;
    public TextView listHeaderText;
    public TextView titleText;
    public WFAB fab;
    /**
     * Replaced in onCreate by the loaded station's member list.
     */
    public List members = new ArrayList<>();
    public StationItem station;
    /**
     * Set only when a team id is passed, so it stays null for a plain station.
     */
    public StationItem parentStation = null;
    public DbManager dbManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);

        currentUser = auth.getCurrentUser();
        // With no signed-in user, setup stops after the toast and no views are bound.
        if (currentUser == null) {
            Toast.makeText(this, getResources().getString(R.string.E_user_data_retrieve_fail), Toast.LENGTH_SHORT).show();
            return;
	    }

        dbManager = new DbManager(this);

        toolbar = findViewById(R.id.toolbar);

        recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listHeaderText = findViewById(R.id.listHeaderText);
        titleText = findViewById(R.id.titleText);

        fab = findViewById(R.id.FAB);

        setSupportActionBar(toolbar);

        View background = findViewById(R.id.background);
        ViewCompat.setOnApplyWindowInsetsListener(background, new CallbackDispatcher(this, 4));

        Intent callingIntent = getIntent();
        String stationIdPlain = callingIntent.getStringExtra("stationId");
        String teamId = callingIntent.getStringExtra("teamId");

        String stationId;

        // For example, stationId "s1" with teamId "t2" loads "s1-t2" as the station and "s1" as
        // its parent.
        if (teamId != null) {
            stationId = stationIdPlain + "-" + teamId;

            station = dbManager.loadStation(stationId);
            parentStation = dbManager.loadStation(stationIdPlain);

        } else {
            stationId = stationIdPlain;
            station = dbManager.loadStation(stationId);
        }

        // Without a local record the screen stays unpopulated and the list has no adapter.
        if (station == null) return;
        members = station.getMembers();

        memberAdapter = new StationMemberAdapter(this, members, false);
        recyclerView.setAdapter(memberAdapter);

        Log.d("qvkrimp", "onCreate: " + members.size());

        toolbar.setTitle(station.getName());

        if (station.isTeam()) {
            titleText.setText(getResources().getString(R.string.team_members));
            fab.setText(getResources().getString(R.string.add));
        }

        // Exactly one of the two stays visible: the list is hidden when there are no members, and
        // the header text otherwise.
        if (members == null || members.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            listHeaderText.setVisibility(View.GONE);
		}

        // The manager check compares uids. The manager wording only shows when the header is
        // visible, that is, when the member list is empty.
        if (currentUser !=null && station.getManagerUid().equals(currentUser.getUid())) {

            listHeaderText.setText(R.string.listview_no_team_members_manager);

            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new ActionClickListener(this, stationIdPlain, teamId, 1));
		}

	}
}
