/*
 * Keeps a user-editable list of quick messages in the "alert" preferences under "mess_save".
 * onCreateView loads the stored set into a sorted list shown by a LabelLocationAdapter. The add
 * button and the per-message edit dialog hand changes to ScreenClickListener, DialogButtonListener
 * and ActionClickListener, which work on the shared labels list. onPause writes the list back as a
 * set, so order and duplicates do not survive between sessions.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class MessagesFragment extends Fragment {

    public FragmentActivity activity;
    public View rootView;
    /**
     * In-memory list that backs the adapter. It is changed through the listeners and saved in
     * onPause.
     */
    public ArrayList<String> labels;
    public LabelLocationAdapter adapter;
    public SharedPreferences prefs;

    public ListView listView;
    public TextView listHeaderText;
    public WFAB fab;

    /**
     * Opens an edit dialog for an existing message and ignores values not in labels. Confirm
     * passes the original value and the text field to DialogButtonListener, and remove goes to
     * ActionClickListener, each with the dialog.
     */
    public void editMes(String value) {
        if (!labels.contains(value)) return;

        Dialog dialog = createPopupDialog();

        TextView title = dialog.findViewById(R.id.st_create_Title);
        EditText name = dialog.findViewById(R.id.st_create_NameEditText);
        Button confirm = dialog.findViewById(R.id.st_create_Confirm);
        TextView remove = dialog.findViewById(R.id.sm_edit_Remove);

        title.setText(activity.getResources().getString(R.string.add_mes_edit));
        remove.setText(activity.getResources().getString(R.string.add_mes_del));

        name.setText(value);

        confirm.setOnClickListener(new DialogButtonListener(this, value, name, dialog, 3));
        remove.setOnClickListener(new ActionClickListener(this, value, dialog, 12));

        dialog.show();

    }

    /**
     * Turns the station/team creation layout into a one-field text dialog by hiding the other
     * inputs. The width is 95% of the screen, so a 1080 px screen gives 1026 px.
     */
    public final Dialog createPopupDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.popup_station_team_create);
        dialog.getWindow().setLayout((int)(activity.getResources().getDisplayMetrics().widthPixels*0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);

        DialogWindows.setUp(0, dialog.getWindow(), dialog, false, false);

        Button cancel = dialog.findViewById(R.id.st_create_Cancel);

        dialog.findViewById(R.id.st_create_ManagerName).setVisibility(View.GONE);
        dialog.findViewById(R.id.st_create_AddressEditText).setVisibility(View.GONE);
        dialog.findViewById(R.id.st_create_CountrySpinner).setVisibility(View.GONE);
        dialog.findViewById(R.id.st_create_CityEditText).setVisibility(View.GONE);
        dialog.findViewById(R.id.sm_edit_AddedTime).setVisibility(View.GONE);

        EditText name = dialog.findViewById(R.id.st_create_NameEditText);

        name.setHint(R.string.quick_message);
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        cancel.setOnClickListener(new DialogDismissListener(dialog, 7));

        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_labels, container, false);

        activity = getActivity();

        prefs = activity.getSharedPreferences("alert", Context.MODE_PRIVATE);
        // Copied into a new HashSet because the set returned by getStringSet must not be modified.
        Set<String> labelsPref = new HashSet<>(prefs.getStringSet("mess_save", new HashSet<String>()));

        listHeaderText = rootView.findViewById(R.id.labelsListHeaderText);
        listView = rootView.findViewById(R.id.labelsList);
        fab = rootView.findViewById(R.id.FAB);
        listHeaderText.setText(activity.getResources().getString(R.string.no_labels));
        if(!labelsPref.isEmpty()) listHeaderText.setVisibility(View.GONE);

        labels = new ArrayList<String>();
        labels.addAll(labelsPref);
        // The stored set has no order, so messages are sorted in natural, case-sensitive order for
        // display.
        labels.sort(Comparator.naturalOrder());

        adapter = new LabelLocationAdapter(activity, R.layout.item_label_location, labels, 2, this);
        listView.setAdapter(adapter);

        fab.setOnClickListener(new ScreenClickListener(this, 4));

        return rootView;
    }

    @Override
    public void onPause() {

        // Storing null under the key removes it, so an emptied list clears the saved messages.
        if (labels.isEmpty()) {
            prefs.edit().putStringSet("mess_save", null).apply();
            super.onPause();
            return;
        }

        Set<String> messages = new HashSet<>();

        for (String message : labels) {
            // Null and blank entries are dropped, and duplicates collapse in the set.
            if (message == null || message.trim().isEmpty()) continue;
            messages.add(message);
        }

        // If every entry was blank, the previously stored set is left unchanged.
        if (!messages.isEmpty()) {
            prefs.edit().putStringSet("mess_save", messages).apply();
        }

        super.onPause();
    }
}
