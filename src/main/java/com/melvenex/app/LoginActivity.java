/*
 * Hosts a login-or-register form that authenticates through Firebase, either by creating an
 * email/password account or by exchanging a Google sign-in result for a Firebase credential.
 * onCreate wires the views, builds the Google sign-in client and registers the result launcher,
 * and the "view" intent extra chooses the layout: "Login" hides the name and confirm-password
 * fields. startSignInIntent hands control to the Google flow, whose result comes back through the
 * registered callback object, and each Firebase call reports through its own listener objects.
 * handleSignInError re-enables the form through setFormEnabled and maps the failure type to a
 * message shown next to the confirm button.
 */
package com.melvenex.app;

import android.view.inputmethod.EditorInfo;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.credentials.CredentialManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.FirebaseNetworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An activity to log in or create an account
 * @see ErrorShower
 */
public class LoginActivity extends BaseActivity {
    /**
     * Passed as the extra argument to LoginFailureListener in signInWithCredential.
     */
    public static final int NO_VALUE = 0;
    public Toolbar toolbar;
    public EditText nameField, emailField, passwordField, passwordConfirmField;
    public TextView titleView, switchView;
    public Button confirmButton;
    public ImageButton passVisibilityButton, loginFacebookButton, loginGoogleButton;
    /**
     * setFormEnabled toggles every child of the held layout, and skips that step entirely while
     * this reference itself is null.
     */
    public AtomicReference<LinearLayout> socialButtonsContainer = null;
    public ErrorShower errorShower;
    /**
     * Read from the "view" intent extra; the code compares it against "Login" and "Register", and
     * any other value, null included, keeps the register layout with its fields enabled.
     */
    public String mode;
    public SharedPreferences settingsPrefs;
    public FirebaseAuth firebaseAuth;
    public FirebaseFirestore firestore;
    public boolean busy = false;
    public GoogleSignInClient signInClient;
    public CredentialManager credentialManager;
    public boolean passwordVisible;

    public final PhoneNumberWatcher phoneNumberWatcher = new PhoneNumberWatcher();
    /**
     * One instance is created per activity and passed to registerForActivityResult, so it receives
     * the Google sign-in result; the insets listener in onCreate is a separate instance.
     */
    public final LoginActivityCallback activityResultCallback = new LoginActivityCallback(this);
    public ActivityResultLauncher<Intent> signInLauncher;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration comes first in onCreate because the Activity Result API only accepts
        // registrations before the activity reaches STARTED.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultCallback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        settingsPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        firebaseAuth = FirebaseAuth.getInstance();
        mode = getIntent().getStringExtra("view");
        firestore = FirebaseFirestore.getInstance();

        // Sign-in options built from the defaults with the web client id
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
        // The client is built from options that request an ID token and the email, so the account
        // returned through signInLauncher can be turned into the credential that
        // signInWithCredential expects.
        signInClient = GoogleSignIn.getClient(this, gso);

