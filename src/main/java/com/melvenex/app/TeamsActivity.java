/*
 * Lists the teams that belong to one station, chosen by the "stationId" intent extra. onCreate
 * needs a signed-in Firebase user. It loads every station from DbManager and splits them into team
 * entries and the station itself. It then fills the RecyclerView adapter, shows either the list or
 * the header text, and shows the add button only to that station's manager.
 */
package com.melvenex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class TeamsActivity extends BaseActivity {

	public final FirebaseAuth auth = FirebaseAuth.getInstance();
	public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
	public final ArrayList teams = new ArrayList();
	public DbManager dbManager;
	public StationItem station;
	public FirebaseUser currentUser;
	public Toolbar toolbar;
	public WFAB addButton;
	public RecyclerView listView;
	public TextView listHeaderText;
	public StationItemAdapter teamsAdapter;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teams);
		// Check that user data retrieval was successful
		if((currentUser = auth.getCurrentUser()) == null) {
			Toast.makeText(this, getResources().getString(R.string.E_user_data_retrieve_fail), Toast.LENGTH_SHORT).show();
			// With no signed-in user the layout stays shown but no adapter, title or listeners are
			// set.
			return;
		}
		dbManager = new DbManager(this);
		// Get references
		toolbar = findViewById(R.id.toolbar);
		listView = findViewById(R.id.listView);
		listView.setLayoutManager(new LinearLayoutManager(this));
		listHeaderText = findViewById(R.id.listHeaderText);
		addButton = findViewById(R.id.FAB);
		// Set action bar
		setSupportActionBar(toolbar);
		// Apply window insets to background
		View background = findViewById(R.id.background);
		ViewCompat.setOnApplyWindowInsetsListener(background, new CallbackDispatcher(this, 6));
		// Get station id from intent
		var stationId = getIntent().getStringExtra("stationId");
		// Load stations into array
		ArrayList stations = dbManager.loadStations();
		// A team entry is linked to its station through the value of getCountry, compared with the
		// extra. A non-team entry matches through getStationId. If several non-team entries match,
		// the last one wins.
		for(Object item : stations) {
			var currentStation = (StationItem) item;
			if(currentStation.isTeam()) {
				if(currentStation.getCountry().equals(stationId))
					teams.add(currentStation);
			}
			else if(currentStation.getStationId().equals(stationId))
				station = currentStation;
		}
		// The adapter holds the same teams list filled above, so the items it shows come from that
		// loop.
		teamsAdapter = new StationItemAdapter(this, teams);
		listView.setAdapter(teamsAdapter);
		// When no station matched, the title, the visibility of the list and header, and the add
		// button all keep their layout defaults.
		if(station != null) {
			toolbar.setTitle(station.getName());
			// Only one of the two is hidden. An empty list hides the list and leaves the header
			// text, and a filled list hides the header.
			if(teams == null || teams.isEmpty())
				listView.setVisibility(View.GONE);
			else
				listHeaderText.setVisibility(View.GONE);
			// Set fab visibility
			if(currentUser != null && station.getManagerUid().equals(currentUser.getUid())) {
				// The manager check compares the station's manager uid with the signed-in user's
				// uid, and only then are the different header text and the add button shown.
				listHeaderText.setText(R.string.listview_no_station_teams_manager);
				addButton.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(new ClickActionHandler(3, this, stationId));
			}
		}
	}
}
