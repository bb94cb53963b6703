package com.melvenex.app;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Click handler for two dialogs, with the Object fields cast by mode. Mode 0 submits email sign-in
 * from LoginActivity; mode 1 saves a map marker from MapFragment.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object optionsOrType;
    public final Object indexOrLayout;
    public final EditText editText;
    public final Object textOrButton;
    public final Object textOrButton2;
    public final Object textOrDialog;

    public SubmitClickListener(LoginActivity loginActivity, ArrayList arrayList, AtomicInteger atomicInteger, EditText editText, String str, String str2, String str3) {
        this.mode = 0;
        this.owner = loginActivity;
        this.optionsOrType = arrayList;
        this.indexOrLayout = atomicInteger;
        this.editText = editText;
        this.textOrButton = str;
        this.textOrButton2 = str2;
        this.textOrDialog = str3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) obj;
                ArrayList arrayList = (ArrayList) this.optionsOrType;
                AtomicInteger atomicInteger = (AtomicInteger) this.indexOrLayout;
                String str = (String) this.textOrButton;
                String str2 = (String) this.textOrButton2;
                String str3 = (String) this.textOrDialog;
                int i2 = LoginActivity.NO_VALUE;
                view.performHapticFeedback(6);
                // The option at the current index is prefixed to the typed text, and all spaces
                // are dropped: "A" and "12 34" give "A1234". The index must be within the list.
                String str4 = (String) arrayList.get(atomicInteger.get()) + this.editText.getText().toString();
                loginActivity.socialButtonsContainer = null;
                loginActivity.signInWithEmail(str, str2, str3, str4.replaceAll(" ", ""));
                return;
            default:
                MapFragment mapFragment = (MapFragment) obj;
                int[] iArr = (int[]) this.optionsOrType;
                LinearLayout linearLayout = (LinearLayout) this.indexOrLayout;
                Button button = (Button) this.textOrButton;
                Button button2 = (Button) this.textOrButton2;
                Dialog dialog = (Dialog) this.textOrDialog;
                view.performHapticFeedback(6);
                HashMap hashMap = new HashMap();
                oc.c_2[] annotations = mapFragment.selectedHolder;
                // Stored as "latitude;longitude" from the first annotation, e.g. "44.5;26.1". An
                // empty annotation array throws here.
                hashMap.put("c", ((Point) annotations[0].c).latitude() + ";" + ((Point) annotations[0].c).longitude());
                hashMap.put("u", mapFragment.currentUser.getUid());
                EditText editText = this.editText;
                hashMap.put("d", editText.getText().toString().trim());
                int type = iArr[0];
                // Type 0 leaves out the "t" key entirely.
                if (type != 0) {
                    hashMap.put("t", String.valueOf(type));
                }
                if (mapFragment.firestore == null) {
                    mapFragment.firestore = FirebaseFirestore.getInstance();
                }
                String pendingText = mapFragment.pendingText;
                // Without pendingText there is no document ID. The save stops before any input is
                // disabled, so the dialog stays editable.
                if (pendingText == null || pendingText.isEmpty()) {
                    Context context = mapFragment.activity;
                    Toast.makeText(context, context.getResources().getString(R.string.E_save_failed), 0).show();
                    return;
                }
                // Disabled so the marker cannot be submitted twice while the write is pending.
                editText.setEnabled(false);
                linearLayout.setEnabled(false);
                button.setEnabled(false);
                button2.setEnabled(false);
                DocumentReference document = mapFragment.firestore.collection("hydrants").document("ro_" + mapFragment.pendingText);
                // lastUpdate is in whole seconds: 5500 ms gives 5.
                document.update("hydrants", FieldValue.arrayUnion(hashMap), "lastUpdate", System.currentTimeMillis() / 1000).addOnCompleteListener(new MarkerAddCompleteListener(mapFragment, editText, iArr, hashMap, dialog, linearLayout, button, button2));
                return;
        }
    }

    public SubmitClickListener(MapFragment mapFragment, EditText editText, int[] iArr, LinearLayout linearLayout, Button button, Button button2, Dialog dialog) {
        this.mode = 1;
        this.owner = mapFragment;
        this.editText = editText;
        this.optionsOrType = iArr;
        this.indexOrLayout = linearLayout;
        this.textOrButton = button;
        this.textOrButton2 = button2;
        this.textOrDialog = dialog;
    }
}
