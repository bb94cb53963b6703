/*
 * Base activity that applies the chosen language to the context, sets fade transitions,
 * edge-to-edge drawing and portrait orientation, and makes both the toolbar home button and the
 * system back action close the screen through finishAfterTransition. Subclasses should call
 * super.onCreate before setContentView, because the window feature request must come before
 * content is added.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.transition.Fade;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    public Window window;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(QvkrUtils.applyLanguage(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null, so any saved instance state is not restored by the superclass.
        super.onCreate(null);
        window = getWindow();
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.setEnterTransition(new Fade());
        window.setExitTransition(new Fade());
        QvkrUtils.setEdgeToEdge(window);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Tied to this activity's lifecycle, so the callback stops receiving back events once the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Assumes the layout has a Toolbar with id toolbar; without one the cast or haptic call
        // fails.
        if (item.getItemId() == android.R.id.home) {
            ((Toolbar) findViewById(R.id.toolbar))
                    .performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
            finishAfterTransition();
        }
        // Returns true for every item, so menu items other than home are also reported as handled
        // here.
        return true;
    }

    public final androidx.activity.OnBackPressedCallback backPressedCallback =
            new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    BaseActivity.this.finishAfterTransition();
                }
            };
}
