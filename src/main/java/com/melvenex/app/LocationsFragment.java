/*
 * Keeps the user's locations, each a city name optionally followed by sublocations on further
 * lines, in the private "alert" preferences under "city_save". onCreateView loads the saved set,
 * sorts it and binds it to a LabelLocationAdapter in location mode. editLoc opens the shared
 * create dialog with only the city field showing, and onPause writes the list back as a set.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public class LocationsFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    public ListView listView;
    /**
     * The same list object the adapter reads, so changes to it change the rows.
     */
    public ArrayList locations;
    public SharedPreferences preferences;
    public LabelLocationAdapter adapter;
    public WFAB addButton;
    public androidx.fragment.app.FragmentActivity activity;
    public TextView headerText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_labels, container, false);

        activity = getActivity();
        preferences = activity.getSharedPreferences("alert", Context.MODE_PRIVATE);
        // Copied because the set from getStringSet must not be modified.
        HashSet<String> tempReadList = new HashSet<>(preferences.getStringSet("city_save", new HashSet<>()));

        headerText = rootView.findViewById(R.id.labelsListHeaderText);
        listView = rootView.findViewById(R.id.labelsList);
        addButton = rootView.findViewById(R.id.FAB);

        headerText.setText(activity.getResources().getString(R.string.no_locations));

        if (!tempReadList.isEmpty()) headerText.setVisibility(View.GONE);

        locations = new ArrayList();
        locations.addAll(tempReadList);
        // Sets have no order, so the list is sorted by natural string order of the whole entry;
        // "Berlin\nOffice" sorts before "Paris".
        locations.sort(Comparator.naturalOrder());

        adapter = new LabelLocationAdapter(activity, R.layout.item_label_location, locations, 1, this);
        listView.setAdapter(adapter);

        addButton.setOnClickListener(new ScreenClickListener(this, 3));

        return rootView;
    }

    public void editLoc (String value) {
        // Only entries still in the list can be edited; a stale string does nothing.
        if (!locations.contains(value)) return;

        Dialog dialog = createDialog();

        TextView title, removeButton, cityText;
        Button confirmButton;

        title = dialog.findViewById(R.id.st_create_Title);
        cityText = dialog.findViewById(R.id.st_create_CityEditText);
        confirmButton = dialog.findViewById(R.id.st_create_Confirm);
        removeButton = dialog.findViewById(R.id.sm_edit_Remove);

        title.setText(activity.getResources().getString(R.string.add_loc_edit));
        removeButton.setText(activity.getResources().getString(R.string.add_loc_del));

        // Only the first line goes into the city field, so "Home\nKitchen" shows "Home", while the
        // confirm listener receives the full value.
        String cityVal = value.contains("\n") ? value.substring(0, value.indexOf("\n")) : value;
        cityText.setText(cityVal);

        confirmButton.setOnClickListener(new DialogButtonListener(this, cityText, value, dialog, 1));

        removeButton.setOnClickListener(new ActionClickListener(this, value, dialog, 7));

        dialog.show();
    }

    public final Dialog createDialog() {
        Dialog thisDialog = new Dialog(activity);
        thisDialog.setContentView(R.layout.popup_station_team_create);

        // Same sizing as the labels dialog: 95% of the screen width and the height of its content.
        thisDialog.getWindow().setLayout((int)(activity.getResources().getDisplayMetrics().widthPixels * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
        DialogWindows.setUp(0, thisDialog.getWindow(), thisDialog, false, false);

        Button cancelButton = thisDialog.findViewById(R.id.st_create_Cancel);

        // Unlike the labels dialog, the name field is hidden here and the city field stays, since
        // locations are entered there.
        thisDialog.findViewById(R.id.st_create_ManagerName).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_AddressEditText).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_CountrySpinner).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_NameEditText).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.sm_edit_AddedTime).setVisibility(View.GONE);

        cancelButton.setOnClickListener(new DialogDismissListener(thisDialog, 4));

        return thisDialog;
    }

    @Override
    public void onPause() {
        // A null set removes the key, so clearing all locations also clears the saved data.
        if (locations.isEmpty()) {
            preferences.edit().putStringSet("city_save", null).apply();
            super.onPause();
            return;
        }

        HashSet<String> tempWriteList = new HashSet<>();

        for (Object location : locations) {
            // Whitespace-only entries are dropped as well as null ones; if none remain, nothing is
            // written and the previous saved set stays.
            if (location != null && !((String) location).trim().isEmpty()) {
                tempWriteList.add((String) location);
            }
        }

        if (!tempWriteList.isEmpty())
            preferences.edit().putStringSet("city_save", tempWriteList).apply();

        super.onPause();
    }
}
