/*
 * Lists the signed-in user's stations, minus teams, in a RecyclerView through StationItemAdapter.
 * onCreateView looks up the current Firebase user; if there is none it shows a toast and returns
 * the bare layout, and every view field stays null. With a user it creates DbManager, loads the
 * list through updateList, attaches the adapter, and sets the loading bar, empty text and footer.
 * updateList can be called again later to reload from DbManager and hand the new list to the
 * adapter. setInsets stores a bottom padding for the main card, and the shared-element enter
 * transition is set in onCreate and postponed in onViewCreated.
 */
package com.melvenex.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.FirebaseNetworkException;

import java.util.ArrayList;

public class StationsFragment extends Fragment {

    /**
     * Raw list of StationItem objects. updateList replaces the whole reference, so it also hands
     * the new list to the adapter.
     */
    public ArrayList stations = new ArrayList();
    public RecyclerView recyclerView;
    public FirebaseFirestore firestore;
    public FirebaseUser currentUser;
    public StationItemAdapter adapter;
    public FragmentActivity activity;
    public ProgressBar loadingBar;
    public DbManager dbManager;
    public WFAB fab;
    public DocumentReference userDocument;
    public TextView invitesText;
    public TextView emptyText;
    public View rootView;
    public View footerView;
    /**
     * Kept so that a value passed to setInsets before the view exists is still applied when
     * onCreateView pads the main card.
     */
    public int bottomInset = 0;

    /**
     * Returns null until onCreateView has run. Otherwise it returns the same main card that
     * setInsets pads.
     */
    public View getSharedView() {
        if (rootView == null) return null;
        return rootView.findViewById(R.id.mainCard);
    }

    public final int getPrimaryTextColor() {
        // Falls back to black when the theme does not resolve the attribute.
        return com.google.android.material.color.MaterialColors.getColor(activity, R.attr.textColorPrimary, Color.BLACK);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Context context = requireContext();
        setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(R.transition.main_card_transition));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_stations, container, false);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        activity = getActivity();

        // Without a user, dbManager and every view field stay null, and later updateList calls do
        // nothing.
        if(currentUser != null){
            //make firestore variable reference to firestore service
            firestore = FirebaseFirestore.getInstance();

            //make userDocument variable reference to the user's main firestore document
            userDocument = firestore.collection("users").document(currentUser.getUid());

            //load the offline database after authentication
            dbManager = new DbManager(activity);
        }
        else{
            Toast.makeText(activity, activity.getResources().getString(R.string.E_user_data_retrieve_fail), Toast.LENGTH_SHORT).show();
            return rootView;
        }

        recyclerView = rootView.findViewById(R.id.stationsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        emptyText = rootView.findViewById(R.id.stationListHeaderText);
        emptyText.setVisibility(View.GONE);
        fab = rootView.findViewById(R.id.FAB);
        loadingBar = rootView.findViewById(R.id.stations_loadingBar);
        invitesText = rootView.findViewById(R.id.stationInvites);

        // Inflated without a parent. It must exist before updateList runs, because updateList
        // makes it visible when the list is not empty.
        footerView = inflater.inflate(R.layout.listview_text_footer, null, false);

        // The adapter is still null at this point, so this call only loads and filters stations
        // and sets emptyText and the footer.
        updateList();
        adapter = new StationItemAdapter(activity, stations);
        // Hides the footer again right after updateList; the emptiness check below shows it again
        // for a non-empty list.
        footerView.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.mainCard).setPadding(0, 0, 0, bottomInset);

        // Only the loading-bar line belongs to this if; the emptiness check after it always runs.
        if(stations != null)
            loadingBar.setVisibility(View.GONE);
            if(stations != null && !stations.isEmpty()) {
                emptyText.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
            }
            else {
                emptyText.setVisibility(View.VISIBLE);
            }

        fab.setOnClickListener(new ClickActionHandler(2, this, new FocusElevationListener(this, 2)));
        invitesText.setOnClickListener(new ScreenClickListener(this, 7));

        // Posted to the root view's queue, so it runs after onCreateView has returned.
        rootView.post(new ViewSetupRunnable(this, 5));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enter transition waits until startPostponedEnterTransition is called for this
        // fragment.
        postponeEnterTransition();
    }

    /**
     * Rethrows the exception so the catch clauses pick the message by type:
     * FirebaseNetworkException gives the no-internet message and anything else gives the
     * creation-failure message. A null argument makes throw raise NullPointerException, which also
     * lands in the generic branch.
     */
    public final void showCreationError(Exception exception) {
        try{
            throw exception;
        }
        catch(FirebaseNetworkException noInternet){
            Toast.makeText(activity, activity.getResources().getString(R.string.E_invalid_user_no_internet), Toast.LENGTH_SHORT).show();
        }
        catch(Exception ignored){
            Toast.makeText(activity, activity.getResources().getString(R.string.E_station_creation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the padding now if the view exists; otherwise onCreateView applies the stored value.
     */
    public void setInsets(int bottom) {
        bottomInset = bottom;
        if (rootView != null) {
            rootView.findViewById(R.id.mainCard).setPadding(0, 0, 0, bottomInset);
        }
    }

    /**
     * Does nothing while dbManager is null, that is before onCreateView or with no signed-in user.
     */
    public void updateList(){
        if(dbManager != null) {
            stations = dbManager.loadStations();

            if(stations != null){
                // teams are not listed here
                for(int i=0;i<stations.size();i++){
                    StationItem item = (StationItem) stations.get(i);
                    if(item.isTeam()){
                        // Stepping i back after a removal keeps the next element from being
                        // skipped. Example: for [team, team, station], i=0 removes one team, drops
                        // back to 0, removes the second, then keeps the station.
                        stations.remove(i);
                        i--;
                    }
                }
                Log.d("qvkrimp", "updateList: " + stations.size());

                if(loadingBar != null)
                    loadingBar.setVisibility(View.GONE);

                if(stations == null)
                    stations = new ArrayList();
                // A non-null recyclerView means onCreateView got past the user check, so emptyText
                // and footerView are already set.
                if(recyclerView != null) {
                    if (adapter != null) {
                        // stations now points to the list returned by loadStations, so the adapter
                        // is given that reference before it is told to refresh.
                        adapter.items = stations;
                        adapter.notifyDataSetChanged();
                    }
                    // For an empty list the footer's visibility is left as it was.
                    if (stations.isEmpty()){
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
