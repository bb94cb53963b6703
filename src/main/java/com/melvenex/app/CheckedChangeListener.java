/*
 * Handles a chip or switch toggle, with kind choosing what target is. Kind 0 treats it as a
 * HomeFragment and keeps selectedKeys in step with station and team chips; any other kind treats
 * it as a SettingsBoolean and stores the new state under its preference key.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                ArrayList<String> selectedKeys = homeFragment.selectedKeys;
                // A team chip's key is the station key, "-" and the team tag, e.g. station "a" and
                // team "b" give "a-b"; a station chip uses the bare station key.
                String stationKey = (String) compoundButton.getTag(R.string.alert_chip_station);
                if (compoundButton.getTag(R.string.alert_chip_team) != null) {
                    StringBuilder builder = new StringBuilder(stationKey).append("-");
                    builder.append(compoundButton.getTag(R.string.alert_chip_team));
                    stationKey = builder.toString();
                }
                if (isChecked) {
                    // The contains check keeps each key in selectedKeys at most once.
                    if (!selectedKeys.contains(stationKey)) {
                        selectedKeys.add(stationKey);
                    }
                    // Checking a whole station clears the selection of its teams
                    if (compoundButton.getTag(R.string.alert_chip_team) == null) {
                        // The station key must have an entry in chipIds, since its id locates the
                        // chip view holding the team group.
                        View chipView = homeFragment.alarmStationsLayout.findViewById(homeFragment.chipIds.get(stationKey).intValue());
                        Log.d("qvkrimp", String.valueOf(chipView.findViewById(R.id.chip_teams)));
                        ChipGroup chipGroup = chipView.findViewById(R.id.chip_teams);
                        for (int i = 0; i < chipGroup.getChildCount(); i++) {
                            ((Chip) chipGroup.getChildAt(i)).setChecked(false);
                        }
                        return;
                    }
                    return;
                }
                // Unchecking removes only this key; unchecking a station leaves its team chips as
                // they are.
                selectedKeys.remove(stationKey);
                return;
            default:
                SettingsBoolean settingsBoolean = (SettingsBoolean) this.target;
                String prefKey = settingsBoolean.key;
                // A null or empty key makes the toggle neither vibrate nor persist.
                if (prefKey != null && !prefKey.isEmpty()) {
                    compoundButton.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    settingsBoolean.prefs.edit().putBoolean(settingsBoolean.key, isChecked).apply();
                    return;
                }
                return;
        }
    }
}
