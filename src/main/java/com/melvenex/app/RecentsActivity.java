/*
 * Lists recent alerts and opens one in AlertActivity. onCreate sets up the toolbar and hands
 * window insets for the background to RecentsInsetsListener. It posts ViewSetupRunnable on the
 * RecyclerView, so list setup runs on a later main-thread pass after onCreate returns. onItemClick
 * sends the clicked entry of items to AlertActivity as JSON.
 */
package com.melvenex.app;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RecentsActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public final DbManager dbManager = new DbManager(this);
    public final Gson gson = new Gson();
    public Toolbar toolbar;
    public ArrayList<AlertItem> items;
    public RecyclerView recyclerView;
    public TextView listHeader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recents);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recentsList);
        listHeader = findViewById(R.id.recentsListHeader);

        setSupportActionBar(toolbar);

        View mainCard = findViewById(R.id.background);

        ViewCompat.setOnApplyWindowInsetsListener(mainCard, new RecentsInsetsListener(this));

        recyclerView.post(new ViewSetupRunnable(this, 4));
    }

    /**
     * position must be a valid index into items. The item travels as a Gson JSON string under
     * "item", and the scene transition animates the move into AlertActivity.
     */
    public void onItemClick(View view, int position) {
        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
        Intent intent = new Intent(this, AlertActivity.class);
        Object clicked = items.get(position);
        intent.putExtra("item", gson.toJson(clicked));
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle();
        startActivity(intent, options);
    }
}
