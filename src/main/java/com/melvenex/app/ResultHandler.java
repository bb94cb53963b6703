/*
 * Handles a successful Firestore task depending on mode, with its inputs passed as three untyped
 * objects. The default mode takes the user document read at login and updates or creates it. A
 * second Firestore write then hands off to login success and failure listeners. Mode 0 removes an
 * accepted invitation from its list, reports success, hides the loading screen and refreshes the
 * user document.
 */
package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

/**
 * The meaning of obj0, obj1 and obj2 depends on mode, and each branch casts them, so a caller that
 * passes the wrong types fails at run time.
 */
public final class ResultHandler implements OnSuccessListener {
    public final int mode;
    public final Object obj0;
    public final Object obj1;
    public final Object obj2;

    public ResultHandler(Object o0, Object o1, Object o2, int mode){
        this.mode = mode;
        obj0 = o0;
        obj1 = o1;
        obj2 = o2;
    }

    @Override
    public final void onSuccess(Object result){
        switch (mode){
            default:{
                LoginActivity mainActivity = (LoginActivity)obj0;
                DocumentReference userDocRef = (DocumentReference)obj1;
                FirebaseUser currentUserHolder = (FirebaseUser)obj2;
                DocumentSnapshot userDoc = (DocumentSnapshot)result;
                // When userDoc exists, only msgtoken is updated. Otherwise a full record is
                // written with name, email, token and lockedEmail 1, and a different success and
                // failure mode follows each path.
                if (userDoc.exists()){
                    // The token comes from settingsPrefs; if it was never stored, getString
                    // returns null and null is written.
                    String token = mainActivity.settingsPrefs.getString("msgtoken", null);
                    userDocRef.update("msgtoken", token)
                            .addOnSuccessListener(new LoginSuccessListener(mainActivity, 2))
                            .addOnFailureListener(new LoginFailureListener(mainActivity, 3));
                }else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("name", currentUserHolder.getDisplayName());
                    data.put("email", currentUserHolder.getEmail());
                    data.put("msgtoken", mainActivity.settingsPrefs.getString("msgtoken", null));
                    data.put("lockedEmail", 1);
                    // With SetOptions.merge, fields the document already has but that are not in
                    // this map are kept rather than removed.
                    userDocRef.set(data, SetOptions.merge())
                            .addOnSuccessListener(new LoginSuccessListener(mainActivity, 3))
                            .addOnFailureListener(new LoginFailureListener(mainActivity, 4));
                }
                break;
            }
            case 0:{
                InvitationAdapter adapter = (InvitationAdapter)obj0;
                Map<String,Object> invitation = (Map)obj1;
                LoadingShower loadingShower = (LoadingShower)obj2;
                // The invitation is removed before notifyDataSetChanged so the list redraws
                // without it.
                adapter.remove(invitation);
                adapter.notifyDataSetChanged();
                MainActivity activity = adapter.activity;
                Toast.makeText(activity, "SUCCESS", Toast.LENGTH_SHORT).show();
                loadingShower.showLoadingScreen(false);
                activity.userDocUpdate();
                break;
            }
        }
    }
}
