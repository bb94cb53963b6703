/*
 * Keeps the user's labels, each a name optionally followed by a line break and an importance
 * number, in the private "alert" preferences under "type_save". onCreateView reads the saved set
 * into the labels list and binds it to a LabelLocationAdapter in label mode. That adapter calls
 * setLabel as the importance slider moves and routes edit clicks toward editLabel. editLabel
 * builds its edit dialog through createDialog, and onPause writes the list back as a set.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public class LabelsFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    public ListView listView;
    /**
     * The same list object the adapter reads, so replacements made through setLabel change the
     * rows it draws.
     */
    public ArrayList labels;
    public LabelLocationAdapter adapter;
    public WFAB addButton;
    public androidx.fragment.app.FragmentActivity activity;
    public TextView headerText;
    public SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_labels, container, false);

        activity = getActivity();
        preferences = activity.getSharedPreferences("alert", Context.MODE_PRIVATE);
        // The returned set is copied, since a set returned by getStringSet must not be modified.
        HashSet<String> tempReadList = new HashSet<>(preferences.getStringSet("type_save", new HashSet<>()));
        String[] tempList;
        labels = new ArrayList();

        if (!tempReadList.isEmpty()) {
            tempList = new String[tempReadList.size()];

            // Insert each saved label into tempList ordered by the importance after its line break
            for (String s : tempReadList) {
                // While slot 0 is empty the entry goes there. Otherwise entries without a line
                // break take the highest empty slot, and entries with a number walk down from the
                // end, moving lower-importance entries to the next index until they meet one at
                // least as important.
                if (tempList[0] != null && !tempList[0].isEmpty()) {
                    if (s.contains("\n")) {
                        // The text after the line break must be an integer; any other text makes
                        // parseInt throw.
                        int thisImportance = Integer.parseInt(s.substring(s.indexOf("\n") + 1));
                        for (int i = tempReadList.size() - 1; i >= 0; i--) {
                            if (i + 1 == tempList.length) continue;
                            if (tempList[i] != null && !tempList[i].isEmpty()) {
                                if (tempList[i + 1] == null || tempList[i + 1].isEmpty()) {
                                    int currentImportance = tempList[i].contains("\n") ? Integer.parseInt(tempList[i].substring(tempList[i].indexOf("\n") + 1)) : 3;

                                    if (currentImportance >= thisImportance) {
                                        tempList[i + 1] = s;
                                        break;
                                    }

                                    tempList[i + 1] = tempList[i];
                                    tempList[i] = "";
                                }
                            }

                            if (i == 0) {
                                tempList[i] = s;
                                break;
                            }
                        }
                    } else {
                        for (int i = tempReadList.size() - 1; i >= 0; i--) {
                            if (tempList[i] == null || tempList[i].isEmpty()) {
                                tempList[i] = s;
                                break;
                            }
                        }
                    }
                } else {
                    tempList[0] = s;
                }
            }

            // Slots left null or emptied by shifting are skipped, so labels holds only real
            // entries.
            for (int i = 0; i < tempReadList.size(); i++) {
                if (tempList[i] != null && !tempList[i].isEmpty()) {
                    labels.add(tempList[i]);
                }
            }

            // The final order is natural string order of the whole entry, so "Alpha\n2" comes
            // before "Beta\n9", and equal names are ordered by their importance text.
            labels.sort(Comparator.naturalOrder());
        }

        headerText = rootView.findViewById(R.id.labelsListHeaderText);
        listView = rootView.findViewById(R.id.labelsList);
        addButton = rootView.findViewById(R.id.FAB);

        if (!tempReadList.isEmpty()) headerText.setVisibility(View.GONE);
        adapter = new LabelLocationAdapter(activity, R.layout.item_label_location, labels, 0, this);
        listView.setAdapter(adapter);

        addButton.setOnClickListener(new ScreenClickListener(this, 2));

        return rootView;
    }

    /**
     * Replaces the first equal entry; nothing changes when from has no line break or is no longer
     * in the list.
     */
    public void setLabel(String from, String to) {
        if (from.contains("\n")) {
            if (!labels.contains(from)) {
                return;
            }

            int index = labels.indexOf(from);
            labels.set(index, to);
        }
    }

    public void editLabel(String thisLabel) {
        if (!labels.contains(thisLabel)) {
            return;
        }

        Dialog dialog = createDialog();

        TextView title = dialog.findViewById(R.id.st_create_Title);
        EditText nameText = dialog.findViewById(R.id.st_create_NameEditText);
        Button confirmButton = dialog.findViewById(R.id.st_create_Confirm);
        TextView removeButton = dialog.findViewById(R.id.sm_edit_Remove);

        title.setText(activity.getResources().getString(R.string.add_label_edit));
        removeButton.setText(activity.getResources().getString(R.string.add_label_del));

        String label;
        // A label without a number is treated as importance 3; the kept suffix includes the line
        // break, so "Urgent\n7" splits into "Urgent" and "\n7".
        String importanceStr = "\n3";

        if (thisLabel.contains("\n")) {
            label = thisLabel.substring(0, thisLabel.indexOf("\n"));
            importanceStr = thisLabel.substring(thisLabel.indexOf("\n"));
        } else {
            label = thisLabel;
        }

        nameText.setText(label);

        confirmButton.setOnClickListener(new DialogClickListener(this, thisLabel, nameText, importanceStr, dialog, 1));

        removeButton.setOnClickListener(new ActionClickListener(this, thisLabel, dialog, 5));

        dialog.show();
    }

    public final Dialog createDialog () {
        Dialog thisDialog = new Dialog(activity);
        thisDialog.setContentView(R.layout.popup_station_team_create);

        // The dialog is 95% of the screen width, for example 1026 pixels on a 1080-pixel screen,
        // and as tall as its content.
        thisDialog.getWindow().setLayout((int)(activity.getResources().getDisplayMetrics().widthPixels * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
        DialogWindows.setUp(0, thisDialog.getWindow(), thisDialog, false, false);

        Button cancelButton = thisDialog.findViewById(R.id.st_create_Cancel);

        // The same layout is used by the locations dialog, so fields a label does not use are
        // hidden and only the name field stays.
        thisDialog.findViewById(R.id.st_create_ManagerName).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_CountrySpinner).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_CityEditText).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.st_create_AddressEditText).setVisibility(View.GONE);
        thisDialog.findViewById(R.id.sm_edit_AddedTime).setVisibility(View.GONE);

        cancelButton.setOnClickListener(new DialogDismissListener(thisDialog, 3));

        return thisDialog;
    }

    @Override
    public void onPause() {
        // Writing null for the key removes it, so an empty list leaves no saved labels.
        if (labels.isEmpty()) {
            preferences.edit().putStringSet("type_save", null).apply();
            super.onPause();
            return;
        }

        HashSet<String> tempWriteList = new HashSet<>();

        for (Object label : labels) {
            if (label != null && !((String) label).isEmpty()) {
                tempWriteList.add((String) label);
            }
        }

        // If every entry is null or empty, nothing is written and the earlier saved set stays in
        // place.
        if (!tempWriteList.isEmpty())
            preferences.edit().putStringSet("type_save", tempWriteList).apply();

        super.onPause();
    }
}
