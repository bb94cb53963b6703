package com.melvenex.app;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Click handler for several dialogs. Mode selects how owner and the Object fields are cast, so
 * each constructor's field order must match its case below.
 */
public final class TimePopupDoneListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object inputOrState;
    public final Object viewOrList;
    public final TextView textView;
    public final Object valueOrView;
    public final KeyEvent.Callback widget;

    /**
     * Mode comes from the caller. Mode 3 expects a SettingsActivity owner with four time inputs.
     * Any value from 4 up expects a TeamsActivity owner, with the station ID passed as obj.
     */
    public TimePopupDoneListener(BaseActivity baseActivity, EditText editText, TextView textView, TextView textView2, Object obj, Dialog dialog, int i) {
        this.mode = i;
        this.owner = baseActivity;
        this.inputOrState = editText;
        this.viewOrList = textView;
        this.textView = textView2;
        this.valueOrView = obj;
        this.widget = dialog;
    }

    public TimePopupDoneListener(StatisticsActivity statisticsActivity, AtomicInteger atomicInteger, ArrayList arrayList, TextView textView, LinearLayout linearLayout, TextView textView2) {
        this.mode = 0;
        this.owner = statisticsActivity;
        this.inputOrState = atomicInteger;
        this.viewOrList = arrayList;
        this.textView = textView;
        this.widget = linearLayout;
        this.valueOrView = textView2;
    }

    public TimePopupDoneListener(HomeFragment homeFragment, ArrayList arrayList, ArrayList arrayList2, EditText editText, String[] strArr, ImageButton imageButton) {
        this.mode = 2;
        this.owner = homeFragment;
        this.viewOrList = arrayList;
        this.inputOrState = arrayList2;
        this.textView = editText;
        this.valueOrView = strArr;
        this.widget = imageButton;
    }

    public TimePopupDoneListener(AtomicInteger atomicInteger, TextView textView, ArrayList arrayList, EditText editText, EditText editText2, EditText editText3) {
        this.mode = 1;
        this.inputOrState = atomicInteger;
        this.textView = textView;
        this.viewOrList = arrayList;
        this.owner = editText;
        this.valueOrView = editText2;
        this.widget = editText3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        String str = "";
        TextView textView = this.textView;
        KeyEvent.Callback callback = this.widget;
        Object obj = this.owner;
        switch (i) {
            case 0:
                StatisticsActivity statisticsActivity = (StatisticsActivity) obj;
                AtomicInteger atomicInteger = (AtomicInteger) this.inputOrState;
                ArrayList arrayList = (ArrayList) this.viewOrList;
                LinearLayout linearLayout = (LinearLayout) callback;
                TextView textView2 = (TextView) this.valueOrView;
                int i1 = StatisticsActivity.NO_RESULT;
                view.performHapticFeedback(6);
                int i2 = atomicInteger.get();
                // -1 means nothing is selected yet, so fall back to monthIndex. Positive values
                // there are offset by 2023 (2025 gives index 2), and 0 stays 0.
                if (i2 == -1) {
                    i2 = statisticsActivity.monthIndex.get();
                    if (i2 > 0) {
                        i2 -= 2023;
                    }
                }
                new SelectorDialog(statisticsActivity, arrayList, i2, true, new YearSelectedListener(statisticsActivity, atomicInteger, arrayList, textView, linearLayout, textView2));
                return;
            case 1:
                AtomicInteger atomicInteger2 = (AtomicInteger) this.inputOrState;
                ArrayList arrayList2 = (ArrayList) this.viewOrList;
                EditText editText = (EditText) obj;
                EditText editText2 = (EditText) this.valueOrView;
                EditText editText3 = (EditText) callback;
                view.performHapticFeedback(6);
                // Resets the choice to the first option, so the list must not be empty, then
                // clears the three inputs.
                atomicInteger2.set(0);
                textView.setText((CharSequence) arrayList2.get(0));
                editText.setText("");
                editText2.setText("");
                editText3.setText("");
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) obj;
                ArrayList arrayList3 = (ArrayList) this.viewOrList;
                ArrayList arrayList4 = (ArrayList) this.inputOrState;
                EditText editText4 = (EditText) textView;
                String[] strArr = (String[]) this.valueOrView;
                ImageButton imageButton = (ImageButton) callback;
                view.performHapticFeedback(6);
                // With an empty source list there is nothing to pick from, so the click is
                // ignored.
                if (arrayList3.isEmpty()) {
                    return;
                }
                if (!editText4.getText().toString().trim().isEmpty()) {
                    // Only the first character of the trimmed text is used as the prefix. Empty
                    // text gives an empty prefix.
                    str = editText4.getText().toString().trim().substring(0, 1);
                }
                ArrayList sortByPrefix = HomeFragment.sortByPrefix(str, arrayList4);
                new SelectorDialog(homeFragment.context, sortByPrefix, -1, true, new TextWatcherListener(strArr, arrayList3, arrayList4, sortByPrefix, editText4, imageButton));
                return;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                EditText minHours = (EditText) this.inputOrState;
                EditText minMinutes = (EditText) this.viewOrList;
                EditText maxHours = (EditText) textView;
                EditText maxMinutes = (EditText) this.valueOrView;
                Dialog dialog = (Dialog) callback;
                int i4 = SettingsActivity.NO_RESULT;
                view.performHapticFeedback(6);
                int i3 = 0;
                try {
                    // Total minutes: 1 hour and 30 minutes gives 90. If either field is blank or
                    // non-numeric, that bound stays 0.
                    i3 = (Integer.parseInt(minHours.getText().toString().trim()) * 60) + Integer.parseInt(minMinutes.getText().toString().trim());
                } catch (Exception unused) {
                }
                int i5 = 0;
                try {
                    i5 = (Integer.parseInt(maxHours.getText().toString().trim()) * 60) + Integer.parseInt(maxMinutes.getText().toString().trim());
                } catch (Exception unused2) {
                }
                dialog.dismiss();
                // Both bounds are written together in one asynchronous apply, after the dialog has
                // closed.
                settingsActivity.prefs.edit().putInt("sch_time_min", i3).putInt("sch_time_max", i5).apply();
                return;
            default:
                TeamsActivity teamsActivity = (TeamsActivity) obj;
                EditText editText5 = (EditText) this.inputOrState;
                Button button = (Button) this.viewOrList;
                Button button2 = (Button) textView;
                String stationId = (String) this.valueOrView;
                Dialog dialog2 = (Dialog) callback;
                int i6 = TeamsActivity.DEFAULT_MODE;
                view.performHapticFeedback(6);
                String name = editText5.getText().toString().trim();
                // A name shorter than 3 characters after trimming only turns the input and its
                // first compound drawable the error colour. Nothing is sent.
                if (name.length() < 3) {
                    editText5.setTextColor(QvkrUtils.getErrorTextColor(teamsActivity));
                    if (editText5.getCompoundDrawables()[0] != null) {
                        editText5.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(teamsActivity));
                    }
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("name", name);
                hashMap.put("managerUid", teamsActivity.currentUser.getUid());
                // A new team starts with an empty members map and the current user as manager.
                hashMap.put("members", new HashMap());
                // Inputs are disabled before the request so the team cannot be created twice.
                editText5.setEnabled(false);
                button.setEnabled(false);
                button2.setEnabled(false);
                teamsActivity.firestore.collection("stations").document(stationId).collection("teams").add(hashMap).addOnSuccessListener(new TaskSuccessHandler(teamsActivity, name, stationId, dialog2, 5)).addOnFailureListener(new TeamCreateFailureListener(teamsActivity, editText5, button, button2));
                return;
        }
    }
}
