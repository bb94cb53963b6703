/*
 * Serves four callback interfaces from one class, casting target and payload per mode. onContinue
 * either reauthenticates the AccountActivity user with the password held in payload or switches
 * MainActivity to muted. onSelect either applies a theme choice in SettingsActivity or stores a
 * SettingsSpinner pick. onApplyWindowInsets ignores mode; it pads MainActivity and records the
 * bottom inset in the shared counter.
 */
package com.melvenex.app;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Shared implementation of PopupContinuer, ContinueListener,
 * SelectedListener and the window insets listener.
 *
 * Each instance wraps (owner, payload) so the callback body
 * can stay in one place.
 *
 * onContinue: mode 0 – AccountActivity reauthenticate, other – MainActivity mute
 * onSelect:   mode 3 – SettingsActivity theme picker, other – SettingsSpinner
 * insets:     MainActivity content padding
 */
public final class PopupCallbackDispatcher
        implements PopupShower.PopupContinuer,
        androidx.core.view.OnApplyWindowInsetsListener,
        DialogShower.ContinueListener,
        SelectorDialog.SelectedListener {

    public final KeyEvent.Callback target;   // activity/view that owns the resource
    public final Object payload;  // item, array, counter, etc.
    public final int mode;

    public PopupCallbackDispatcher(KeyEvent.Callback target, Object payload, int mode) {
        this.target = target;
        this.payload = payload;
        this.mode = mode;
    }

    // ── mode 0 : AccountActivity reauthenticate, other : MainActivity mute ──
    @Override
    public void onContinue() {
        switch (mode) {
            case 0: {
                AccountActivity act = (AccountActivity) target;
                String pass = (String) payload;
                // The form stays locked while reauthentication runs, and the outcome goes to
                // AccountCompleteListener mode 1.
                act.setFormEnabled(false);

                String email = act.currentUser.getEmail();
                // checkNotEmpty throws IllegalArgumentException for a null or empty value, so no
                // credential is built from a blank email or password.
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(email);
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(pass);

                EmailAuthCredential credential2 = new EmailAuthCredential(email, pass, null, null, false);

                act.currentUser.reauthenticate(credential2)
                        .addOnCompleteListener(new AccountCompleteListener(act, 1));

                break;
            }

            default: {
                MainActivity act = (MainActivity) target;
                MenuItem item = (MenuItem) payload;
                AnimatedVectorDrawable icon = (AnimatedVectorDrawable) androidx.core.content.ContextCompat.getDrawable(act,
                        R.drawable.anim_unmute_mute);
                item.setIcon(icon);
                // The drawable is started after it is set on the menu item, so the unmute-to-mute
                // animation plays on the visible icon.
                icon.start();
                // The muted flag is written with apply, which saves to disk asynchronously.
                act.settingsPrefs.edit().putBoolean("muted", true).apply();
                Toast.makeText(act, act.resources.getString(R.string.muted_notif),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    // ── mode 3 : SettingsActivity theme, other : SettingsSpinner ──────────
    @Override
    public void onSelect(int i) {
        switch (mode) {
            case 3: {
                SettingsActivity act = (SettingsActivity) target;
                String[] themes = (String[]) payload;
                // Picking the theme already stored does nothing, so the night mode is not
                // reapplied.
                if (act.prefs.getInt("theme", 0) != i) {
                    act.prefs.edit().putInt("theme", i).apply();
                    act.themeChosen.setText(themes[i]);
                    // night mode: -1 follow system, 1 no, 2 yes
                    switch (i) {
                        // Indices 0 to 2 map to a night mode. Any other index is stored and shown
                        // but leaves the night mode unchanged.
                        case 0:
                            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(-1);
                            break;
                        case 1:
                            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
                            break;
                        case 2:
                            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
                            break;
                    }
                }
                break;
            }

            default: {
                SettingsSpinner sets = (SettingsSpinner) target;
                ArrayList<String> opts = (ArrayList<String>) payload;
                // The chosen index is saved under the spinner's own preference key before its
                // label is updated.
                sets.prefs.edit().putInt(sets.key, i).apply();
                if (sets.hasOff && i == 0)
                    sets.setSpinText(opts.get(0));
                else
                    sets.setSpinText(opts.get(i));
                break;
            }
        }
    }

    // ── window insets : MainActivity content padding ─────────────────────
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
        MainActivity act = (MainActivity) target;
        AtomicInteger counter = (AtomicInteger) payload;
        // System bars and the display cutout are combined, so the padding also clears a notch.
        androidx.core.graphics.Insets tb = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars() | androidx.core.view.WindowInsetsCompat.Type.displayCutout());
        // The top inset pads the background and the drawer. The bottom inset pads the drawer and
        // each fragment that already exists.
        act.findViewById(R.id.background).setPadding(0, tb.top, 0, 0);
        act.findViewById(R.id.drawerScrollView).setPadding(0, tb.top, 0, tb.bottom);
        if (act.homeFragment != null) act.homeFragment.setInsets(tb.bottom);
        if (act.stationsFragment != null) act.stationsFragment.setInsets(tb.bottom);
        if (act.mapFragment != null) act.mapFragment.setInsets(tb.bottom);
        // Keeping the bottom inset in the counter lets fragments that MainActivityRunnable creates
        // later start with the same padding.
        counter.set(tb.bottom);
        // Returning CONSUMED stops the insets from being dispatched to child views, so they are
        // not padded a second time.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }
}
