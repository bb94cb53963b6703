package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * Serves two kinds of switch, chosen by kind: 0 for alert station and team chips on HomeFragment,
 * any other value for a SettingsBoolean preference. target must be of the matching type or the
 * cast throws.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final Object target;

    public CheckedChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                ArrayList<String> arrayList = homeFragment.selectedKeys;
                String str = (String) compoundButton.getTag(R.string.alert_chip_station);
                // A team chip's key joins its station tag, "-" and its team tag, so a team stays
                // distinct from its station in selectedKeys.
                if (compoundButton.getTag(R.string.alert_chip_team) != null) {
                    StringBuilder builder = new StringBuilder(str).append("-");
                    builder.append(compoundButton.getTag(R.string.alert_chip_team));
                    str = builder.toString();
                }
                if (z) {
                    // The contains check keeps each key at most once.
                    if (!arrayList.contains(str)) {
                        arrayList.add(str);
                    }
                    // Checking a whole station clears the selection of its teams
                    if (compoundButton.getTag(R.string.alert_chip_team) == null) {
                        // chipIds must hold every station key; a missing one makes intValue()
                        // throw on null.
                        View findViewById = homeFragment.alarmStationsLayout.findViewById(homeFragment.chipIds.get(str).intValue());
                        Log.d("qvkrimp", String.valueOf(findViewById.findViewById(R.id.chip_teams)));
                        ChipGroup chipGroup = (ChipGroup) findViewById.findViewById(R.id.chip_teams);
                        for (int i = 0; i < chipGroup.getChildCount(); i++) {
                            ((Chip) chipGroup.getChildAt(i)).setChecked(false);
                        }
                        return;
                    }
                    return;
                }
                // Removing a key that is not present leaves the list unchanged.
                arrayList.remove(str);
                return;
            default:
                SettingsBoolean settingsBoolean = (SettingsBoolean) this.target;
                String str2 = settingsBoolean.key;
                // A switch with a null or empty key stores nothing and gives no haptic feedback.
                if (str2 != null && !str2.isEmpty()) {
                    compoundButton.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    settingsBoolean.prefs.edit().putBoolean(settingsBoolean.key, z).apply();
                    return;
                }
                return;
        }
    }
}
