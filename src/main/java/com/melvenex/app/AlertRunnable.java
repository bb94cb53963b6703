package com.melvenex.app;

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

/**
 * Three jobs on HomeFragment, chosen by kind. 0 sends the initial alert and opens the alert form,
 * 1 resumes the postponed enter transition, and any other value loads state and wires the alarm
 * button. Kind 0 relies on the fields that the last kind sets.
 */
public final class AlertRunnable implements Runnable {
    public final int kind;

    public final HomeFragment fragment;

    public AlertRunnable(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        HomeFragment homeFragment = this.fragment;
        boolean z = true;
        switch (i) {
            case 0:
                HomeFragment homeFragment2 = this.fragment;
                // The vibrator is fetched once and kept on the fragment.
                if (homeFragment2.vibrator == null) {
                    homeFragment2.vibrator = (Vibrator) homeFragment2.context.getSystemService("vibrator");
                }
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Collect the phone numbers of the other members of every selected station
                Iterator it = homeFragment2.selectedKeys.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Iterator it2 = homeFragment2.stations.iterator();
                    while (it2.hasNext()) {
                        StationItem stationItem = (StationItem) it2.next();
                        // Only the first station whose key equals the selected key is used; the
                        // break then moves on to the next key.
                        if (DbManager.stationKey(stationItem).equals(str)) {
                            arrayList2.add(stationItem);
                            Iterator<StationMember> it3 = stationItem.getMembers().iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    StationMember next = it3.next();
                                    // The current user is skipped, as are members without an app
                                    // user or phone and numbers in alarms, which holds this
                                    // device's own SIM numbers.
                                    if (!next.getUid().equals(homeFragment2.user.getUid())) {
                                        AppUser appUser = next.getAppUser();
                                        if (!(appUser == null || appUser.getPhone() == null)) {
                                            if (!homeFragment2.alarms.contains(appUser.getPhone())) {
                                                arrayList.add(appUser.getPhone());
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
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    Log.d("qvkrimp", (String) it4.next());
                }
                // updating is true only when the SIM was ready at load time. Without it the toast
                // appears and no SMS is sent.
                if (!homeFragment2.updating) {
                    Toast.makeText(homeFragment2.context, homeFragment2.getResources().getString(R.string.alert_no_sim), 0).show();
                }
                // SMS goes out only when send_sms (default on) and send_init (default off) are
                // both set and updating is true. Otherwise a single 200 ms buzz is given.
                if (!homeFragment2.prefs.getBoolean("send_sms", true) || !homeFragment2.prefs.getBoolean("send_init", false) || !homeFragment2.updating) {
                    homeFragment2.vibrator.vibrate(VibrationEffect.createOneShot(200, -1));
                } else {
                    // A waveform with repeat -1 plays once and signals that the initial SMS was
                    // sent.
                    homeFragment2.vibrator.vibrate(VibrationEffect.createWaveform(new long[]{200, 50, 200}, -1));
                    Log.d("qvkrimp", "INITIAL SENT");
                    String str2 = "[QVKR ALERT]\n[" + homeFragment2.user.getDisplayName().trim() + "]";
                    homeFragment2.updateSmsManager();
                    // The message is split into SMS parts once, and the same parts go to every
                    // recipient.
                    ArrayList<String> divideMessage = homeFragment2.smsManager.divideMessage(str2);
                    Iterator it5 = arrayList.iterator();
                    while (it5.hasNext()) {
                        String str3 = (String) it5.next();
                        if (str3 != null && !str3.isEmpty() && !str3.equals("0")) {
                            homeFragment2.smsManager.sendMultipartTextMessage(str3, null, divideMessage, null, null);
                        }
                    }
                }
                Dialog dialog = new Dialog(homeFragment2.activity);
                dialog.setContentView(R.layout.popup_alert);
                // The dialog is 95% of the screen width and wraps its content; a 1080 px wide
                // screen gives 1026 px.
                dialog.getWindow().setLayout((int) (((float) homeFragment2.getResources().getDisplayMetrics().widthPixels) * 0.95f), -2);
                a7.a_2.q(0, dialog.getWindow(), dialog, true, false);
                TextView textView = (TextView) dialog.findViewById(R.id.alarmPopupTypeText);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.alarmPopupTypeSpin);
                EditText editText = (EditText) dialog.findViewById(R.id.alarmPopupCityEdit);
                ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.alarmPopupCitySpin);
                EditText editText2 = (EditText) dialog.findViewById(R.id.alarmPopupLocEdit);
                ImageButton imageButton2 = (ImageButton) dialog.findViewById(R.id.alarmPopupLocSpin);
                EditText editText3 = (EditText) dialog.findViewById(R.id.alarmPopupMessageEdit);
                ImageButton imageButton3 = (ImageButton) dialog.findViewById(R.id.alarmPopupMessageSpin);
                Button button = (Button) dialog.findViewById(R.id.alarmPopupSendButton);
                TextView textView2 = (TextView) dialog.findViewById(R.id.alarmPopupClear);
                TextView textView3 = (TextView) dialog.findViewById(R.id.alarmPopupMapText);
                // Saved types come from a set, so they are sorted to get a stable order. The
                // default entry is placed ahead of them at index 0.
                ArrayList arrayList3 = new ArrayList(homeFragment2.defaultPrefs.getStringSet("type_save", new HashSet()));
                arrayList3.sort(Comparator.naturalOrder());
                // arrayList4 holds full entries and arrayList5 their labels at the same indices,
                // so one index in atomicInteger is valid for both.
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                arrayList4.add(homeFragment2.getResources().getString(R.string.def));
                arrayList4.addAll(arrayList3);
                // Only the first line of each saved entry is shown
                Iterator it6 = arrayList4.iterator();
                while (it6.hasNext()) {
                    String str4 = (String) it6.next();
                    if (str4.contains("\n")) {
                        arrayList5.add(str4.substring(0, str4.indexOf("\n")));
                    } else {
                        arrayList5.add(str4);
                    }
                }
                AtomicInteger atomicInteger = new AtomicInteger(0);
                String string = homeFragment2.defaultPrefs.getString("type_prev", "");
                // Index 0 (the default) is used unless save_prev is on and type_prev is still
                // saved. indexOf returns -1 for an entry that was removed, which falls back to 0.
                if (homeFragment2.prefs.getBoolean("save_prev", false) && !string.isEmpty()) {
                    atomicInteger.set(arrayList5.indexOf(string));
                    if (atomicInteger.get() == -1) {
                        atomicInteger.set(0);
                    }
                }
                textView.setText((CharSequence) arrayList5.get(atomicInteger.get()));
                linearLayout.setOnClickListener(new DialogClickListener(homeFragment2, arrayList4, arrayList5, atomicInteger, textView, 0));
                // Saved cities are sorted and labelled the same way, without a default entry.
                ArrayList arrayList6 = new ArrayList(homeFragment2.defaultPrefs.getStringSet("city_save", new HashSet()));
                arrayList6.sort(Comparator.naturalOrder());
                ArrayList arrayList7 = new ArrayList();
                for (int i2 = 0; i2 < arrayList6.size(); i2++) {
                    String str5 = (String) arrayList6.get(i2);
                    if (str5.contains("\n")) {
                        arrayList7.add(str5.substring(0, str5.indexOf("\n")));
                    } else {
                        arrayList7.add(str5);
                    }
                }
                String string2 = homeFragment2.defaultPrefs.getString("city_prev", "");
                if (homeFragment2.prefs.getBoolean("save_prev", false) && !string2.isEmpty()) {
                    editText.setText(string2);
                }
                // One-element holder shared by the city picker and the location button listener.
                final String[] strArr = new String[1];
                imageButton.setOnClickListener(new TimePopupDoneListener(homeFragment2, arrayList6, arrayList7, editText, strArr, imageButton2));
                String string3 = homeFragment2.defaultPrefs.getString("add_prev", "");
                if (homeFragment2.prefs.getBoolean("save_prev", false) && !string3.isEmpty()) {
                    editText2.setText(string3);
                }
                editText2.addTextChangedListener(new HomeFragment$1(editText2));
                imageButton2.setOnClickListener(new ActionClickListener(homeFragment2, strArr, editText2, 3));
                ArrayList arrayList8 = new ArrayList(homeFragment2.defaultPrefs.getStringSet("mess_save", new HashSet()));
                if (arrayList8.isEmpty()) {
                    imageButton3.setVisibility(8);
                }
                arrayList8.sort(Comparator.naturalOrder());
                imageButton3.setOnClickListener(new ActionClickListener(homeFragment2, arrayList8, editText3, 4));
                textView2.setOnClickListener(new TimePopupDoneListener(atomicInteger, textView, arrayList4, editText, editText2, editText3));
                Dialog dialog2 = new Dialog(homeFragment2.activity);
                dialog2.setContentView(R.layout.popup_map);
                // The map dialog is 95% of the width and 80% of the height; 1080 x 2400 px gives
                // 1026 x 1920.
                dialog2.getWindow().setLayout((int) (((float) homeFragment2.getResources().getDisplayMetrics().widthPixels) * 0.95f), (int) (((float) homeFragment2.getResources().getDisplayMetrics().heightPixels) * 0.8f));
                a7.a_2.q(0, dialog2.getWindow(), dialog2, true, false);
                GoogleMap[] googleMapArr = new GoogleMap[1];
                MapView mapView = (MapView) dialog2.findViewById(R.id.mapView);
                Button button2 = (Button) dialog2.findViewById(R.id.popupDone);
                ImageView imageView = (ImageView) dialog2.findViewById(R.id.myLocBut);
                button2.setOnClickListener(new DialogDismissListener(dialog2, 1));
                // The start location is kept in a mutable holder that is handed to the map
                // callback.
                AtomicReference atomicReference = new AtomicReference<>(homeFragment2.findLastLocation());
                // One-element holder for the placed pin, shared by the map callback and the send
                // listener.
                Marker[] markerArr = {null};
                // Create the map with disk access temporarily allowed on this thread
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
                try {
                    mapView.onCreate(null);
                } finally {
                    // Restoring in finally means the relaxed policy never outlives map creation,
                    // even when create throws.
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                MapHolderArgs mapCallback = new MapHolderArgs(homeFragment2, googleMapArr, atomicReference, markerArr, imageView);
                // The callback may only be handed over on the main thread; this check throws
                // otherwise.
                Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
                // Hand the callback to the map now, or queue it until the map exists
                mapView.getMapAsync(mapCallback);
                textView3.setOnClickListener(new DialogDismissListener(dialog2, 2));
                // The send listener gets the form fields, the pin holder, the collected numbers,
                // the matched stations and the alert dialog.
                button.setOnClickListener(new DialogActionListener(homeFragment2, atomicInteger, textView, arrayList4, editText, editText2, markerArr, editText3, arrayList, arrayList2, dialog));
                dialog.show();
                return;
            case 1:
                homeFragment.startPostponedEnterTransition();
                return;
            default:
                // user is refreshed from auth.getCurrentUser(), and a null value shows the no-stations text.
                if ((homeFragment.user = homeFragment.auth.getCurrentUser()) == null) {
                    homeFragment.noStationsText.setVisibility(0);
                } else {
                    homeFragment.noStationsText.setVisibility(8);
                }
                // State 5 is SIM_STATE_READY. updating is true only then, and it gates SMS sending
                // in kind 0.
                if (((TelephonyManager) homeFragment.context.getSystemService("phone")).getSimState() != 5) {
                    z = false;
                }
                homeFragment.updating = z;
                // The preferences are reloaded on every run. "settings" holds the switches and
                // "alert" holds the saved form values that kind 0 reads.
                homeFragment.prefs = homeFragment.context.getSharedPreferences("settings", 0);
                homeFragment.defaultPrefs = homeFragment.context.getSharedPreferences("alert", 0);
                // alarms is rebuilt from this device's own numbers, which kind 0 leaves out of the
                // recipients. It stays empty without a subscription manager or READ_PHONE_STATE.
                homeFragment.alarms = new ArrayList<>();
                if (!(homeFragment.subscriptionManager == null || ContextCompat.checkSelfPermission(homeFragment.context, "android.permission.READ_PHONE_STATE") != 0)) {
                    List<SubscriptionInfo> subscriptions = homeFragment.subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscriptions != null) {
                        for (SubscriptionInfo subscriptionInfo : subscriptions) {
                            // From API 33 with READ_PHONE_NUMBERS granted, the number comes from
                            // SubscriptionManager.getPhoneNumber. Otherwise it comes from
                            // SubscriptionInfo.getNumber, which is deprecated from API 33.
                            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(homeFragment.context, "android.permission.READ_PHONE_NUMBERS") != 0) {
                                homeFragment.alarms.add(subscriptionInfo.getNumber());
                            } else {
                                homeFragment.alarms.add(homeFragment.subscriptionManager.getPhoneNumber(subscriptionInfo.getSubscriptionId()));
                            }
                        }
                    }
                }
                new Gson();
                homeFragment.updateViews();
                // A handler bound to this thread's looper is passed to the alarm button's touch
                // listener.
                Handler handler = new Handler();
                homeFragment.alarmButton.setOnTouchListener(new HomeTouchListener(homeFragment, handler));
                return;
        }
    }
}
