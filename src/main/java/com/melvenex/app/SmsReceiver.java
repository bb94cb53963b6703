/*
 * Broadcast receiver that watches incoming SMS and, when the permission to post notifications is
 * granted, passes alert-tagged messages with their sender to AlertMessageBuilder as a foreground
 * service.
 */
package com.melvenex.app;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.Objects;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        QvkrUtils.applyLanguage(context);

        context.getSharedPreferences("settings", Context.MODE_PRIVATE);

		// Forward alert SMS bodies to AlertMessageBuilder
		if (Objects.equals(intent.getAction(), "android.provider.Telephony.SMS_RECEIVED") &&
				androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

			// A long SMS arrives as several parts, which this array holds in order.
			SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);

            // Only the first part is tested for the prefix, so the tag must open the message.
            if(smsMessages[0].getMessageBody().startsWith("[QVKR ALERT]")) {
                Log.d("qvkrimp", "SmsReceiver ALERT RECEIVED");
                // The parts are joined in order to rebuild the full body before it is passed on.
                StringBuilder sb = new StringBuilder();
                for (SmsMessage smsMsg : smsMessages)
                    sb.append(smsMsg.getMessageBody());
                String sender = smsMessages[0].getOriginatingAddress();
                Intent msgBuilderIntent = new Intent(context, AlertMessageBuilder.class);
                msgBuilderIntent.setAction("qvkrfire.sms_alert");
                msgBuilderIntent.putExtra("sb", sb.toString())
                        .putExtra("sender", sender);
                // Started as a foreground service, which on Android requires AlertMessageBuilder
                // to call startForeground soon after it starts.
                context.startForegroundService(msgBuilderIntent);

            }
        }
	}
}
