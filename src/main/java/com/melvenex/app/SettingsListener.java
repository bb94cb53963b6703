/*
 * Serves SettingsActivity callbacks: window insets, the multi-day picker and two single pickers.
 * The insets callback pads the background's top and the scroll view's bottom, then consumes the
 * insets. The list callback stores the chosen days; the int callback stores, by kind, the
 * notification sound (1) or the SIM index (any other).
 */
package com.melvenex.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class SettingsListener implements OnApplyWindowInsetsListener, SelectorDialog.SelectedListener, SelectorDialog.MultiSelectedListener {
    public final int kind;

    public final SettingsActivity activity;

    public SettingsListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsState) {
        // System bars and display cutout are combined so content clears both; returning CONSUMED
        // keeps children from applying them again.
        Insets edgeInsets = insetsState.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.findViewById(R.id.background).setPadding(0, edgeInsets.top, 0, 0);
        settingsActivity.scrollView.setPadding(0, 0, 0, edgeInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public final void onSelect(List list) {
        List<Integer> list2 = list;
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.getClass();
        // Stored as the 1-based day numbers joined together
        StringBuilder sb = new StringBuilder();
        for (Integer num : list2) {
            // Each index is shifted to 1-based with no separator, e.g. [0, 2, 6] becomes "137";
            // the string length equals the day count only while every index is at most 8.
            sb.append(num.intValue() + 1);
        }
        settingsActivity.prefs.edit().putString("sch_day", sb.toString()).apply();
        // The length replaces _X_ in the x_days string, e.g. "137" shows 3.
        settingsActivity.schDayChosen.setText(settingsActivity.getResources().getString(R.string.x_days).replace("_X_", String.valueOf(sb.toString().length())));
    }

    @Override
    public final void onSelect(int which) {
        switch (this.kind) {
            case 1:
                SettingsActivity settingsActivity = this.activity;
                int currentSound = settingsActivity.prefs.getInt("notif_sound", 0);
                // -1 means a custom sound picked from the file manager
                if (which == -1) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("audio/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    try {
                        // Any launch failure is caught and shown as the no-file-manager toast.
                        settingsActivity.resultLauncher.launch(Intent.createChooser(intent, settingsActivity.getResources().getString(R.string.notif_sound_2)));
                        return;
                    } catch (Exception unused) {
                        Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.E_no_filemanager), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (which != currentSound) {
                    settingsActivity.prefs.edit().putInt("notif_sound", which).apply();
                    // The label shows the stored index plus one, e.g. index 0 shows 1.
                    settingsActivity.soundChosen.setText(String.valueOf(settingsActivity.prefs.getInt("notif_sound", 0) + 1));
                    return;
                } else {
                    return;
                }
            default:
                SettingsActivity settingsActivity2 = this.activity;
                // The index is stored as given and shown 1-based, e.g. 0 shows "SIM 1".
                settingsActivity2.prefs.edit().putInt("sim_num", which).apply();
                settingsActivity2.simSpinner.setSpinText("SIM " + (which + 1));
                return;
        }
    }
}
