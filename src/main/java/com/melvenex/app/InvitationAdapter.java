/*
 * Builds one list row per pending invitation, each a map of fields, showing its name, manager,
 * location and how long ago it was sent. Each row's accept, decline and ignore buttons are wired
 * to a shared click handler. The owning activity must be a MainActivity, since the constructor
 * casts to it and the rows use it for the relative time text. The user id and user document are
 * set from outside after construction.
 */
package com.melvenex.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.List;
import java.util.Map;

public class InvitationAdapter extends ArrayAdapter<Map<String, Object>> {
    public final MainActivity activity;
    public final LayoutInflater inflater;
    public String userId;
    public DocumentReference userDoc;
    public final FirebaseFunctions singleton = FirebaseFunctions.getInstance();

    public InvitationAdapter(Activity origin, int ignoredResource, List<Map<String, Object>> items) {
        super(origin, ignoredResource, items);

        activity = (MainActivity) origin;
        inflater = LayoutInflater.from(origin);

        FirebaseFirestore.getInstance();
    }

    public void setUserId(String userId1) {
        userId = userId1;
    }

    public void setUserDoc(DocumentReference userDoc1) {
        userDoc = userDoc1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, Object> invite = this.getItem(position);
        // A new row is inflated on every call and convertView is never reused, so each row starts
        // from the layout's defaults before it is hidden or filled.
        View clView = inflater.inflate(R.layout.item_invitations, parent, false);

        // Null items and items without an "id" are collapsed with GONE rather than skipped,
        // because the adapter must still return a view for every position.
        if (invite == null) {
            clView.setVisibility(View.GONE);
            return clView;
        }

        final String id = (String) invite.get("id");
        if (id == null) {
            clView.setVisibility(View.GONE);
            return clView;
        }

        TextView titleTxt = clView.findViewById(R.id.invite_item_title);
        TextView managerTxt = clView.findViewById(R.id.invite_item_manager);
        TextView locTxt = clView.findViewById(R.id.invite_item_loc);
        TextView timeTxt = clView.findViewById(R.id.invite_item_time);
        Button acceptBtn = clView.findViewById(R.id.invite_item_accept);
        Button declineBtn = clView.findViewById(R.id.invite_item_decline);
        Button ignoreBtn = clView.findViewById(R.id.invite_item_ignore);

        titleTxt.setText((String)invite.get("name"));
        managerTxt.setText((String)invite.get("managerName"));
        locTxt.setText((String)invite.get("location"));
        // The cast unboxes the stored value, so a missing "inviteTime" throws a
        // NullPointerException here.
        long inviteTime = (long) invite.get("inviteTime");
        timeTxt.setText(DateTimeManager.toStringAgo(activity, inviteTime));

        // All three buttons share one listener class and each gets the id and the full map; the
        // last argument picks the button, 0 for accept, 1 for decline and 2 for ignore.
        acceptBtn.setOnClickListener(new InvitationClickListener(this, id, invite, 0));
        declineBtn.setOnClickListener(new InvitationClickListener(this, id, invite, 1));
        ignoreBtn.setOnClickListener(new InvitationClickListener(this, id, invite, 2));

        return clView;
    }

}
