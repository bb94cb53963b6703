/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is passed to the
 * AlertMessageBuilder foreground service as an alert, and a new token is saved locally and on the
 * user's Firestore document. Before starting the service, the display language is resolved from
 * the "settings" preferences and applied, so the service intent is built on a context in that
 * language.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessageReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        SharedPreferences prefs = getSharedPreferences("settings",0);

        final Context context = getApplicationContext();
        // Without the notification permission the message is dropped and no alert is produced.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=  PackageManager.PERMISSION_GRANTED) return;

        Map<String, String> data = message.getData();

        Configuration configuration = context.getResources().getConfiguration();

        String lang = prefs.getString("lang",  "def");

        // "def" means follow the device language, which is used only if it appears in
        // R.array.lang. Otherwise English is used; for example, an unlisted device language "fr"
        // becomes "en".
        if (lang.equals("def")) {
            lang = Locale.getDefault().getLanguage();

            String[] langs = context.getResources().getStringArray(R.array.lang);

            boolean flag = true;
            for (String s: langs) {
                if (s.toString().equals(lang)) {
                    flag = false;
                    break;
                }
            }
            if (flag) lang = "en";
        }

        final Locale locale = new Locale(lang);

        configuration.setLocale(locale);
        final Context localeContext = context.createConfigurationContext(configuration);

        // Also switches this service's own resources to the chosen locale, in addition to the
        // separate localeContext.
        getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        Log.d("qvkrimp", "MessageReceiver ALERT RECEIVED");

        Intent serviceIntent = new Intent(localeContext, AlertMessageBuilder.class);
        serviceIntent.setAction("qvkrfire.online_alert");
        // Copied into a HashMap so the payload can travel as a Serializable extra.
        serviceIntent.putExtra("data", new HashMap<>(data));
        try {
            // A start failure is only logged, and that alert is lost.
            context.startForegroundService(serviceIntent);
        } catch (Exception e) {
            Log.e("qvkrimp", "AlertMessageBuilder startForeground error", e);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {

        SharedPreferences prefs = getSharedPreferences("settings",0);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // The token is saved locally first so it is kept even when nobody is signed in. The
        // Firestore update runs only for a signed-in user, and a failed update goes to
        // ErrorLogListener.
        prefs.edit().putString("msgtoken", token).apply();

        if (auth.getCurrentUser() == null) return;

        firestore.collection("users").document(auth.getCurrentUser().getUid()).update("msgtoken", token)
                .addOnSuccessListener(new VoidSuccessListener())
                .addOnFailureListener(new ErrorLogListener(1));
    }
}
