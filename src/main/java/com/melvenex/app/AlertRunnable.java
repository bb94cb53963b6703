/*
 * Runs one of three home-screen tasks, picked by kind. Kind 0 builds an alert: it gathers the
 * phone numbers of other members in the selected stations, vibrates, may send an initial SMS, then
 * builds the alert dialog and a map dialog whose listeners share index, text and pin holders with
 * the send button. Kind 1 resumes the fragment's postponed enter transition. Any other kind
 * refreshes the user, SIM readiness, preferences and the device's own numbers in alarms, then
 * updates views and attaches the alarm button's touch listener. Kind 0 reads updating, alarms,
 * prefs and defaultPrefs, which the default branch assigns.
 */
package com.melvenex.app;

import android.view.ViewGroup;
import android.view.View;
import android.content.pm.PackageManager;
import android.content.Context;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class AlertRunnable implements Runnable {
    /**
     * Chooses the task: 0 opens the alert flow, 1 starts the postponed transition, any other value
     * initialises the fragment's state.
     */
    public final int kind;

    public final HomeFragment fragment;

    public AlertRunnable(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        boolean simReady = true;
        switch (kind) {
            case 0:
                // Fetched on first use and kept on the fragment, so later runs reuse the same
                // vibrator.
                if (homeFragment.vibrator == null) {
                    homeFragment.vibrator = (Vibrator) homeFragment.context.getSystemService("vibrator");
                }
                ArrayList phoneNumbers = new ArrayList();
                ArrayList selectedStations = new ArrayList();
                // Collect the phone numbers of the other members of every selected station
                Iterator keys = homeFragment.selectedKeys.iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // For each selected key the stations are scanned until the first one whose
                    // stationKey matches; the break after the member loop stops there, so only
                    // that first match is used.
                    Iterator stationIterator = homeFragment.stations.iterator();
                    while (stationIterator.hasNext()) {
                        StationItem stationItem = (StationItem) stationIterator.next();
                        if (DbManager.stationKey(stationItem).equals(key)) {
                            selectedStations.add(stationItem);
                            Iterator<StationMember> memberIterator = stationItem.getMembers().iterator();
                            while (true) {
                                if (memberIterator.hasNext()) {
                                    StationMember member = memberIterator.next();
                                    // Skips the signed-in user, members without a user record or
                                    // phone, and numbers listed in alarms; duplicates are not
                                    // removed, so a member of two selected stations is added
                                    // twice.
                                    if (!member.getUid().equals(homeFragment.user.getUid())) {
                                        AppUser appUser = member.getAppUser();
                                        if (!(appUser == null || appUser.getPhone() == null)) {
                                            if (!homeFragment.alarms.contains(appUser.getPhone())) {
                                                phoneNumbers.add(appUser.getPhone());
                                            }
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                Iterator numberIterator = phoneNumbers.iterator();
                while (numberIterator.hasNext()) {
                    Log.d("qvkrimp", (String) numberIterator.next());
                }
                // The no-SIM toast shows whenever updating is false; the vibration and the dialog
                // still follow.
                if (!homeFragment.updating) {
                    Toast.makeText(homeFragment.context, homeFragment.getResources().getString(R.string.alert_no_sim), Toast.LENGTH_SHORT).show();
                }
                // The initial SMS is sent only when send_sms (default true), send_init (default
                // false) and updating are all true; that case vibrates a 200-50-200 ms pattern
                // instead of the single 200 ms pulse.
                if (!homeFragment.prefs.getBoolean("send_sms", true) || !homeFragment.prefs.getBoolean("send_init", false) || !homeFragment.updating) {
                    homeFragment.vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    homeFragment.vibrator.vibrate(VibrationEffect.createWaveform(new long[]{200, 50, 200}, -1));
                    Log.d("qvkrimp", "INITIAL SENT");
                    // The message holds only the header and the trimmed display name;
                    // divideMessage splits it into parts in case it exceeds one SMS.
                    String initialMessage = "[QVKR ALERT]\n[" + homeFragment.user.getDisplayName().trim() + "]";
                    homeFragment.updateSmsManager();
                    ArrayList<String> parts = homeFragment.smsManager.divideMessage(initialMessage);
                    Iterator recipientIterator = phoneNumbers.iterator();
                    while (recipientIterator.hasNext()) {
                        String number = (String) recipientIterator.next();
                        // Null, empty and "0" numbers are skipped; every remaining number gets the
                        // same parts, with no sent or delivery intents.
                        if (number != null && !number.isEmpty() && !number.equals("0")) {
                            homeFragment.smsManager.sendMultipartTextMessage(number, null, parts, null, null);
                        }
                    }
                }
                Dialog dialog = new Dialog(homeFragment.activity);
                dialog.setContentView(R.layout.popup_alert);
                // The dialog is 95% of the screen width, e.g. a 1080 px wide display gives 1026
                // px; height wraps its content.
                dialog.getWindow().setLayout((int) (((float) homeFragment.getResources().getDisplayMetrics().widthPixels) * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, true, false);
                TextView typeText = dialog.findViewById(R.id.alarmPopupTypeText);
                LinearLayout typeSpinner = dialog.findViewById(R.id.alarmPopupTypeSpin);
                EditText cityEdit = dialog.findViewById(R.id.alarmPopupCityEdit);
                ImageButton citySpinner = dialog.findViewById(R.id.alarmPopupCitySpin);
                EditText locationEdit = dialog.findViewById(R.id.alarmPopupLocEdit);
                ImageButton locationSpinner = dialog.findViewById(R.id.alarmPopupLocSpin);
                EditText messageEdit = dialog.findViewById(R.id.alarmPopupMessageEdit);
                ImageButton messageSpinner = dialog.findViewById(R.id.alarmPopupMessageSpin);
                Button sendButton = dialog.findViewById(R.id.alarmPopupSendButton);
                TextView clearText = dialog.findViewById(R.id.alarmPopupClear);
                TextView mapText = dialog.findViewById(R.id.alarmPopupMapText);
                // Saved types come from a string set with no defined order, so sorting gives the
                // picker a stable order.
                ArrayList savedTypes = new ArrayList(homeFragment.defaultPrefs.getStringSet("type_save", new HashSet()));
                savedTypes.sort(Comparator.naturalOrder());
                // typeEntries holds full entries and typeLabels their labels at the same indices,
                // so one index in typeIndex is valid for both.
                ArrayList typeEntries = new ArrayList();
                ArrayList typeLabels = new ArrayList();
                // The default entry always sits at index 0, so index 0 is the fallback selection.
                typeEntries.add(homeFragment.getResources().getString(R.string.def));
                typeEntries.addAll(savedTypes);
                // Only the first line of each saved entry is shown
                Iterator entryIterator = typeEntries.iterator();
                while (entryIterator.hasNext()) {
                    String typeEntry = (String) entryIterator.next();
                    if (typeEntry.contains("\n")) {
                        typeLabels.add(typeEntry.substring(0, typeEntry.indexOf("\n")));
                    } else {
                        typeLabels.add(typeEntry);
                    }
                }
                // A mutable holder passed by reference to the picker, clear and send listeners
                // below, so they all work on one index.
                AtomicInteger typeIndex = new AtomicInteger(0);
                String previousType = homeFragment.defaultPrefs.getString("type_prev", "");
                if (homeFragment.prefs.getBoolean("save_prev", false) && !previousType.isEmpty()) {
                    // The previous type is matched against labels (first lines), not full entries;
                    // a label no longer saved gives -1, which falls back to the default entry.
                    typeIndex.set(typeLabels.indexOf(previousType));
                    if (typeIndex.get() == -1) {
                        typeIndex.set(0);
                    }
                }
                typeText.setText((CharSequence) typeLabels.get(typeIndex.get()));
                typeSpinner.setOnClickListener(new DialogClickListener(homeFragment, typeEntries, typeLabels, typeIndex, typeText, 0));
                ArrayList cityEntries = new ArrayList(homeFragment.defaultPrefs.getStringSet("city_save", new HashSet()));
                cityEntries.sort(Comparator.naturalOrder());
                ArrayList cityLabels = new ArrayList();
                // Labels are added in order, so each label keeps the index of its entry in
                // cityEntries.
                for (int index = 0; index < cityEntries.size(); index++) {
                    String cityEntry = (String) cityEntries.get(index);
                    if (cityEntry.contains("\n")) {
                        cityLabels.add(cityEntry.substring(0, cityEntry.indexOf("\n")));
                    } else {
                        cityLabels.add(cityEntry);
                    }
                }
                String previousCity = homeFragment.defaultPrefs.getString("city_prev", "");
                if (homeFragment.prefs.getBoolean("save_prev", false) && !previousCity.isEmpty()) {
                    cityEdit.setText(previousCity);
                }
                // One-element array passed both to the city listener and to the location listener,
                // so both refer to the same slot.
                final String[] chosenCityEntry = new String[1];
                citySpinner.setOnClickListener(new TimePopupDoneListener(homeFragment, cityEntries, cityLabels, cityEdit, chosenCityEntry, locationSpinner));
                String previousLocation = homeFragment.defaultPrefs.getString("add_prev", "");
                if (homeFragment.prefs.getBoolean("save_prev", false) && !previousLocation.isEmpty()) {
                    locationEdit.setText(previousLocation);
                }
                locationEdit.addTextChangedListener(new LineBreakWatcher(locationEdit));
                locationSpinner.setOnClickListener(new ActionClickListener(homeFragment, chosenCityEntry, locationEdit, 3));
                ArrayList savedMessages = new ArrayList(homeFragment.defaultPrefs.getStringSet("mess_save", new HashSet()));
                // The message picker is hidden when nothing is saved, but its listener is still
                // attached below.
                if (savedMessages.isEmpty()) {
                    messageSpinner.setVisibility(View.GONE);
                }
                savedMessages.sort(Comparator.naturalOrder());
                messageSpinner.setOnClickListener(new ActionClickListener(homeFragment, savedMessages, messageEdit, 4));
                clearText.setOnClickListener(new TimePopupDoneListener(typeIndex, typeText, typeEntries, cityEdit, locationEdit, messageEdit));
                Dialog mapDialog = new Dialog(homeFragment.activity);
                mapDialog.setContentView(R.layout.popup_map);
                // The map dialog is 95% wide and 80% tall, e.g. 1080×2400 px gives 1026×1920 px.
                mapDialog.getWindow().setLayout((int) (((float) homeFragment.getResources().getDisplayMetrics().widthPixels) * 0.95f), (int) (((float) homeFragment.getResources().getDisplayMetrics().heightPixels) * 0.8f));
                DialogWindows.setUp(0, mapDialog.getWindow(), mapDialog, true, false);
                // One-element holders that the map callback receives, so they can be filled after
                // the map is ready; pin is also passed to the send listener.
                GoogleMap[] maps = new GoogleMap[1];
                MapView mapView = mapDialog.findViewById(R.id.mapView);
                Button doneButton = mapDialog.findViewById(R.id.popupDone);
                ImageView myLocationButton = mapDialog.findViewById(R.id.myLocBut);
                doneButton.setOnClickListener(new DialogDismissListener(mapDialog, 1));
                AtomicReference lastLocation = new AtomicReference<>(homeFragment.findLastLocation());
                Marker[] pin = {null};
                // Create the map with disk access temporarily allowed on this thread
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
                try {
                    mapView.onCreate(null);
                } finally {
                    // Restoring in finally keeps the relaxed policy from outliving onCreate, even
                    // if it throws.
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                AlertMapReadyCallback mapCallback = new AlertMapReadyCallback(homeFragment, maps, lastLocation, pin, myLocationButton);
                // Throws when run off the main thread, before getMapAsync is reached.
                Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
                // Hand the callback to the map now, or queue it until the map exists
                mapView.getMapAsync(mapCallback);
                mapText.setOnClickListener(new DialogDismissListener(mapDialog, 2));
                // The send listener receives every shared holder plus the recipient and station
                // lists gathered above.
                sendButton.setOnClickListener(new DialogActionListener(homeFragment, typeIndex, typeText, typeEntries, cityEdit, locationEdit, pin, messageEdit, phoneNumbers, selectedStations, dialog));
                dialog.show();
                return;
            case 1:
                homeFragment.startPostponedEnterTransition();
                return;
            default:
                // user is refreshed from auth.getCurrentUser(), and a null value shows the no-stations text.
                if ((homeFragment.user = homeFragment.auth.getCurrentUser()) == null) {
                    homeFragment.noStationsText.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.noStationsText.setVisibility(View.GONE);
                }
                // updating is true only with the SIM ready, and it gates SMS sending
                // in kind 0.
                if (((TelephonyManager) homeFragment.context.getSystemService("phone")).getSimState() != TelephonyManager.SIM_STATE_READY) {
                    simReady = false;
                }
                homeFragment.updating = simReady;
                // Two private preference files: settings holds flags such as send_sms and
                // save_prev, alert holds the saved lists and previous values.
                homeFragment.prefs = homeFragment.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                homeFragment.defaultPrefs = homeFragment.context.getSharedPreferences("alert", Context.MODE_PRIVATE);
                // Rebuilt on every run, so it holds only the numbers of the subscriptions active
                // at that time.
                homeFragment.alarms = new ArrayList<>();
                // Numbers are read only with a subscription manager and READ_PHONE_STATE granted;
                // otherwise alarms stays empty and kind 0 filters no number.
                if (!(homeFragment.subscriptionManager == null || ContextCompat.checkSelfPermission(homeFragment.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)) {
                    List<SubscriptionInfo> subscriptions = homeFragment.subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscriptions != null) {
                        for (SubscriptionInfo subscriptionInfo : subscriptions) {
                            // From Android 13 (TIRAMISU) with READ_PHONE_NUMBERS granted, the
                            // number comes from getPhoneNumber; otherwise from
                            // SubscriptionInfo.getNumber.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(homeFragment.context, "android.permission.READ_PHONE_NUMBERS") != PackageManager.PERMISSION_GRANTED) {
                                homeFragment.alarms.add(subscriptionInfo.getNumber());
                            } else {
                                homeFragment.alarms.add(homeFragment.subscriptionManager.getPhoneNumber(subscriptionInfo.getSubscriptionId()));
                            }
                        }
                    }
                }
                new Gson();
                homeFragment.updateViews();
                // The no-argument Handler binds to the calling thread's looper and is shared with
                // the touch listener.
                Handler handler = new Handler();
                homeFragment.alarmButton.setOnTouchListener(new HomeTouchListener(homeFragment, handler));
                return;
        }
    }
}
