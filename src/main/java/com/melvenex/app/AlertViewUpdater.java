/*
 * Runs deferred UI work picked by an int mode, with its inputs passed as three untyped objects
 * that each branch casts back. Mode 0 parses an alert from JSON and fills every section of
 * AlertActivity. It shows or hides each row depending on whether its data is present. It also
 * starts Firestore lookups for participants and wires the location, participants and end-alert
 * buttons. Any other mode rearranges a two-button layout when the buttons are too wide for the
 * screen.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.firebase.firestore.Source;

/**
 * The meaning of first, second and third depends on mode, so callers must pass objects of the
 * types each branch casts to, or the cast fails at run time.
 */
public final class AlertViewUpdater implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public AlertViewUpdater(Object first, Object second, Object third, int mode){
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run(){
        switch (mode){
            // This branch reads measured button widths, so it must run after layout, for example
            // when posted to a view.
            default:{
                DialogShower dialogShower = (DialogShower)first;
                Context context = (Context)second;
                LinearLayout layout = (LinearLayout)third;
                int btn1Width = dialogShower.buttonNext.getWidth();
                int btn2Width = dialogShower.buttonBack.getWidth();
                double windowWidth = context.getResources().getDisplayMetrics().widthPixels;
                // For example, on a 1080-pixel-wide screen, two buttons of 300 and 250 pixels (550
                // in total, at least 540) switch the row to vertical and drop the spacer.
                if(btn1Width + btn2Width >= windowWidth*0.5){
                    layout.setOrientation(LinearLayout.VERTICAL);
                    View space1 = layout.findViewById(R.id.space1);
                    layout.removeView(space1);
                }
                break;
            }
            case 0:{
                AlertActivity activity = (AlertActivity)first;
                String json = (String)second;
                Intent intent = (Intent)third;
                Gson gson = new Gson();
                // Gson fills the AlertItem from the JSON; a null or empty string gives a null item
                // and the next line throws.
                AlertItem item = gson.fromJson(json, AlertItem.class);
                // A date of 0 hides the row; otherwise the value is divided by 1000 before both
                // the absolute and the relative formatting.
                if (item.getDate() != 0) {
                    String date = DateTimeManager.toStringFormatted(item.getDate()/1000);
                    date += "\n(" + DateTimeManager.toStringAgo(activity, item.getDate()/1000) + ")";
                    activity.dateText.setText(date);
                    activity.dateLayout.setVisibility(View.VISIBLE);
                }else {
                    activity.dateLayout.setVisibility(View.GONE);
                }
                // For name "Ann" and number "555" the text is "Ann\n(555)". With only the number
                // it is "(555)", and with only the name it is "Ann".
                if ((item.getSenderName()!= null && !item.getSenderName().isEmpty()) || (item.getSenderNum() != null && !item.getSenderNum().isEmpty())) {
                    String from = "";
                    if (item.getSenderName()!= null && !item.getSenderName().isEmpty())
                        from = item.getSenderName();
                    if (item.getSenderNum() != null && !item.getSenderNum().isEmpty()) {
                        if (!from.isEmpty())
                            from += "\n";
                        from += "(" + item.getSenderNum() + ")";
                    }
                    activity.fromText.setText(from);
                    activity.fromLayout.setVisibility(View.VISIBLE);
                }else {
                    activity.fromLayout.setVisibility(View.GONE);
                }
                if(item.getLabel() != null && !item.getLabel().isEmpty()) {
                    activity.typeText.setText(item.getLabel());
                    activity.typeLayout.setVisibility(View.VISIBLE);
                }else {
                    activity.typeLayout.setVisibility(View.GONE);
                }
                activity.importanceText.setText(String.valueOf(item.getImportance()));
                int importanceColor;
                // Colour runs from green to yellow to red. Importance 0 gives (0,255,0) and 3
                // gives (255,255,0). Above 3 green falls by 1/7 per step, so 4 gives (255,219,0)
                // and 10 gives (255,0,0).
                if (item.getImportance() <= 3)
                    importanceColor = Color.rgb(Math.round(255f * item.getImportance() / 3f), 255, 0);
                else
                    importanceColor = Color.rgb(255, Math.round(255f * (7f - (item.getImportance()-3)) / 7f), 0);
                activity.importanceText.setTextColor(importanceColor);
                // The row shows if either a location or coordinates exist. Coordinates are applied
                // second, so their map URI replaces the one built from the location text.
                if ((item.getLocation() != null && !item.getLocation().isEmpty()) || (item.getCoords() != null && !item.getCoords().isEmpty())) {
                    Intent mapItent = new Intent();
                    if (item.getLocation() != null && !item.getLocation().isEmpty()){
                        activity.locationText.setText(item.getLocation());
                        mapItent.setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(item.getLocation())));
                    }else {
                        // With coordinates only, the text shows "-" but the button still opens the
                        // map at the coordinates.
                        activity.locationText.setText("-");
                    }
                    if (item.getCoords() != null && !item.getCoords().isEmpty()){
                        mapItent.setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(item.getCoords().replace(" ", ","))));
                    }
                    activity.locationButton.setOnClickListener(new AlertIntentClickListener(activity, mapItent, 1));
                    activity.locationLayout.setVisibility(View.VISIBLE);
                }else {
                    activity.locationLayout.setVisibility(View.GONE);
                }
                if (item.getMessage() != null && !item.getMessage().isEmpty()) {
                    activity.messageText.setText(item.getMessage());
                    activity.messageLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.messageLayout.setVisibility(View.GONE);
                }
                // A non-null but empty users map still shows the row, with a count of 0.
                if (item.getUsers() != null) {
                    activity.participantsText.setText(String.valueOf(item.getUsers().size()));
                    activity.participantsLayout.setVisibility(View.VISIBLE);
                }else {
                    activity.participantsLayout.setVisibility(View.GONE);
                }
                if (item.getUsers() != null && !item.getUsers().isEmpty()) {
                    // The list is cleared so that running this again does not keep names from an
                    // earlier load.
                    activity.participants.clear();
                    for (String key : item.getUsers().keySet()) {
                        // The key "0" is mapped to the sender's uid before the user document is
                        // fetched. One Firestore read is started per key.
                        if (key.equals("0"))
                            key = item.getSenderUid();
                        activity.firestore.collection("users").document(key).get(Source.DEFAULT)
                                .addOnSuccessListener(new LocationSuccessListener(activity, 0));
                    }
                    // Mode 1 takes the default branch of AlertClickListener, which opens the
                    // participants dialog; the button is only wired when there is at least one
                    // user.
                    activity.participantsListButton.setOnClickListener(new AlertClickListener(activity, 1));
                }
                // Only the alert's sender gets the end-alert button and the SMS row. For anyone
                // else these views keep whatever visibility they had, as there is no else branch.
                if (item.getSenderUid() != null && item.getSenderUid().equals(activity.currentUser.getUid())){
                    activity.participateLayout.setVisibility(View.VISIBLE);
                    activity.participateButton.setText(R.string.end_alert);
                    activity.participateButton.setOnClickListener(new AlertIntentClickListener(activity, intent, 2));
                    if (item.getSms() != null && !item.getSms().isEmpty()){
                        activity.smsText.setText(item.getSms());
                        activity.smsLayout.setVisibility(View.VISIBLE);
                    }else {
                        activity.smsLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }
}