        credentialManager = CredentialManager.create(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        toolbar = findViewById(R.id.toolbar);
        nameField = findViewById(R.id.nameEditText);
        emailField = findViewById(R.id.emailEditText);
        passwordField = findViewById(R.id.passEditText);
        passwordConfirmField = findViewById(R.id.passcEditText);
        titleView = findViewById(R.id.login_title);
        switchView = findViewById(R.id.login_switch);
        confirmButton = findViewById(R.id.login_confirm);
        passVisibilityButton = findViewById(R.id.passVisibility);
        loginFacebookButton = findViewById(R.id.loginFacebook);
        loginGoogleButton = findViewById(R.id.loginGoogle);

        setSupportActionBar(toolbar);
        View background = findViewById(R.id.background);
        // A second LoginActivityCallback, distinct from activityResultCallback, receives window
        // insets for the root background view.
        LoginActivityCallback insetsListener = new LoginActivityCallback(this);
        ViewCompat.setOnApplyWindowInsetsListener(background, insetsListener);
        // ErrorShower is given the activity, an inflater and the window manager here, before
        // handleSignInError ever calls showError on it.
        errorShower = new ErrorShower();
        errorShower.setActivity(this);
        errorShower.setInflater((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        errorShower.setWindowManager(this.getWindowManager());

        // Relies on setSupportActionBar above, since the action bar is used without a null check
        // here and in setFormEnabled.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both password fields start masked: the text class combined with the password variation
        // hides typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordConfirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Objects.equals tolerates a missing extra, so a null mode simply fails this test.
        if (Objects.equals(mode, "Login")) {
            //disable and hide register features
            nameField.setVisibility(View.GONE);
            nameField.setEnabled(false);
            passwordConfirmField.setVisibility(View.GONE);
            passwordConfirmField.setEnabled(false);

            passwordField.setAutofillHints("password");
            titleView.setText(R.string.login);
            switchView.setText(R.string.switch_reg);
            confirmButton.setText(R.string.confirm_log);
            // The Done action, because the confirm field is hidden in login mode.
            passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // Posting to the confirm button defers the remaining setup until the UI thread's message
        // queue reaches it, after onCreate has returned; the runnable receives the
        // TelephonyManager obtained above.
        confirmButton.post(new SetupRunnable(this, tm, 0));
    }

    /**
     * Launches the Google sign-in intent that fits the sign-in client's implementation.
     */
    public final void startSignInIntent() {
        Log.d("qvkrimp","5");
        // The intent comes from the sign-in client configured in onCreate, and launching it
        // through signInLauncher routes its result to activityResultCallback.
        signInLauncher.launch(signInClient.getSignInIntent());
    }

    /**
     * Signs in a user with provided credentials.
     * @param email user's email
     * @param pass user's password
     * @param name user's name
     * @param phone user's phone number
     */
    public final void signInWithEmail(String email, String pass, String name, String phone) {
        // Despite the name, this creates a new email/password account; name and phone are not sent
        // to Firebase here but are handed to TaskCompleteHandler along with the email.
        FirebaseAuth auth = firebaseAuth;
        // Both checks throw IllegalArgumentException for a null or empty string, so no request is
        // made without an email and a password.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(email);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(pass);
        auth.createUserWithEmailAndPassword(email, pass)
                .addOnCompleteListener(new TaskCompleteHandler(this, name, email, phone, 1));
    }

    /**
     * Enables or disables the form's controls together; the name and confirm-password fields are
     * only toggled in Register mode, so in Login mode they keep the disabled state set in
     * onCreate.
     */
    public final void setFormEnabled(boolean x) {
        emailField.setEnabled(x);
        passwordField.setEnabled(x);
        confirmButton.setEnabled(x);
        loginGoogleButton.setEnabled(x);
        loginFacebookButton.setEnabled(false);

        if(socialButtonsContainer!=null) {
            for (int i = 0; i < socialButtonsContainer.get().getChildCount(); i++) {
                socialButtonsContainer.get().getChildAt(i).setEnabled(x);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(x);
        getSupportActionBar().setHomeButtonEnabled(x);

        if(Objects.equals(mode, "Register")) {
            nameField.setEnabled(x);
            passwordConfirmField.setEnabled(x);
        }
    }

    /**
     * Success goes to LoginSuccessListener and failure goes to LoginFailureListener with NO_VALUE.
     */
    public final void signInWithCredential(GoogleAuthCredential authCredential) {
        Log.d("qvkrimp","9");
        firebaseAuth.signInWithCredential(authCredential)
                .addOnSuccessListener(new LoginSuccessListener(this, 5))
                .addOnFailureListener(new LoginFailureListener(this, NO_VALUE));
    }

    public final void handleSignInError(Exception exception){
        // The form is re-enabled before any message is chosen, so it is usable again whatever the
        // failure type.
        setFormEnabled(true);
        try {
            // Rethrowing lets the catch clauses pick a message by exception type; the specific
            // Firebase cases must come before the final Exception clause, which would otherwise
            // absorb them. For example, a FirebaseNetworkException selects the no-internet string,
            // while any unlisted exception falls to the default login message.
            throw exception;
        } catch (FirebaseAuthInvalidCredentialsException e) {
            errorShower.showError(getResources().getString(R.string.E_invalid_user_credentials),confirmButton);
        } catch (FirebaseAuthUserCollisionException e) {
            errorShower.showError(getResources().getString(R.string.E_invalid_user_existing_credentials),confirmButton);
        } catch (FirebaseNetworkException e) {
            errorShower.showError(getResources().getString(R.string.E_invalid_user_no_internet),confirmButton);
        } catch (Exception e) {
            errorShower.showError(getResources().getString(R.string.E_invalid_user_log_default),confirmButton);
        }
    }
}
