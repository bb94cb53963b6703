/*
 * Runs the main screen: a navigation drawer around one fragment container that shows the home,
 * stations or map fragment. attachBaseContext applies the saved language and night mode before any
 * layout is built; onCreate then loads Firebase handles and preferences, binds the drawer views,
 * commits the home fragment and posts the rest of the setup to run after it. The fields are public
 * and shared with helper runnables and listeners that receive the activity, while currentFragment,
 * the fragment fields and the nav views are kept in step by resetSession and getCurrentFragment.
 * Background work runs one task at a time on backgroundExecutor.
 */
package com.melvenex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main user's activity
 * @see DrawerLayout
 * @see NavigationView
 * @see HomeFragment
 * @see StationsFragment
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Default for the "theme" setting, which attachBaseContext maps to following the system night
     * mode.
     */
    public static final int NO_FLAG = 0;
    public TextView navHome, navStations, navMap, navLocationLabel, navHistory, navStats, navCamera, navProfileManage, navSettings, navLogout, navHeaderName, navHeaderAddress, navFooterVersion, navFooterUpdate;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public LinearLayout headerLayout;
    public Toolbar toolbar;
    public PermissionManager permissionManager;
    public PopupShower popupShower;
    /**
     * Fallback returned by getCurrentFragment when the container holds nothing it can match to one
     * of the three fragment fields.
     */
    public Fragment currentFragment = null;
    public FragmentManager fragmentManager;
    public HomeFragment homeFragment;
    public StationsFragment stationsFragment;
    public MapFragment mapFragment;
    /**
     * settingsPrefs is the "settings" file holding theme, language and the muted flag; dataPrefs
     * is the "data" file that resetSession clears.
     */
    public SharedPreferences settingsPrefs, dataPrefs;
    public final ArrayList pendingTasks = new ArrayList<>();
    public FirebaseFirestore firestore;
    public FirebaseAuth firebaseAuth;
    public FragmentContainerView fragmentContainer;
    public long lastBackPressTime = 0;
    public boolean busy = false;
    /**
     * Cached copy of the "verif" value last read by isVerificationRequired.
     */
    public String verificationState = null;
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public FirebaseUser firebaseUser;
    public NotificationManager notificationManager;
    public Resources resources;
    public String currentUserId = null;
    /**
     * A single thread runs submitted tasks one at a time in submission order, so work queued
     * through processInBg never overlaps.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public AppUser appUser;
    public interface OnProcessedListener{
        void stationLoadError(Exception e);
    }

    /**
     * Applies the app language and the night mode saved under "theme".
     * @param context activity context
     * @see QvkrUtils#applyLanguage(Context)
     */
    @Override
    public final void attachBaseContext(Context context) {
        // The base context must be attached before getSharedPreferences can work, so the wrapped
        // context from applyLanguage goes to super first.
        super.attachBaseContext(QvkrUtils.applyLanguage(context));
        if (settingsPrefs == null) {
            settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        // Stored values map onto AppCompatDelegate night modes: 0, which is also the result for a
        // missing key, follows the system with -1, 1 forces light and 2 forces dark; any other
        // stored number leaves the current default untouched.
        switch (settingsPrefs.getInt("theme", NO_FLAG)) {
            case NO_FLAG:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
        }
    }

    /**
     * Checks if user is verified, using the stored "verif" value.
     * Shows a toast when it is missing.
     * @return false if user is verified, otherwise true
     */
    public final boolean isVerificationRequired() {
        // dataPrefs is assigned in onCreate, so calls must come after it; the read also refreshes
        // verificationState.
        verificationState = dataPrefs.getString("verif", null);
        // An empty string is treated like an absent key: both show the toast and return true.
        if(verificationState==null || verificationState.isEmpty()) {
            Toast.makeText(this, R.string.E_not_verified, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears local session data in a fixed order: stored data and the stations database first,
     * then the fragments' views, then the in-memory user references. homeFragment must already
     * exist, since updateViews is called on it without a check, while stationsFragment is
     * refreshed only if it was ever created.
     */
    public final void resetSession() {
        dataPrefs.edit().clear().apply();
        new DbManager(this).clearStations();
        if (stationsFragment!=null) {
            stationsFragment.updateList();
        }
        homeFragment.updateViews();
        appUser = null;
        firebaseUser = null;
        currentUserId = null;
        // When another fragment is showing, every fragment is removed, home is put back and the
        // stations and map entries are disabled; if home is already current, the nav selection and
        // enabled states are left as they are.
        if(getCurrentFragment()!=homeFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }

            transaction.replace(R.id.main_fragmentView, homeFragment, null);
            transaction.commit();
            currentFragment = homeFragment;
            navHome.setSelected(true);
            navStations.setSelected(false);
            navMap.setSelected(false);
            navStations.setEnabled(false);
            navMap.setEnabled(false);

        }
    }

    /**
     * @return current fragment
     */
    public final Fragment getCurrentFragment(){
        // Matches the container's fragment by exact class, so a subclass would not match, and also
        // requires the stored instance to be added; otherwise, and when the container is empty,
        // the remembered currentFragment is returned.
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_fragmentView);
        if(fragment==null) return currentFragment;
        if(fragment.getClass() == HomeFragment.class && homeFragment.isAdded()) return homeFragment;
        else if(fragment.getClass() == StationsFragment.class && stationsFragment.isAdded()) return stationsFragment;
        else if(fragment.getClass() == MapFragment.class && mapFragment.isAdded()) return mapFragment;
        else return currentFragment;
    }

    /**
     * Any fragment other than stations or map, including a null current fragment, falls back to
     * the home fragment's shared view.
     */
    public final View getCurrentSharedView(){
        if(getCurrentFragment() instanceof StationsFragment){
            return stationsFragment.getSharedView();
        } else if(getCurrentFragment() instanceof MapFragment) {
            return mapFragment.getSharedView();
        } else
            return homeFragment.getSharedView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen library requires this call before super.onCreate.
        SplashScreen.installSplashScreen(this);
        // Passing null instead of savedInstanceState means no saved fragment state is restored, so
        // the container always starts from the new HomeFragment committed below.
        super. onCreate(null);
        //Set(up) the window
        Window window = getWindow();
        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.setEnterTransition(new Fade());
        window.setExitTransition(new Fade());
        setContentView(R.layout.activity_main);
        QvkrUtils.setEdgeToEdge(window);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (settingsPrefs == null) {
            settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        settingsPrefs.getString("lang", "def");
        FirebaseStorage.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        // Null when nobody is signed in; onResume reads it again on every resume.
        firebaseUser = firebaseAuth.getCurrentUser();
        resources = getResources();
        //Initialize SharedPreferences for data
        dataPrefs = getSharedPreferences("data", MODE_PRIVATE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Setup the toolbar
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_all);

        //Setup the NavigationDrawer
        navView = findViewById(R.id.main_nav_view);
        headerLayout = findViewById(R.id.header_main);
        navHeaderName = headerLayout.findViewById(R.id.nav_header_name);
        navHeaderAddress = headerLayout.findViewById(R.id.nav_header_address);
        navHome = findViewById(R.id.nav_home);
        navStations = findViewById(R.id.nav_stations);
        navMap = findViewById(R.id.nav_map);
        navLocationLabel = findViewById(R.id.nav_loc_label);
        navHistory = findViewById(R.id.nav_history);
        navCamera = findViewById(R.id.nav_camera);
        navStats = findViewById(R.id.nav_stats);
        navProfileManage = findViewById(R.id.nav_profilemanage);
        navSettings = findViewById(R.id.nav_sett);
        navLogout = findViewById(R.id.nav_logout);

        navFooterVersion = findViewById(R.id.nav_footer_vers);
        navFooterUpdate = findViewById(R.id.nav_footer_update);
        fragmentContainer = findViewById(R.id.main_fragmentView);

        //Set up the view
        setSupportActionBar(toolbar);

        // Shared between the insets listener and the deferred setup
        AtomicInteger insets = new AtomicInteger(0);
        // The insets listener and the deferred MainActivityRunnable receive the same AtomicInteger
        // object, so both work on one shared value.
        View background = findViewById(R.id.background);
        PopupCallbackDispatcher insetsListener = new PopupCallbackDispatcher(this, insets, 1);
        ViewCompat.setOnApplyWindowInsetsListener(background, insetsListener);

        //set first fragment
        navHome.setSelected(true);
        homeFragment = new HomeFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reordering lets the fragment manager optimize the transaction's operations; after the
        // replace, currentFragment mirrors homeFragment for getCurrentFragment.
        transaction.setReorderingAllowed(true);
        transaction.replace(R.id.main_fragmentView, homeFragment, null);
        transaction.commit();
        currentFragment = homeFragment;
        // Reads the shared value as it stands now, which is its starting 0 unless the listener has
        // already stored something.
        homeFragment.setInsets(insets.get());


        // Defer it to avoid conflict with fragmentManager setup
        fragmentContainer.post(new MainActivityRunnable(this, insets, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tbmenu, menu);
        // Assumes the mute action is the first item of the inflated menu; its icon reflects the
        // stored "muted" flag, which defaults to false.
        MenuItem mute_ic = menu.getItem(0);
        if(settingsPrefs.getBoolean("muted", false)) {
            mute_ic.setIcon(R.drawable.icon_notif_off_w);
        } else {
            mute_ic.setIcon(R.drawable.icon_notif_on_w);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the mute action is handled here; every item, this one included, is still passed on
        // to super.
        if (item.getItemId() == R.id.tb_mute) {
            toolbar.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
            // Unmuting happens at once with an animated icon, the stored flag and a toast, while
            // muting first asks for confirmation: the confirm action goes to
            // PopupCallbackDispatcher with the menu item, and cancel does nothing, so the flag is
            // not changed on this path.
            if (settingsPrefs.getBoolean("muted", false)) {
                AnimatedVectorDrawable d = (AnimatedVectorDrawable) ContextCompat.getDrawable(this, R.drawable.anim_mute_unmute);
                item.setIcon(d);
                d.start();
                settingsPrefs.edit().putBoolean("muted", false).apply();
                Toast.makeText(this, resources.getString(R.string.unmuted_notif), Toast.LENGTH_SHORT).show();
            } else {
                DialogShower dialog = new DialogShower(this, resources.getString(R.string.mute_notif_t), resources.getString(R.string.mute_notif_d), resources.getString(R.string.cont), new PopupCallbackDispatcher(this, item, 2), resources.getString(R.string.cancel), () -> {});
                dialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a result other than the empty string opens a popup, so the permission manager
        // signals that there is nothing to show with an empty message.
        String message = permissionManager.onRequestPermissionsResultTwo(requestCode, grantResults);
        if (!Objects.equals(message, "")) popupShower.showPermPopup(message);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
            // The sign-in state is read again on every resume, so the stations and map entries are
            // enabled exactly when a Firebase user is present.
            firebaseUser = firebaseAuth.getCurrentUser();
            navStations.setEnabled(firebaseUser != null);
            navMap.setEnabled(firebaseUser != null);

            // Posted to the container so it runs on the UI thread after the current resume pass
            // has finished.
            fragmentContainer.post(new ActionRunnable(this, 10));

    }

    /**
     * Chooses the task from the result: a successful outcome queues ActionRunnable with 9 and a
     * failed one queues a no-op, and either way the task runs on backgroundExecutor instead of the
     * caller's thread.
     */
    public void processInBg(boolean isSuccessful){
        Runnable runnable;
        if(isSuccessful) {runnable = new ActionRunnable(this, 9);}
        else {runnable = new NoOpRunnable();}
        backgroundExecutor.execute(runnable);
    }

    /**
     * Gets user's Firestore document in database.
     */
    public void userDocUpdate(){
        // Needs a signed-in user, because firebaseUser is dereferenced here.
        firestore.collection("users").document(firebaseUser.getUid())
                .get(Source.DEFAULT)
                .addOnSuccessListener(new MainUserSuccessHandler(this, 0))
                .addOnFailureListener(new JoinFailureListener(this,1));
    }

}
