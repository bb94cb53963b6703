/*
 * Shows a single alert. It looks up the views and sets up the toolbar, then reads the launching
 * intent. A launch from a notification starts AlertMessageBuilder with the action
 * qvkrfire.alert_delete, and a non-empty docPath extra starts a Firestore fetch of that document.
 * The serialized item extra is required: without it the activity closes and shows a toast; with
 * it, filling the views is posted to the decor view.
 */
package com.melvenex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.model.ResourcePath;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class AlertActivity extends BaseActivity {

    /**
     * Both values are read when the activity object is constructed, before onCreate; currentUser
     * is null when nobody is signed in.
     */
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public final ArrayList participants = new ArrayList<>();
    public ArrayAdapter participantsAdapter;
    public Toolbar toolbar;
    public TextView typeText, importanceText, locationText, messageText, participantsText, fromText, dateText, smsText;
    public LinearLayout typeLayout, locationLayout, messageLayout, participantsLayout, fromLayout, dateLayout, smsLayout,
            participateLayout;
    public Button locationButton, appMapButton, participateButton;
    public ImageButton participantsListButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        // LOAD VIEWS
        {
            toolbar = findViewById(R.id.toolbar);
            typeText = findViewById(R.id.alertTypeText);
            typeLayout = findViewById(R.id.alertTypeLayout);
            importanceText = findViewById(R.id.alertImpText);
            locationText = findViewById(R.id.alertLocText);
            locationLayout = findViewById(R.id.alertLocLayout);
            messageText = findViewById(R.id.alertMesText);
            messageLayout = findViewById(R.id.alertMesLayout);
            participantsText = findViewById(R.id.alertParticipantsText);
            participantsLayout = findViewById(R.id.alertParticipantsLayout);
            fromText = findViewById(R.id.alertFromText);
            fromLayout = findViewById(R.id.alertFromLayout);
            dateText = findViewById(R.id.alertDateText);
            dateLayout = findViewById(R.id.alertDateLayout);
            smsText = findViewById(R.id.alertSmsText);
            smsLayout = findViewById(R.id.alertSmsLayout);
            locationButton = findViewById(R.id.alertLocBut);
            appMapButton = findViewById(R.id.alertAppMapBut);
            participateLayout = findViewById(R.id.participateLayout);
            participateButton = findViewById(R.id.participateBut);
            participantsListButton = findViewById(R.id.alertParticipantsListBut);
        }

        // SETUP ACTIONBAR
        {
            setSupportActionBar(toolbar);
            View containerLayout = findViewById(R.id.background);
            // Code 2 selects the window-insets handling in CallbackDispatcher for the background
            // view.
            CallbackDispatcher insetsListener = new CallbackDispatcher(this, 2);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(containerLayout, insetsListener);
        }

        // FETCH AND CHECK ALERT
        {
            Intent fragmentIntent = getIntent();
            boolean fromNotification = fragmentIntent.getBooleanExtra("from_notif", false);
            // from_notif defaults to false, so only intents that set it start the service.
            if (fromNotification) {
                Intent i = new Intent(this, AlertMessageBuilder.class);
                i.setAction("qvkrfire.alert_delete");
                startService(i);
            }
            // A fetch starts only when docPath is present, non-null and non-empty. The item extra
            // below is read either way.
            if (fragmentIntent.hasExtra("docPath") && fragmentIntent.getStringExtra("docPath") != null && !fragmentIntent.getStringExtra("docPath").isEmpty()) {
                String docPath = fragmentIntent.getStringExtra("docPath");
                // Build the document reference for the given path
                com.google.android.gms.common.internal.Preconditions.checkNotNull(docPath, "Provided document path must not be null.");
                // Makes sure the Firestore client is set up before a path-based reference is built
                // on this instance.
                this.firestore.ensureClientConfigured();
                // Only success is handled; ActivitySuccessHandler receives the intent and code 1.
                DocumentReference.forPath(ResourcePath.fromString(docPath), this.firestore)
                        .get(Source.DEFAULT)
                        .addOnSuccessListener(
                                new ActivitySuccessHandler(this, fragmentIntent, 1)
                        );
            }
            // INTENT CONTAINS THE ALERT ITEM
            String gson = fragmentIntent.getStringExtra("item");
            // finishAndRemoveTask only schedules the close, so the toast after it still runs and
            // appears.
            if ((gson == null) || (gson.isEmpty())) {
                finishAndRemoveTask();
                Toast.makeText(
                        AlertActivity.this,
                        getResources().getString(R.string.E_failed_load_simple),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // window is inherited rather than declared here. Posting to the decor view runs
                // AlertViewUpdater later on the main thread, with the raw item string and the
                // intent.
                window.getDecorView().post(
                        new AlertViewUpdater(this, gson, fragmentIntent, 0)
                );
            }
        }
    }
}
