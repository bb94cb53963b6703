/*
 * Shows and edits the signed-in user's profile, backed by the Firestore document users/<uid>.
 * onCreate disables the form under a loading bar, starts the document fetch, and wires each
 * control to a listener class picked by a small integer code. The currentX fields hold what the
 * form reads now and the originalX fields are the baseline they are compared with. Back presses
 * and the toolbar home button both go through confirmDiscardOrFinish, which either asks whether to
 * save or closes the screen. Listeners read the views and fields that onCreate assigns, so
 * onCreate must have run first.
 */
package com.melvenex.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Source;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountActivity extends BaseActivity {
    /**
     * Starting index into countryCodes, so the first entry of R.array.ccode is the prefix shown
     * before any pick.
     */
    public static final int DEFAULT_INDEX = 0;
    public final PhoneNumberWatcher phoneWatcher = new PhoneNumberWatcher();
    /**
     * Holds the selected country index as a shared mutable reference. It must stay a valid index
     * into countryCodes, or the get in confirmDiscardOrFinish throws IndexOutOfBoundsException.
     */
    public final AtomicInteger countryIndex = new AtomicInteger(DEFAULT_INDEX);
    public EditText emailEdit, passEdit, newPassEdit, confirmPassEdit, phoneEdit, nameEdit, cityEdit, addressEdit, deletePassEdit;
    /**
     * Snapshot of the form taken by confirmDiscardOrFinish; currentPhone is the country prefix
     * joined to the typed number with every space removed.
     */
    public String currentName, currentEmail, currentPhone, currentCity, currentAddress;
    /**
     * Baseline compared against the current values; while one of these is null, equals returns
     * false, so any valid value in that field counts as a change.
     */
    public String originalName, originalEmail, originalPhone, originalCity, originalAddress;
    public TextView nameText, addressText, googleText, passText, verifiedText, logoutText, deleteAccountText, countryCodeText;
    public LinearLayout passLayout, deleteLayout, phoneLayout;
    public Button passCancelButton, passConfirmButton, deleteConfirmButton, deleteCancelButton;
    public ProgressBar loadingBar;
    /**
     * confirmDiscardOrFinish treats null here as no user data yet and closes the screen without
     * checking the form.
     */
    public AppUser appUser;
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public DocumentReference userDocument;
    public PopupShower popupShower;
    public ErrorShower errorShower;
    /**
     * Raw list of the codes from R.array.ccode; entries are cast to String wherever they are read.
     */
    public ArrayList countryCodes;
    public Resources resources;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // REQUIRE INSTANCES
        {
            auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            // With no signed-in handle, the screen closes before any view is looked up. Everything
            // below reads currentUser, so this return must stay first.
            if (currentUser == null) {
                finishAfterTransition(); // If user is not logged in
                return;
            }
            // One document per user in the users collection, keyed by the auth uid.
            userDocument = FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(currentUser.getUid());
        }

        // LOAD VIEWS
        {
            toolbar = findViewById(R.id.toolbar);
            nameText = findViewById(R.id.account_name);
            addressText = findViewById(R.id.account_address);
            googleText = findViewById(R.id.accountGoogleText);
            passText = findViewById(R.id.accountPassText);
            verifiedText = findViewById(R.id.account_verified);
            passLayout = findViewById(R.id.accountPassLayout);
            // The password-change panel and the delete-confirm panel both start collapsed.
            passLayout.setVisibility(View.GONE);
            passEdit = findViewById(R.id.accountPassEditText);
            newPassEdit = findViewById(R.id.accountPassNew);
            confirmPassEdit = findViewById(R.id.accountPassNewC);
            passCancelButton = findViewById(R.id.accountPassCancel);
            passConfirmButton = findViewById(R.id.accountPassConfirm);
            nameEdit = findViewById(R.id.accountNameEditText);
            emailEdit = findViewById(R.id.accountEmailEditText);
            phoneLayout = findViewById(R.id.accountPhoneLayout);
            countryCodeText = findViewById(R.id.accountCountryCode);
            phoneEdit = findViewById(R.id.accountPhoneEditText);
            cityEdit = findViewById(R.id.accountCityEditText);
            addressEdit = findViewById(R.id.accountAddressEditText);
            logoutText = findViewById(R.id.accountLogout);
            deleteLayout = findViewById(R.id.accountDeleteLayout);
            deleteLayout.setVisibility(View.GONE);
            deleteConfirmButton = findViewById(R.id.accountDeleteConfirm);
            deleteCancelButton = findViewById(R.id.accountDeleteCancel);
            deleteAccountText = findViewById(R.id.accountDeleteAccount);
            deletePassEdit = findViewById(R.id.accountDeletePassEditText);
            loadingBar = findViewById(R.id.accountLoadingBar);
        }

        // SETUP ACTIONBAR
        {
            setSupportActionBar(toolbar);
            View containerLayout = findViewById(R.id.background);
            // Code 4 selects the window-insets behaviour of AccountActionListener for the
            // background view.
            AccountActionListener insetsListener = new AccountActionListener(this, 4);
            ViewCompat.setOnApplyWindowInsetsListener(containerLayout, insetsListener);
        }

        // SETUP SYSTEMS
        {
            // ErrorShower gets the activity, an inflater and the window manager here, before any
            // listener that calls showError, such as handleReauthError, can run.
            errorShower = new ErrorShower();
            errorShower.setActivity(this);
            errorShower.setInflater((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE));
            errorShower.setWindowManager(this.getWindowManager());
            resources = getResources();
            // setFormEnabled touches every view and the action bar, so it must come after the view
            // lookups and setSupportActionBar above.
            setFormEnabled(false); //disable all form elements before data arrives
        }

        // SETUP UI - SET CURRENT USER OR DOC DATA PRE LOAD
        {
            // getSupportActionBar returns the toolbar only after setSupportActionBar above. The
            // header shows the auth profile's display name and email.
            getSupportActionBar()
                    .setTitle(
                            currentUser.getDisplayName()
                    );
            nameText.setText(currentUser.getDisplayName());
            addressText.setText(currentUser.getEmail());
            // Country Codes
            {
                // The picker receives the display array, while the prefix is read from the code
                // array at the same index. The two resource arrays must therefore line up entry by
                // entry.
                countryCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ccode)));
                ArrayList countryCodesShows = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ccode_shows)));
                countryCodeText.setText((String) countryCodes.get(countryIndex.get()));
                phoneEdit.addTextChangedListener(phoneWatcher.getPhoneWatcher(phoneEdit));
                countryCodeText.setOnClickListener(new ClickActionHandler(
                        4, // COUNTRY CODE PICKER
                        this,
                        countryCodesShows)
                );
            }
        }

        // SETUP ACTION HANDLING - FETCH USER DOCUMENT
        {
            // Source.DEFAULT tries the server and falls back to the local cache when offline. From
            // here the success handler (code 3) and the failure handler (code 2) take over.
            userDocument.get(Source.DEFAULT)
                    .addOnSuccessListener(
                            new AccountActivityListener(this, 3))
                    .addOnFailureListener(
                            new AccountFailureHandler(this, 2)
                    );
        }

        // TEXTVIEWS OPERATIONS
        {
            // One KeyboardListener instance is shared by every field that gets one; passEdit and
            // newPassEdit get none.
            KeyboardListener editorActionListener = new KeyboardListener(0);
            // Each field gets its own FocusElevationListener, always with code 1.
            nameEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            nameEdit.setOnEditorActionListener(editorActionListener);
            emailEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            emailEdit.setOnEditorActionListener(editorActionListener);
            phoneEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            phoneEdit.setOnEditorActionListener(editorActionListener);
            cityEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            cityEdit.setOnEditorActionListener(editorActionListener);
            passEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            newPassEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            confirmPassEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            confirmPassEdit.setOnEditorActionListener(editorActionListener);
            deletePassEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            deletePassEdit.setOnEditorActionListener(editorActionListener);
            addressEdit.setOnFocusChangeListener(new FocusElevationListener(this, 1));
            addressEdit.setOnEditorActionListener(editorActionListener);
            // AccountClickListener codes used here: 5 password row, 6 password cancel, 0 password
            // confirm, 1 logout, 2 delete row, 3 delete cancel, 4 delete confirm.
            passText.setOnClickListener(new AccountClickListener(this, 5));
            passCancelButton.setOnClickListener(new AccountClickListener(
                    this,
                    6
            ));
            passConfirmButton.setOnClickListener(new AccountClickListener(
                    this,
                    0
            ));
            logoutText.setOnClickListener(new AccountClickListener(
                    this,
                    1
            ));
            deleteAccountText.setOnClickListener(new AccountClickListener(
                    this,
                    2
            ));
            deleteCancelButton.setOnClickListener(new AccountClickListener(
                    this,
                    3
            ));
            deleteConfirmButton.setOnClickListener(new AccountClickListener(
                    this,
                    4
            ));
            // A single watcher serves four password fields and works out which one changed inside
            // afterTextChanged.
            TextWatcher tw = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

                }

                @Override
                public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {

                }

                @Override
                public void afterTextChanged(Editable p1) {
                    // Finds the changed field by comparing the Editable's hash code with each
                    // field's text. Anything that matches neither passEdit nor deletePassEdit is
                    // handled as newPassEdit and confirmPassEdit together.
                    if (passEdit.getText().hashCode() == p1.hashCode()) {
                        //password field update
                        passEdit.setTextColor(QvkrUtils.getPrimaryTextColor(AccountActivity.this));
                        // Index 0 of getCompoundDrawables is the start drawable, which is null
                        // when the field has none.
                        if (passEdit.getCompoundDrawables()[0] != null)
                            passEdit.getCompoundDrawables()[0].setTint(
                                    QvkrUtils.getPrimaryTextColor(AccountActivity.this)
                            );
                    } else if (deletePassEdit.getText().hashCode() == p1.hashCode()) {
                        // DISMISS ERROR
                        deletePassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(AccountActivity.this));
                        if (deletePassEdit.getCompoundDrawables()[0] != null) {
                            deletePassEdit.getCompoundDrawables()[0].setTint(
                                    QvkrUtils.getPrimaryTextColor(AccountActivity.this)
                            );
                        }
                    } else {
                        // DISMISS ERROR
                        newPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(AccountActivity.this));
                        confirmPassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(AccountActivity.this));
                        // confirmPassEdit is tinted under newPassEdit's null check, so the layout
                        // must give it a start drawable whenever newPassEdit has one.
                        if (newPassEdit.getCompoundDrawables()[0] != null) {
                            newPassEdit.getCompoundDrawables()[0].setTint(
                                    QvkrUtils.getPrimaryTextColor(AccountActivity.this)
                            );
                            confirmPassEdit.getCompoundDrawables()[0].setTint(
                                    QvkrUtils.getPrimaryTextColor(AccountActivity.this)
                            );
                        }
                    }
                }

            };

            passEdit.addTextChangedListener(tw);
            newPassEdit.addTextChangedListener(tw);
            confirmPassEdit.addTextChangedListener(tw);
            deletePassEdit.addTextChangedListener(tw);
        }

        // SETUP BACK BUTTON NAVIGATION ACTION
        {
            {
                // The inherited backPressedCallback is disabled and removed, so only the callback
                // added below handles back presses.
                backPressedCallback.setEnabled(false);
                backPressedCallback.remove();
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                // Enabled from the start, so every back press runs the leave check.
                OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        confirmDiscardOrFinish();
                    }
                };
                onBackPressedDispatcher.addCallback(callback);
            }
        }
    }

    /**
     * Toggles all editable controls and the up button together, and shows the loading bar exactly
     * while the form is disabled.
     */
    public final void setFormEnabled(boolean b) {
        nameEdit.setEnabled(b);
        emailEdit.setEnabled(b);
        countryCodeText.setEnabled(b);
        // phoneEdit gets no direct setEnabled call. Only the direct children of phoneLayout are
        // toggled, and nothing is toggled when phoneLayout is null.
        if (phoneLayout != null)
            for (int j = 0; j < phoneLayout.getChildCount(); j++) {
                phoneLayout.getChildAt(j).setEnabled(b);
            }
        cityEdit.setEnabled(b);
        addressEdit.setEnabled(b);
        passText.setEnabled(b);
        logoutText.setEnabled(b);
        deleteAccountText.setEnabled(b);
        // When the form is disabled the toolbar up arrow is hidden too, but the system back press
        // still reaches confirmDiscardOrFinish.
        getSupportActionBar()
                .setDisplayHomeAsUpEnabled(b);
        getSupportActionBar()
                .setHomeButtonEnabled(b);
        if (b) loadingBar.setVisibility(View.GONE);
        else loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Decides how to leave the screen. With no user loaded it closes at once. Otherwise it reads
     * and validates each field, and offers to save only when some field has both changed and
     * passed validation.
     */
    public final void confirmDiscardOrFinish() {
        if (appUser == null) {
            finishAfterTransition();
            return;
        }
        // READ CURRENT FORM VALUES
        currentName = DialogUtils.textOf(nameEdit);
        currentEmail = DialogUtils.textOf(emailEdit);
        // Example: prefix +1 and typed 555 0100 give +15550100, which is 9 characters; spaces
        // inside the prefix are removed as well.
        currentPhone = (((String) countryCodes.get(countryIndex.get())) + phoneEdit.getText().toString()).replaceAll(" ", "");
        currentCity = DialogUtils.textOf(cityEdit);
        currentAddress = DialogUtils.textOf(addressEdit);

        // PERFORM CHECKS FOR VALIDITY OF CHANGE
        boolean name = true, email = true, phn = true, city = true, addr = true;
        // Validity rules: name, city and address need at least 3 characters; email needs more than
        // 5 characters plus an @ and a dot; phone needs more than 10 characters including the
        // prefix.
        if (currentName.length() < 3) {
            name = false;
        }
        if (currentEmail.length() <= 5 || !currentEmail.contains("@") || !currentEmail.contains("."))
            email = false;
        // The 9-character +15550100 from the example above fails this check.
        if (currentPhone.length() <= 10) phn = false;
        if (currentCity.length() < 3) city = false;
        if (currentAddress.length() < 3) addr = false;
        // An edited field that fails validation does not trigger the dialog. If every change
        // fails, the screen closes and those edits are dropped.
        if (
                (!currentName.equals(originalName) && name)
                        || (!currentEmail.equals(originalEmail) && email)
                        || (!currentPhone.equals(originalPhone) && phn)
                        || (!currentCity.equals(originalCity) && city)
                        || (!currentAddress.equals(originalAddress) && addr)
        ) {
            // ASK WHETHER TO SAVE OR DISCARD THE CHANGES
            new DialogShower(
                    this,
                    resources.getString(R.string.save_changes_t),
                    resources.getString(R.string.save_changes_1),
                    resources.getString(R.string.save),
                    new AccountSaveListener(
                            this,
                            name,
                            email,
                            phn,
                            city,
                            addr
                    ),
                    resources.getString(R.string.discard),
                    new AccountActionListener(
                            this,
                            0
                    )
            ).show();

        } else {
            finishAfterTransition();
        }
    }

    /**
     * Turns a failed reauthentication task into a message shown over passLayout: invalid
     * credentials, no network, or a default message that is also logged.
     */
    public final void handleReauthError(Task task) {
        try {
            // Rethrowing lets the catch clauses sort the exception by type. A task with no
            // exception makes requireNonNull throw NullPointerException, which lands in the
            // default branch.
            throw Objects.requireNonNull(task.getException());
        } catch (FirebaseAuthInvalidCredentialsException e) {
            //user credentials invalid
            errorShower.showError(getResources().getString(R.string.E_invalid_user_credentials2), passLayout);
        } catch (FirebaseNetworkException e) {
            //user offline
            errorShower.showError(getResources().getString(R.string.E_invalid_user_no_internet), passLayout);
        } catch (Exception e) {
            //default
            errorShower.showError(getResources().getString(R.string.E_invalid_user_log_default), passLayout);
            Log.e("qvkrimp", "AccountActivity reauthenticate error", e);
        }
    }

    /**
     * Returns true for every item, so no selection reaches the superclass; only the home item
     * triggers haptic feedback and the leave check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //IF BACK PRESSED
        if (item.getItemId() == android.R.id.home) {
            toolbar.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
            confirmDiscardOrFinish();
        }
        return true;
    }
}
