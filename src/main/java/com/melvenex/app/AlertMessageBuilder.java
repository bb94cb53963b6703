/*
 * Turns an incoming alert into a loud notification. Every start command first puts the service in
 * the foreground under notification id 3. An SMS text is then parsed by build, or an online data
 * map by buildFromMap, and each stores an AlertItem through DbManager before calling buildAndSend.
 * buildAndSend posts a "missed alert" notice under id 2 when the alert is more than 15 minutes
 * old. Otherwise it checks mute, allowed hours and weekdays, picks a sound and vibration pattern,
 * prepares the MediaPlayer and keeps the notification builder. The fields intent,
 * notificationBuilder, docPath and sourceType carry state between start commands, and stopAlert
 * restores volume, silences sound and vibration, drops the volume observer and ends the service.
 */
package com.melvenex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.app.NotificationCompat;

/**
 * Foreground service that builds the alert notification and plays the alert sound.
 */

public class AlertMessageBuilder extends Service {

    /**
     * Builder of the last loud alert notification. The online branch of onStartCommand reuses it
     * to post again with a participate action, so it is only set once buildAndSend has reached its
     * sound branch.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * settings holds user options such as muted, the schedule and the sound choice. alertPrefs
     * holds the "type_save" set of "label\nimportance" entries, which override an SMS alert's
     * importance.
     */
    public SharedPreferences settings, alertPrefs;
    public long[] vibrationPattern;
    public Vibrator vibrator;    /* Vibration */
    public MediaPlayer mediaPlayer = null;
    /**
     * -1 means no volume was saved; stopAlert then leaves the music stream untouched.
     */
    public final AtomicInteger savedVolume = new AtomicInteger(-1);
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    public DbManager dbManager;
    /**
     * volumeThreshold is the lowest summed stream volume that the observer in buildAndSend
     * tolerates; at its initial -1, no sum can fall below it.
     */
    public int sourceType = 0,   /*  0 = none,   1 = SMS alert,   2 = online alert */
            volumeThreshold = -1 ;
    /**
     * Document path of an online alert. Only buildFromMap and the online branch assign it, so an
     * SMS alert handled later by the same instance still sees the last online path.
     */
    public String docPath = null;
    public final Gson gson = new Gson();
    public Intent intent;
    public ContentObserver volumeObserver;

