/*
 * Click handler for two submit buttons, chosen by which constructor built it. Both constructors
 * store their arguments in shared Object fields that onClick casts back by mode. Mode 0 builds a
 * phone number from the chosen country code and the typed digits, then starts email sign-up on the
 * login activity. Mode 1 builds a marker entry from the map's selected annotation and the dialog
 * inputs. It disables the dialog and appends the entry to a hydrants document, passing the outcome
 * to MarkerAddCompleteListener.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object codesOrType;
    public final Object indexOrLayout;
    public final EditText editText;
    public final Object emailOrCancel;
    public final Object passwordOrConfirm;
    public final Object nameOrDialog;

    public SubmitClickListener(LoginActivity loginActivity, ArrayList countryCodes, AtomicInteger codeIndex, EditText phoneEdit, String email, String password, String name) {
        this.mode = 0;
        this.owner = loginActivity;
        this.codesOrType = countryCodes;
        // The index is read at click time, so changes made to the shared AtomicInteger after
        // construction are seen.
        this.indexOrLayout = codeIndex;
        this.editText = phoneEdit;
        this.emailOrCancel = email;
        this.passwordOrConfirm = password;
        this.nameOrDialog = name;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) owner;
                ArrayList countryCodes = (ArrayList) this.codesOrType;
                AtomicInteger codeIndex = (AtomicInteger) this.indexOrLayout;
                String email = (String) this.emailOrCancel;
                String password = (String) this.passwordOrConfirm;
                String name = (String) this.nameOrDialog;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // For example, code "+40" and typed "712 345 678" give "+40712 345 678", and all
                // spaces are removed before sign-in. An index outside countryCodes throws
                // IndexOutOfBoundsException.
                String phone = (String) countryCodes.get(codeIndex.get()) + this.editText.getText().toString();
                loginActivity.socialButtonsContainer = null;
                loginActivity.signInWithEmail(email, password, name, phone.replaceAll(" ", ""));
                return;
            default:
                MapFragment mapFragment = (MapFragment) owner;
                // Only element 0 of the array is read, and it is read at click time, so a type
                // chosen after construction is used.
                int[] iArr = (int[]) this.codesOrType;
                LinearLayout linearLayout = (LinearLayout) this.indexOrLayout;
                Button button = (Button) this.emailOrCancel;
                Button button2 = (Button) this.passwordOrConfirm;
                Dialog dialog = (Dialog) this.nameOrDialog;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                HashMap hashMap = new HashMap();
                PointAnnotation[] annotations = mapFragment.selectedHolder;
                // Coordinates are stored as one "lat;lon" string, so 44.4 and 26.1 give
                // "44.4;26.1". Only the first selected annotation is used.
                hashMap.put("c", ((Point) annotations[0].geometry).latitude() + ";" + ((Point) annotations[0].geometry).longitude());
                hashMap.put("u", mapFragment.currentUser.getUid());
                hashMap.put("d", editText.getText().toString().trim());
                int type = iArr[0];
                // Type 0 leaves out the t key, so the stored entry then has only c, u and d.
                if (type != 0) {
                    hashMap.put("t", String.valueOf(type));
                }
                if (mapFragment.firestore == null) {
                    mapFragment.firestore = FirebaseFirestore.getInstance();
                }
                String pendingText = mapFragment.pendingText;
                // The target document id is built from pendingText. When it is missing, the save
                // stops with an error toast before any input is disabled.
                if (pendingText == null || pendingText.isEmpty()) {
                    Context context = mapFragment.activity;
                    Toast.makeText(context, context.getResources().getString(R.string.E_save_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Inputs are disabled before the write so the entry cannot be submitted again
                // while it is pending. These same views are handed to MarkerAddCompleteListener.
                editText.setEnabled(false);
                linearLayout.setEnabled(false);
                button.setEnabled(false);
                button2.setEnabled(false);
                DocumentReference document = mapFragment.firestore.collection("hydrants").document("ro_" + mapFragment.pendingText);
                // arrayUnion adds the map only if no equal element is already in the array.
                // lastUpdate is set in seconds. Firestore's update fails if the ro_ document does
                // not exist.
                document.update("hydrants", FieldValue.arrayUnion(hashMap), "lastUpdate", System.currentTimeMillis() / 1000).addOnCompleteListener(new MarkerAddCompleteListener(mapFragment, editText, iArr, hashMap, dialog, linearLayout, button, button2));
                return;
        }
    }

    public SubmitClickListener(MapFragment mapFragment, EditText descriptionEdit, int[] selectedType, LinearLayout posLayout, Button cancelButton, Button confirmButton, Dialog dialog) {
        this.mode = 1;
        this.owner = mapFragment;
        this.editText = descriptionEdit;
        this.codesOrType = selectedType;
        this.indexOrLayout = posLayout;
        this.emailOrCancel = cancelButton;
        this.passwordOrConfirm = confirmButton;
        this.nameOrDialog = dialog;
    }
}
