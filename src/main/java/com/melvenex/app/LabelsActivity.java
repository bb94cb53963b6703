/*
 * Hosts three tabs, labels, locations and messages, that swap fragments in one container. onCreate
 * sets the layout and toolbar, installs a window insets listener on the root view and shows the
 * labels fragment first. Each tab button gets a listener that knows its tab index and the fragment
 * manager.
 */
package com.melvenex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.WeakHashMap;

public class LabelsActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView labelButton, locationButton, messageButton;

    public LabelsFragment labelsFragment;
    public LocationsFragment locationsFragment;
    public MessagesFragment messagesFragment;

    /**
     * Starts at 0 to match the labels fragment that onCreate shows first.
     */
    public int selectedTab = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_labels);

        toolbar = findViewById(R.id.toolbar);
        labelButton = findViewById(R.id.labelBut);
        locationButton = findViewById(R.id.locBut);
        messageButton = findViewById(R.id.mesBut);

        setSupportActionBar(toolbar);

        View rootView = findViewById(R.id.background);
        CallbackDispatcher insetsListener = new CallbackDispatcher(this, 3);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        labelsFragment = new LabelsFragment();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reordering lets the manager reorder the operations within this transaction; commit only
        // schedules it, so the fragment's view exists after the transaction runs, not when
        // onCreate returns.
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.replace(R.id.label_fragmentView, labelsFragment, null);
        fragmentTransaction.commit();

        labelButton.setOnClickListener(new LabelTabClickListener(this, fragmentManager, 0));
        locationButton.setOnClickListener(new LabelTabClickListener(this, fragmentManager, 1));
        messageButton.setOnClickListener(new LabelTabClickListener(this, fragmentManager, 2));
    }

    public final static int defaultValue = 0;
}