    @Override
    public void onCreate() {
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        alertPrefs = getSharedPreferences("alert", MODE_PRIVATE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // notificationManager is not fetched here but in buildAndSend, which is why the delete
        // branch and stopAlert check it for null.
        dbManager = new DbManager(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and there is no alert
        // left to handle.
        if (intent == null) return START_NOT_STICKY;
        String action = intent.getAction();
        if (action != null) {
            Notification notification;
            // Every action, including a delete, first promotes the service to the foreground with
            // a minimum-priority placeholder under id 3; stopAlert and the delete branch cancel
            // that id.
            NotificationCompat.Builder foregroundBuilder = new NotificationCompat.Builder(this, "foreg_notif");
            foregroundBuilder.setContentTitle(getResources().getString(R.string.alert_incoming));
            foregroundBuilder.setSmallIcon(R.drawable.fire_warn);
            foregroundBuilder.setPriority(Notification.PRIORITY_MIN);
            foregroundBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            try {
                notification = foregroundBuilder.build();
                startForeground(3, notification);
            } catch (Exception e) {
                Toast.makeText(this, "FOREGROUND SERVICE ERROR 2", Toast.LENGTH_SHORT).show();
                android.util.Log.e("qvkrimp", "AlertMessageBuilder startForeground error", e);
                stopSelf();
                return START_NOT_STICKY;
            }
            switch (action) {
                case "qvkrfire.sms_alert":
                    // The SMS body from the "sb" extra and the sender go to build, which parses,
                    // saves and sounds the alert.
                    String msg = intent.getStringExtra("sb");
                    String sender = intent.getStringExtra("sender");
                    build(msg, sender);
                    break;
                case "qvkrfire.online_alert":
                    HashMap<String,String> hash = (HashMap<String,String>)  intent.getSerializableExtra("data");
                    if (hash == null) return START_NOT_STICKY;
                    docPath = hash.get("docPath");
                    // Runs only after an SMS alert (sourceType 1) whose notification intent
                    // exists, and only when the map has a document path. The path is added to that
                    // intent, the notification is posted again under id 2 with a participate
                    // action that starts OngoingAlertService, and the map is then still built as
                    // its own alert.
                    if (sourceType == 1 && hash.get("docPath") != null && !hash.get("docPath").isEmpty() && this.intent != null) {
                        this.intent.putExtra("docPath", docPath);
                        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the
                        // existing open intent, so tapping the earlier notification now carries
                        // docPath too.
                        PendingIntent openIntent = PendingIntent.getActivity(this, 0, this.intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent actionIntent = new Intent(this, OngoingAlertService.class);
                        actionIntent.putExtra("docPath", hash.get("docPath"));
                        actionIntent.setAction("qvkrfire.ong_start");
                        // FLAG_CANCEL_CURRENT voids any earlier participate action under request
                        // code 4 before this one is created.
                        PendingIntent actionPendingIntent = PendingIntent.getForegroundService(this, 4, actionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                        notificationBuilder.setContentIntent(openIntent);
                        NotificationCompat.Action action_notif = new NotificationCompat.Action(0, getResources().getString(R.string.notif_ongoing_participate), actionPendingIntent);
                        notificationBuilder.addAction(action_notif);
                        notification = notificationBuilder.build();
                        notificationManager.notify(2, notification);
                    }
                    buildFromMap(hash);
                    break;
                case "qvkrfire.alert_delete":
                    // A non-null player means the alert is sounding or preparing, so the full
                    // teardown runs. Otherwise only the notifications and foreground state are
                    // cleared, and this branch also cancels id 2, which stopAlert does not.
                    if (mediaPlayer != null) {
                        stopAlert();
                        return START_NOT_STICKY;
                    } else {
                        if (notificationManager != null) {
                            notificationManager.cancel(3);
                            notificationManager.cancel(2);
                        }
                        stopForeground(true);
                        stopSelf();
                    }
                    break;
            }
        } else  {
            return START_NOT_STICKY;
        }
        // After an action is handled, returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Parses the text of an SMS alert, saves it and builds the notification.
     * @param s the alert sms string
     * @param sender the sender of the sms
     */
    public void build(String s, String sender) {
        // [0] = LABEL-IMP , [1] = TIME ,[2] = NAME or TEL , [3] = LOCATION , [4] = COORDINATES, [5] = MESSAGE
        String[] arr = s.replaceFirst("\\[QVKR ALERT]", "").split("\n");
        // Copies at most six trimmed lines. Extra lines are ignored and missing ones stay null,
        // which the checks on subs[4], subs[5] and stripBrackets allow for. For example, "[QVKR
        // ALERT]Fire-5\n123\n[Ann]\n[Main St]\n[1,2]\nSmoke" gives label Fire, importance 5, time
        // 123, name Ann, location Main St, coordinates 1,2 and message Smoke.
        String[] subs = new String[6];
        for (int i=0; i< arr.length && i < subs.length; i++) {
             subs[i] = arr[i].trim();
        }
        // Three or more lines is the full form. A shorter text whose second line starts with "["
        // is the short form handled below, and anything else only stops the service.
        if (arr.length>2) {
            String timeStr = subs[1].trim(), label;
            // An unparsable time keeps the current time, and a parsed 0 is replaced by the current
            // time as well.
            long time = System.currentTimeMillis();
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception ignored) {}
            if (time==0) time = System.currentTimeMillis();
            int imp = 3;
            String html = "", notification = "";
            if (!subs[0].isEmpty()) {
                String importance = "3";
                try {
                    // The text after the last "-" is the importance. With no "-", lastIndexOf
                    // gives -1 and substring(0, -1) throws, so the whole line becomes the label
                    // and importance stays "3". A trailing "-" leaves an empty importance that
                    // fails to parse, which also gives 3.
                    label = subs[0].substring(0, subs[0].lastIndexOf("-")).trim();
                    importance = subs[0].substring(subs[0].lastIndexOf("-") + 1).trim();
                } catch (StringIndexOutOfBoundsException e) {     // Fallback reverts to importance: 3
                    label = subs[0].trim();
                }
                html +=  "<strong>" + label + "</strong><br>";
                Set<String> stringSet = alertPrefs.getStringSet("type_save", new HashSet<>());
                // A saved type entry that starts with the label plus a newline overrides the SMS
                // importance; "Fire\n7" makes a "Fire" alert importance 7. The substring keeps the
                // newline, and trim removes it.
                for (String str: stringSet) {
                    if (str.startsWith(label + "\n") ) {
                        importance = str.substring(str.indexOf("\n")).trim();
                        break;
                    }
                }
                try {
                    imp = Integer.parseInt(importance);
                } catch (Exception ignored) {}
            } else {
                label = "";
            }
            // stripBrackets drops the first and last characters without checking that they are
            // brackets.
            String name = stripBrackets(subs[2]);
            String location = stripBrackets(subs[3]);
            if (!location.isEmpty() ) {
                html += "<strong>" + getResources().getString(R.string.alert_msg_at).replace("_X_", "</strong>" + location + "<strong>") + "</strong><br>";
            }
            String coord = subs[4] == null ? "" : subs[4].replace("[","").replace("]","").trim();
            String message = subs[5];
            if (message!=null) {
                message = message.trim();
                if (!message.isEmpty()) html = html + message;
            }
            // The collapsed notification text joins the HTML lines with commas, while the expanded
            // style keeps the line breaks.
            notification = html.replaceAll("<br>", ", ");
            // The item keeps the parsed, non-zero time and the full SMS text, and it is saved even
            // when muted.
            AlertItem item = new AlertItem(name, sender, time, label, imp, location, coord, message);
            item.setSms(s.toString());
            dbManager.saveAlert(item);
            // sourceType 1 lets a following online alert reuse this alert's intent and builder in
            // onStartCommand.
            this.sourceType = 1;
            if (!settings.getBoolean("muted", false)) buildAndSend(item, time, name, html, notification, imp); /* As usual, builds and dispatches */
            else stopAlert();
        } else if (subs[1] != null && subs[1].startsWith("[") ) {
            if (!settings.getBoolean("muted", false)) {
                // In the short form, the second line holds the bracketed name and no item is
                // saved.
                String name = stripBrackets(subs[1]);
                String html = "<strong>" + getResources().getString(R.string.initial_alert)  + "</strong>";
                int imp = 9; // the importance whose colour is rgb(255, 36, 0)
                buildAndSend(null, System.currentTimeMillis(),name, html, html, imp);
            } else stopAlert();
        } else stopAlert();
    }

    private static String stripBrackets(String s) {
        // Input that is null or shorter than two characters gives an empty string; "[Ann]" gives
        // "Ann" and "[]" gives "".
        if (s == null || s.length() < 2) return "";
        return s.substring(1, s.length() - 1).trim();
    }

    /**
     * Called at the end of the AlertMessageBuilder processing (from every build type). Builds the notification and starts the alert sound
     * @param time the alert time in milliseconds
     * @param html the formatted (HTML) alert
     * @param notification the alert with line breaks replaced by commas, shown as the notification text
     * @param imp Integer, used to color the notification
     */

    public void buildAndSend(AlertItem item, long time, String name, String html, String notification, int imp) {
        Notification notif;
        // An alert more than 15 minutes old gets only a missed-alert notice; for example, 20
        // minutes old yields diff 20 for the _X_ text. This check comes before the mute, schedule
        // and day checks, so a muted device still receives the notice for online alerts. The
        // service stops without sound, observer or alert builder.
        if (System.currentTimeMillis() - time > 15 * 60 * 1000) {
            long diff = System.currentTimeMillis() - time;
            diff = diff / 1000;
            diff = diff / 60;
            Intent intent = new Intent(this, RecentsActivity.class);
            // Tapping the notice brings RecentsActivity to the front, and auto-cancel removes the
            // notice after the tap.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,  intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "alert_notif");
            builder.setContentTitle(getString(R.string.missed_alert_t));
            builder.setContentText(getString(R.string.missed_alert_d).replace("_X_", String.valueOf(diff)));
            builder.setSmallIcon(R.drawable.fire_warn);
            builder.setLargeIcon((android.graphics.Bitmap) null);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setColor(Color.argb((float) 1, (float) 0.5, (float) 0.5, (float) 0.5));
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setContentIntent(pendingIntent);
            notif = builder.build();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(2, notif);
            stopForeground(true);
            stopSelf();
            return;
        }

        // LOUD NOTIFICATION
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Any earlier observer is removed first, so repeated alerts on one instance do not stack
        // observers.
        if (volumeObserver != null) getContentResolver().unregisterContentObserver(volumeObserver);
        volumeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                int audioManagerVolume = 0;
                // Sums the music (3), notification (5) and ring (2) stream volumes. Turning music
                // to zero, or the sum dropping below volumeThreshold, silences the alert. The
                // observer watches all of Settings.System, so it re-checks on any system setting
                // change.
                audioManagerVolume += audioManager.getStreamVolume(3);
                audioManagerVolume += audioManager.getStreamVolume(5);
                audioManagerVolume += audioManager.getStreamVolume(2);
                if (audioManagerVolume < volumeThreshold || audioManager.getStreamVolume(3) == 0) stopAlert();
            }
        };
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        AssetFileDescriptor afd = null;
        // The player is reused across alerts on this instance; stopAlert releases it and sets the
        // field to null.
        if (mediaPlayer ==null) mediaPlayer = new MediaPlayer();
        int sound = 0;
        Calendar cal = Calendar.getInstance();
        // Minute of day, from 0 to 1439. With the schedule on, the alert sounds only inside
        // [sch_time_min, sch_time_max], ends included. When min > max the window wraps past
        // midnight, so 1320 to 360 accepts 60. Equal bounds pass neither test and block the alert,
        // and with the schedule off every minute is allowed.
        int min = cal.get(Calendar.HOUR_OF_DAY)*60 + cal.get(Calendar.MINUTE);
        int minSetting = settings.getInt("sch_time_min",0);
        int maxSetting = settings.getInt("sch_time_max",1440-1);
        boolean working_time;
        if (settings.getBoolean("sch_time", false) && ((minSetting<maxSetting && min >= minSetting && min <= maxSetting) || (minSetting>maxSetting && (min >= minSetting || min <= maxSetting) ))) {
            working_time = true;
        } else if (settings.getBoolean("sch_time", false)) {
            working_time = false;
        } else {
            working_time = true;
        }
        // Calendar counts Sunday as 1, so this maps Monday to 1 and Sunday to 7, matching the
        // digits in sch_day; "1234567" allows every day.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1; if (day == 0) day = 7;
        boolean working_day = settings.getString("sch_day", "1234567").contains(String.valueOf(day));
        int c;
        // Importance 0 to 3 runs from green to yellow, with red = imp/3·255, so 3 gives
        // rgb(255,255,0). Importance 4 to 10 runs from yellow to red, with green = (7 − (imp −
        // 3))/7·255, so 4 gives 219, 9 gives 36 and 10 gives 0.
        if (imp <= 3) {
            c = Color.rgb(Math.round((float) imp / 3 * 255), 255, 0);
        } else {
            c = Color.rgb(255, Math.round((7 - (float) (imp-3)) / 7 * 255), 0);
        }
        // When muted, outside the time window or on an excluded weekday, there is no sound and the
        // service stops.
        if (settings.getBoolean("muted", false) || !working_time || !working_day) stopAlert();
        else {
            // volume_max on selects the music content type; off selects sonification.
            if (settings.getBoolean("volume_max", true))
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            else
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            // Each sound choice pairs a raw audio resource with a vibration pattern: a 0 ms wait,
            // then alternating on and off times in milliseconds. Values without a case use the
            // first sound.
            sound = settings.getInt("notif_sound",0);
            switch (sound) {
                case 0 :
                default:
                    vibrationPattern = new long[]{0, 300, 260, 300, 260, 300};
                    afd = getResources().openRawResourceFd(R.raw.one);
                    break;
                case 1 :
                    vibrationPattern = new long[]{0, 220, 80, 220};
                    afd = getResources().openRawResourceFd(R.raw.two);
                    break;
                case 2 :
                    vibrationPattern = new long[]{0, 520, 280, 520, 280, 520};
                    afd = getResources().openRawResourceFd(R.raw.three);
                    break;
                case 3 :
                    vibrationPattern = new long[]{0, 520, 100, 520};
                    afd = getResources().openRawResourceFd(R.raw.four);
                    break;
                case 4 :
                    vibrationPattern = new long[]{0, 680, 320, 680, 320, 680};
                    afd = getResources().openRawResourceFd(R.raw.five);
                    break;
                case 5 :
                    vibrationPattern = new long[]{0, 560, 140, 560};
                    afd = getResources().openRawResourceFd(R.raw.six);
                    break;
                case 6 :
                    vibrationPattern = new long[]{0, 550, 350, 550, 350, 550};
                    afd = getResources().openRawResourceFd(R.raw.seven);
                    break;
                case 7 :
                    vibrationPattern = new long[]{0, 550, 100, 550};
                    afd = getResources().openRawResourceFd(R.raw.eight);
                    break;
                case 8 :
                    vibrationPattern = new long[]{0, 360, 240, 360, 240, 1060};
                    afd = getResources().openRawResourceFd(R.raw.nine);
                    break;
                case 9 :
                    vibrationPattern = new long[]{0, 360, 120, 1060};
                    afd = getResources().openRawResourceFd(R.raw.ten);
                    break;
                case 10 :
                    vibrationPattern = new long[]{0, 530, 270, 530, 270, 530};
                    afd = getResources().openRawResourceFd(R.raw.eleven);
                    break;
                case 11 :
                    vibrationPattern = new long[]{0, 520, 130, 520};
                    afd = getResources().openRawResourceFd(R.raw.twelve);
                    break;
                // -1 plays a user file, named by custom_notif_sound, from the app files directory.
                // If the setting is missing or opening the file fails, the first sound is used. On
                // success this branch sets the data source and starts preparation itself, leaving
                // afd null.
                case -1 : if (settings.getString("custom_notif_sound", null) != null) {
                    FileInputStream i = null;
                    try {
                        File file = new File(getFilesDir(), settings.getString("custom_notif_sound", null));
                        i = new FileInputStream(file);
                        mediaPlayer.setDataSource(i.getFD());
                        vibrationPattern = new long[]{0, 300, 260, 300, 260, 300};
                        mediaPlayer.prepareAsync();
                        i.close();
                        break;
                    } catch (Exception e) {
                        if (i != null) try { i.close(); } catch (Exception ignored) {}
                        android.util.Log.e("qvkrimp", "AlertMessageBuilder FILE NOT FOUND when playing custom notification " + settings.getString("custom_notif_sound", null), e);
                        vibrationPattern = new long[]{0, 300, 260, 300, 260, 300};
                        afd = getResources().openRawResourceFd(R.raw.one);
                        break;
                    }
                } else {
                    vibrationPattern = new long[]{0, 300, 260, 300, 260, 300};
                    afd = getResources().openRawResourceFd(R.raw.one);
                    break;
                }
            }

            // Stored in the field so stopAlert can cancel any vibration.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            /* Intent opened from the notification, kept in a field so that a later docPath can be added to it */
            this.intent = new Intent(this, AlertActivity.class);
            // item is null for the short SMS form, which puts no item JSON.
            this.intent.putExtra("item", item == null ? null : gson.toJson(item));
            this.intent.putExtra("from_notif", true);
            if (this.docPath != null) this.intent.putExtra("docPath", this.docPath);
            // Request code 0 with FLAG_UPDATE_CURRENT matches the PendingIntent that the online
            // branch of onStartCommand later rebuilds to update its extras.
            PendingIntent openIntent = PendingIntent.getActivity(this, 0, this.intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Intent delIntent = new Intent(this, AlertMessageBuilder.class);
            delIntent.setAction("qvkrfire.alert_delete");
            // Dismissing the notification sends alert_delete back to this service, which stops the
            // sound.
            PendingIntent deletePendingIntent = PendingIntent.getService(this, 1, delIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "alert_notif");
            builder.setContentTitle(getResources().getString(R.string.alert) + " " + getResources().getString(R.string.alert_msg_from).replace("_X_", name));
            builder.setContentText(Html.fromHtml(notification, Html.FROM_HTML_MODE_LEGACY));
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            builder.setStyle(style);
            builder.setSmallIcon(R.drawable.fire_warn);
            builder.setLargeIcon((android.graphics.Bitmap) null);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setColor(c);
            // Not auto-cancelled, so a tap leaves it in place, and setWhen shows the alert's own
            // time rather than the time it was posted.
            builder.setAutoCancel(false);
            builder.setOnlyAlertOnce(false);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setWhen(time);
            builder.setContentIntent(openIntent);
            builder.setDeleteIntent(deletePendingIntent);
            // Stored so onStartCommand can add the participate action and post the notification
            // again under id 2.
            this.notificationBuilder = builder;
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // An online alert with a document path gets a participate action that starts
            // OngoingAlertService in the foreground with that path.
            if (this.docPath != null && !this.docPath.isEmpty()) {
                Intent actionIntent = new Intent(this, OngoingAlertService.class);
                actionIntent.putExtra("docPath", this.docPath);
                actionIntent.setAction("qvkrfire.ong_start");
                PendingIntent actionPendingIntent = PendingIntent.getForegroundService(this, 4, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Action action = new NotificationCompat.Action(0, getResources().getString(R.string.notif_ongoing_participate), actionPendingIntent);
                notificationBuilder.addAction(action);
            }
            AssetFileDescriptor finalAfd = afd;
            // Preparation runs asynchronously. AlertPreparedListener gets the prepared player, and
            // AlertLoopListener gets loop_count, a one-element array starting at 0, for its
            // completion callbacks.
            mediaPlayer.setOnPreparedListener(new AlertPreparedListener(this));
            final int[] loop_count = {0};
            mediaPlayer.setOnCompletionListener(new AlertLoopListener( this, loop_count));
            try {
                mediaPlayer.setDataSource(finalAfd.getFileDescriptor(), finalAfd.getStartOffset(), finalAfd.getLength());
                // Closing right after setDataSource is allowed, since the player holds its own
                // reference to the data.
                finalAfd.close();
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                if (finalAfd != null) try { finalAfd.close(); } catch (Exception ignored) {}
                android.util.Log.e("qvkrimp", "AlertMessageBuilder buildAndSend", e);
            }

        }
    }

    /**
     * Builds the alert from the data map of an online alert.
     * @param map the content Map received
     */

    public void buildFromMap(Map<String, String> map) {
        // Missing keys give null fields. A missing or non-numeric time falls back to now, and a
        // missing or non-numeric imp falls back to 3.
        String senderName = map.get("senderName");
        String senderNum = map.get("senderNum");
        String label = map.get("label");
        String location = map.get("location");
        String message = map.get("message");
        this.docPath = map.get("docPath");
        long  date;
        try { date = Long.parseLong(map.get("time")); } catch (Exception e) { date = System.currentTimeMillis();}
        int importance = 3;
        try { importance = Integer.parseInt(map.get("imp")); } catch (Exception ignored) {}
        String coordinates = map.get("coords");
        AlertItem item = new AlertItem(senderName, senderNum, date, label, importance, location, coordinates, message);
        // Saved before the 0 check below, so a time of 0 is stored as is and the recents list
        // shows " - ", while the notification uses the current time.
        dbManager.saveAlert(item);    /* save to database */
        if (date==0) date = System.currentTimeMillis();
        String html = "";
        // Unlike build, an online alert adds no label line to the HTML, only location and message.
        if (location!=null && !location.isEmpty()) html += "<strong>" + getResources().getString(R.string.alert_msg_at).replace("_X_", "</strong>" + location + "<strong>") + "</strong><br>";
        if (message!=null && !message.isEmpty())  html = html + message;
        String notif = html.replaceAll("<br>", ", ");
        // sourceType 2 keeps the online branch of onStartCommand from posting again when a later
        // online alert arrives.
        this.sourceType = 2;
        buildAndSend(item, date, senderName, html, notif, importance);
    }

    public final void stopAlert() {
        // Restores the music stream volume only when one was saved.
        if (savedVolume.get() != -1) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume.get(), 0);
        }
        if (vibrator != null)  vibrator.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (volumeObserver != null)  {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
        if (notificationManager != null) {
            // Only the foreground placeholder, id 3, is cancelled here; the alert notification
            // under id 2 stays until it is dismissed.
            notificationManager.cancel(3);
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters here for stops that bypass stopAlert, such as the delete branch when no
        // player exists.
        if (volumeObserver != null) {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup in this service, notification strings included, goes through the
        // context returned by QvkrUtils.applyLanguage.
        super.attachBaseContext(QvkrUtils.applyLanguage(newBase));
    }

}
