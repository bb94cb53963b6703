/*
 * Back-press handler for SettingsActivity, enabled from construction. If the language is unchanged
 * it finishes with the exit transition; if it changed, it restarts MainActivity in a cleared task.
 * It reads the activity's prefs and initialLang, so SettingsActivity.onCreate must have set both.
 */
package com.melvenex.app;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

class SettingsBackCallback extends OnBackPressedCallback {

    public final SettingsActivity activity;

    public SettingsBackCallback(SettingsActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        SettingsActivity sa = activity;
        if (sa.prefs.getString("lang", "def").equals(sa.initialLang)) {
            sa.finishAfterTransition();
        }
        else {
            Intent mainIntent = new Intent(sa, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sa.startActivity(mainIntent);
        }
    }
}
