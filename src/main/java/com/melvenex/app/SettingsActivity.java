/*
 * Settings screen backed by the "settings" SharedPreferences, which can also import a custom
 * notification sound. onCreate registers the result launcher, finds the views and fills each row's
 * label from prefs: language, theme, sound, schedule days and SIM. It then posts ViewSetupRunnable
 * for the remaining setup. A file picked through resultLauncher comes back to
 * activityResultCallback, which copies it into app storage, records it in prefs and plays it once.
 * initialLang, captured in onCreate, lets the home arrow and SettingsBackCallback decide whether
 * leaving must restart MainActivity.
 */
package com.melvenex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * Accepted extensions, dot included. They are compared case-sensitively with the text after
     * the last dot, so ".mp3" matches but ".MP3" does not.
     */
    public final ArrayList<String> soundExtensions = new ArrayList<>(Arrays.asList(".wav", ".mp3", ".mp4", ".ogg", ".mkv", ".m4a"));
    /**
     * The callback is raw, so its interface method takes Object. It casts the argument and passes
     * it to the typed overload below.
     */
    public final ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object o) {
            onActivityResult((ActivityResult) o);
        }

        public void onActivityResult(ActivityResult result) {
            SettingsActivity sa = SettingsActivity.this;
            try {
                // Any other result code, a missing Intent, a missing URI or a null path ends here
                // with nothing changed.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData = result.getData();
                    if (resultData != null) {
                        Uri piu = resultData.getData();
                        if (piu != null) {
                            if (piu.getPath() != null) {
                                File selFile = new File(piu.getPath());
                                // A document URI's path is mostly an id without an extension, so
                                // the provider's display name is taken when it has one.
                                try (Cursor nameCursor = sa.getApplicationContext().getContentResolver().query(piu, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                                    // With no cursor, no row or a null display name, the File
                                    // built from the URI path is kept.
                                    if (nameCursor != null && nameCursor.moveToFirst() && nameCursor.getString(0) != null)
                                        selFile = new File(nameCursor.getString(0));
                                }
                                // try-with-resources closes the stream when the block ends, even
                                // after an exception.
                                try (InputStream selIs = sa.getApplicationContext().getContentResolver().openInputStream(piu)) {
                                // The extension starts at the last dot, so "tone.v2.ogg" gives
                                // ".ogg". A name without a dot makes lastIndexOf return -1, and
                                // substring then throws, which the outer catch logs.
                                String extension = selFile.getName().substring(selFile.getName().lastIndexOf("."));
                                extension = extension.trim();
                                // A null stream also takes the else branch, which only logs.
                                if (sa.soundExtensions.contains(extension) && selIs != null) {
                                    // The name is fixed per extension, so each import overwrites
                                    // an earlier one with the same extension. createNewFile does
                                    // nothing if the file exists, and FileOutputStream truncates
                                    // it.
                                    String fileName = "custom_notif_sound" + extension;
                                    File outputFile = new File(sa.getFilesDir(), fileName);
                                    outputFile.createNewFile();
                                    try {
                                        FileOutputStream os = new FileOutputStream(outputFile);
                                        try {
                                            int n;
                                            // Copies in 4096-byte chunks until read returns -1 at
                                            // end of stream.
                                            byte[] buffer = new byte[4*1024];
                                            while (-1 != (n = selIs.read(buffer))) {
                                                os.write(buffer, 0, n);
                                            }
                                            os.close();
                                        } finally {
                                            try {
                                                os.close();
                                            } catch (IOException ignored) {
                                            }
                                        }
                                    } finally {
                                        try {
                                            selIs.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                    selIs.close();
                                    // notif_sound -1 marks a custom sound, and onCreate shows the
                                    // custom label for it. apply updates the in-memory prefs at
                                    // once, so the getString just below already sees fileName.
                                    sa.prefs.edit().putString("custom_notif_sound", fileName).putInt("notif_sound", -1).apply();
                                    sa.soundChosen.setText(sa.getResources().getString(R.string.custom));

                                    File selectedFile = new File(sa.getFilesDir(), sa.prefs.getString("custom_notif_sound", null));
                                    FileInputStream customSoundIs = new FileInputStream(selectedFile);

                                    // Previews the copied file, not the picked one. prepare loads
                                    // the file synchronously on this thread before start.
                                    MediaPlayer mp = new MediaPlayer();
                                    mp.setDataSource(customSoundIs.getFD());
                                    customSoundIs.close();
                                    mp.prepare();
                                    // The preview player is released once it has played.
                                    mp.setOnCompletionListener(MediaPlayer::release);
                                    mp.start();
                                } else {
                                    Log.e("qvkrimp", "SettingsActivity result error too");
                                }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the chain is logged here. Steps already done, such as a copied
                // file or saved prefs, stay as they are.
                Log.e("qvkrimp", "SettingsActivity result error", e);
            }
        }
    };
    public Toolbar toolbar;
    public ScrollView scrollView;
    public LinearLayout notifSettingsRow;
    public LinearLayout langRow;
    public TextView langChosen;
    public LinearLayout themeRow;
    public TextView themeChosen;
    public LinearLayout soundRow;
    public TextView soundChosen, schDayChosen;
    public LinearLayout schTimeRow, schDayRow;
    public SettingsSpinner simSpinner;
    public String initialLang;
    public SharedPreferences prefs;
    public ActivityResultLauncher<Intent> resultLauncher;
    public SubscriptionManager subscriptionManager;
    public List<SubscriptionInfo> subscriptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // registerForActivityResult must be called before the activity starts, so it runs first in
        // onCreate.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultCallback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Compared with the current value on leaving, to detect a language change.
        initialLang = prefs.getString("lang", "def");

        subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        // subscriptions stays null without the service or without READ_PHONE_STATE. Every SIM
        // check below treats null as having no choice.
        if (subscriptionManager != null && ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            subscriptions = subscriptionManager.getActiveSubscriptionInfoList();

        scrollView = findViewById(R.id.mainCard);
        toolbar = findViewById(R.id.toolbar);
        notifSettingsRow = findViewById(R.id.open_notifsett);
        langRow = findViewById(R.id.sett_lang);
        langChosen = findViewById(R.id.sett_lang_chosen);
        themeRow = findViewById(R.id.sett_theme);
        themeChosen = findViewById(R.id.sett_theme_chosen);
        soundRow = findViewById(R.id.sett_sound);
        soundChosen = findViewById(R.id.sett_sound_chosen);
        schTimeRow = findViewById(R.id.sett_sch_time);
        schDayRow = findViewById(R.id.sett_sch_day);
        schDayChosen = findViewById(R.id.sett_sch_day_chosen);
        simSpinner = findViewById(R.id.sett_choose_sim);

        setSupportActionBar(toolbar);

        View mainCard = findViewById(R.id.background);

        ViewCompat.setOnApplyWindowInsetsListener(mainCard, new SettingsListener(this, 0));

        String[] shows = getResources().getStringArray(R.array.lang_shows);
        String[] vals = getResources().getStringArray(R.array.lang);
        String setVal = prefs.getString("lang", "def");
        // lang and lang_shows are parallel arrays. A stored value not found in lang, such as "def"
        // if the array lacks it, shows entry 0.
        int trueInd = 0;
        for (int i = 0; i < vals.length; i++)
            if (vals[i].equals(setVal)) {
                trueInd = i;
                break;
            }

        langChosen.setText(shows[trueInd]);

        shows = getResources().getStringArray(R.array.theme_shows);
        // The theme is stored as an index into theme_shows, 0 by default.
        themeChosen.setText(shows[prefs.getInt("theme", 0)]);

        if (prefs.getInt("notif_sound", 0) == -1)
            soundChosen.setText(getResources().getString(R.string.custom));
        else
            soundChosen.setText(String.valueOf(prefs.getInt("notif_sound", 0) + 1));

        String sch_day = prefs.getString("sch_day", "1234567");
        // sch_day holds one character per chosen day. The default "1234567" has length 7, so "_X_"
        // becomes "7".
        schDayChosen.setText(getResources().getString(R.string.x_days).replace("_X_", String.valueOf(sch_day.length())));

        // A stored SIM beyond the subscriptions is reset to 0.
        if (subscriptions != null && prefs.getInt("sim_num", 0) >= subscriptions.size()) {
            // For example, a stored sim_num of 2 with two subscriptions (indexes 0 and 1) becomes
            // 0.
            prefs.edit().putInt("sim_num", 0).apply();
        }

        // The spinner stays usable only with two or more SIMs, labelled 1-based, so index 1 shows
        // "SIM 2".
        if (subscriptions != null && subscriptions.size() > 1)
            simSpinner.setSpinText("SIM " + (prefs.getInt("sim_num", 0) + 1));
        else {
            // Disabled and drawn at half opacity. It reads "SIM 1" only with exactly one
            // subscription; with none, or an unknown list, it keeps its own text.
            simSpinner.setEnabled(false);
            simSpinner.setAlpha(.5f);
            if (subscriptions != null && subscriptions.size() == 1)
                simSpinner.setSpinText("SIM 1");
        }

        // Posted on the decor view so the remaining setup runs after onCreate returns.
        window.getDecorView().post(new ViewSetupRunnable(this, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar's up arrow with the same rule as SettingsBackCallback.
        if (item.getItemId() == android.R.id.home) {
            // A changed language needs the main screen to be recreated
            if (prefs.getString("lang", "def").equals(initialLang)) {
                finishAfterTransition();
            }
            else {
                Intent mainIntent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
                // so MainActivity starts fresh under the new language.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }
        }

        // Every menu item is reported as handled, including ones that do nothing here.
        return true;
    }

}
