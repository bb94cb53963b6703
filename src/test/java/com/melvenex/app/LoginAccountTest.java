/*
 * Tests sign-in, registration, Google sign-in and the account screen through the app's UI, using
 * the same FirebaseAuth and FirebaseFirestore instances the tests touch directly. Each test starts
 * signed out, builds MainActivity and taps its drawer header: the tests reach LoginActivity that
 * way while signed out, and AccountActivity while signed in. account() seeds accounts and users
 * documents. Outcomes are read through field(), ErrorShower's popup, the latest toast and whether
 * the screen is finishing. These helpers read task results at once, so they rely on the calls
 * completing before they return.
 */
package com.melvenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** Sign-in, registration, Google sign-in (issue 8) and the account screen (issue 9), from MainActivity's drawer header. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {
    /**
     * Shared by email() and the Google test; every call to email() bumps it, so each address in a
     * run is new.
     */
    private static int n;
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void signedOut() {
        // FirebaseAuth is one shared instance, so a user left signed in would change which screen
        // the header opens in the next test.
        auth.signOut();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** MainActivity, then a tap on the drawer header: the screen it starts, built. */
    private static org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    /**
     * Builds a fresh MainActivity on each call and keeps its controller in mainScreen, so a test
     * can later pause and resume the screen whose header was tapped.
     */
    private static <T extends Activity> T fromHeader(Class<T> type) {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        idle();
        main.headerLayout.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(type.getName())) next = shadowOf(main).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    private static String email() {
        // Gives user1, user2 and so on in call order; n is static, so the numbers keep growing
        // across tests in the same run.
        return "user" + (++n) + "@qvkr.ro";
    }

    /** An account with its users document, signed out again unless asked. */
    private String account(String email, String password, Map<String, Object> doc, boolean signedIn) {
        // The current user is read right after this call, so the creation must have completed and
        // signed the new user in by then.
        auth.createUserWithEmailAndPassword(email, password);
        String uid = auth.getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("users").document(uid).set(doc);
        // Signed out again for tests that sign in through the UI; accountScreen asks for the user
        // to stay signed in.
        if (!signedIn) auth.signOut();
        return uid;
    }

    private static Map<String, Object> userDoc(String email) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Ana Pop");
        doc.put("email", email);
        doc.put("phone", "+40722123456");
        doc.put("city", "Cluj");
        doc.put("address", "Str. Lunga 1");
        doc.put("lockedEmail", 0);
        return doc;
    }

    private static Object field(String uid, String name) {
        // getResult is read at once, so the get must already be complete. A missing document gives
        // null for every field, which the delete test relies on.
        DocumentSnapshot snap = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("users").document(uid).get(Source.DEFAULT).getResult();
        return !snap.exists() ? null : snap.get(name);
    }

    private static String error(ErrorShower shower) {
        // Reads the message ErrorShower shows in its popup, where the screens put validation and
        // auth errors.
        return ((TextView) shower.popupWindow.getContentView().findViewById(R.id.popup_login_detail_text)).getText().toString();
    }

    private static void type(EditText field, String text) {
        field.setText(text);
    }

    // Issue 8, job 1: sign in with email and password.
    @Test
    public void signIn() throws Exception {
        String email = email();
        String uid = account(email, "secret1", userDoc(email), false);
        // Seeds station s29 for this user through MainShellTest; Home is checked for it after the
        // sign-in.
        MainShellTest.cacheStation("s29", uid);
        LoginActivity login = fromHeader(LoginActivity.class);
        // a push token that arrived while signed out
        Robolectric.buildService(MessageReceiver.class, new Intent(login, MessageReceiver.class)
                .setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")).create().startCommand(0, 1);
        type(login.emailField, email);
        type(login.passwordField, "secret1");
        login.confirmButton.performClick();
        idle();
        assertEquals(login.getString(R.string.log_succ), ShadowToast.getTextOfLatestToast());
        // The token that arrived while signed out is written into the users document once the user
        // signs in.
        assertEquals("token-1", field(uid, "msgtoken"));
        assertEquals(uid, auth.getCurrentUser().getUid());
        assertTrue(login.isFinishing());
        // back on MainActivity, the signed-in user stays: Manage account opens the account screen
        mainScreen.pause().resume();
        idle();
        // without leaving Home, the reload's stations are shown
        HomeFragment home = mainScreen.get().homeFragment;
        // The no-stations text is hidden and a chip keyed by s29 exists, so the reload ran for the
        // signed-in user.
        assertEquals(View.GONE, home.noStationsText.getVisibility());
        assertTrue(home.chipIds.containsKey("s29"));
        mainScreen.get().navProfileManage.performClick();
        idle();
        assertEquals(AccountActivity.class.getName(), shadowOf(mainScreen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInChecks() {
        LoginActivity login = fromHeader(LoginActivity.class);
        // ab@c fails the first email check, and the field takes the error colour. No idle is
        // needed, because these checks run before any auth call.
        type(login.emailField, "ab@c");
        login.confirmButton.performClick();
        assertEquals(login.getString(R.string.email_details1), error(login.errorShower));
        assertEquals(QvkrUtils.getErrorTextColor(login), login.emailField.getCurrentTextColor());
        type(login.emailField, "ab@cd.ro");
        // A five-character password is rejected, and the email field's colour returns to normal
        // once the address passes.
        type(login.passwordField, "12345");
        login.confirmButton.performClick();
        assertEquals(login.getString(R.string.pass_details1), error(login.errorShower));
        assertEquals(QvkrUtils.getPrimaryTextColor(login), login.emailField.getCurrentTextColor());
    }

    @Test
    public void signInWrongPassword() {
        String email = email();
        account(email, "secret1", userDoc(email), false);
        LoginActivity login = fromHeader(LoginActivity.class);
        type(login.emailField, email);
        type(login.passwordField, "secret2");
        login.confirmButton.performClick();
        idle();
        // A failed sign-in shows the invalid-credentials text, leaves nobody signed in and
        // re-enables the button for a retry.
        assertEquals(login.getString(R.string.E_invalid_user_credentials), error(login.errorShower));
        assertNull(auth.getCurrentUser());
        assertTrue(login.confirmButton.isEnabled());
    }

    /** Login, then the switch: the Register screen. */
    private static LoginActivity register(LoginActivity login) {
        login.switchView.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The switch starts LoginActivity again with view=Register instead of changing the current
        // screen.
        assertEquals("Register", next.getStringExtra("view"));
        LoginActivity reg = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        return reg;
    }

    // Issue 8, jobs 2 and 3: register with the phone dialog; the switch.
    @Test
    public void registerWithPhone() {
        LoginActivity reg = register(fromHeader(LoginActivity.class));
        // The name field is shown only in register mode.
        assertEquals(View.VISIBLE, reg.nameField.getVisibility());
        String email = email();
        type(reg.nameField, "Ion Pop");
        type(reg.emailField, email);
        type(reg.passwordField, "secret1");
        type(reg.passwordConfirmField, "secret1");
        reg.confirmButton.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        EditText number = phone.findViewById(R.id.ppadd_Phone);
        // Typed in pieces, with a space of the test's own; the field regroups the digits three by
        // three and drops the typed space.
        number.setText("");
        number.append("72212");
        number.append(" ");
        number.append("3456");
        assertEquals("722 123 456", number.getText().toString());
        phone.findViewById(R.id.ppadd_Confirm).performClick();
        idle();
        String uid = auth.getCurrentUser().getUid();
        assertEquals("Ion Pop", auth.getCurrentUser().getDisplayName());
        assertEquals(email, field(uid, "email"));
        // The stored number has +40 prepended and the spaces removed.
        assertEquals("+40722123456", field(uid, "phone"));
        assertEquals(reg.getString(R.string.reg_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerChecksAndExistingEmail() {
        String email = email();
        account(email, "secret1", userDoc(email), false);
        LoginActivity reg = register(fromHeader(LoginActivity.class));
        // Each check shows its own message, in order: a two-letter name, an address without @, a
        // five-character password, then a mismatched confirmation.
        type(reg.nameField, "Io");
        reg.confirmButton.performClick();
        assertEquals(reg.getString(R.string.name_details), error(reg.errorShower));
        type(reg.nameField, "Ion");
        type(reg.emailField, "ion");
        reg.confirmButton.performClick();
        assertEquals(reg.getString(R.string.email_details2), error(reg.errorShower));
        type(reg.emailField, email);
        type(reg.passwordField, "12345");
        reg.confirmButton.performClick();
        assertEquals(reg.getString(R.string.pass_details2), error(reg.errorShower));
        type(reg.passwordField, "secret1");
        type(reg.passwordConfirmField, "secret2");
        reg.confirmButton.performClick();
        assertEquals(reg.getString(R.string.pass_c_inc), error(reg.errorShower));
        type(reg.passwordConfirmField, "secret1");
        reg.confirmButton.performClick();
        // Cancelling the phone dialog still submits the registration, which fails here because the
        // address already has an account.
        ShadowDialog.getLatestDialog().findViewById(R.id.ppadd_Cancel).performClick();
        idle();
        assertEquals(reg.getString(R.string.E_invalid_user_existing_credentials), error(reg.errorShower));
        // The button is re-enabled after the failure so the form can be sent again.
        assertTrue(reg.confirmButton.isEnabled());
    }

    @Test
    public void passwordVisibility() {
        LoginActivity login = fromHeader(LoginActivity.class);
        login.passVisibilityButton.performClick();
        // Each click toggles the field between a visible-password and a masked input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.passwordField.getInputType());
        login.passVisibilityButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordField.getInputType());
    }

    /** The Google button on a device without a credential provider: the Google sign-in intent is launched. */
    private static Intent googleIntent(LoginActivity login) throws InterruptedException {
        ((ShadowContextImpl) Shadow.extract(login.getBaseContext())).setSystemService(Context.CREDENTIAL_SERVICE, null);
        // With CREDENTIAL_SERVICE set to null there is no credential provider, so the Google
        // button falls back to the sign-in intent. The email field stays disabled while that is
        // pending.
        login.loginGoogleButton.performClick();
        assertTrue(!login.emailField.isEnabled());
        // Polls up to 100 times: idle runs main-looper work, and Thread.sleep gives 20 ms of real
        // time to work done off that looper. That adds up to about 2 s of real waiting before the
        // error.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("no sign-in intent");
    }

    // Issue 8, job 4: sign in with Google; the users document is created.
    @Test
    public void googleSignIn() throws Exception {
        LoginActivity login = fromHeader(LoginActivity.class);
        Intent signIn = googleIntent(login);
        String email = email();
        // The Google subject and the email share the number n that email() has just set.
        String claims = "{\"sub\":\"g-" + n + "\",\"email\":\"" + email + "\",\"name\":\"Gina\"}";
        // The ID token is three dot-separated parts; only the middle one, the URL-safe Base64
        // claims, carries content here.
        String token = "h." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + ".s";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-" + n, token, email, "Gina", null, null, null, 0L, "g-" + n, new HashSet<>());
        // Delivers the result as if the sign-in activity had returned it, with the account stored
        // under googleSignInAccount.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idle();
        String uid = auth.getCurrentUser().getUid();
        assertEquals(email, field(uid, "email"));
        // A Google account gets lockedEmail 1. Casting to Number accepts the value whether the
        // store returns a Long or an Integer.
        assertEquals(1L, ((Number) field(uid, "lockedEmail")).longValue());
        assertEquals(login.getString(R.string.reg_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void googleCancelled() throws Exception {
        LoginActivity login = fromHeader(LoginActivity.class);
        Intent signIn = googleIntent(login);
        // A cancel with no data signs nobody in and re-enables the form.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(auth.getCurrentUser());
        assertTrue(login.emailField.isEnabled());
    }

    private AccountActivity accountScreen(String email, String password) {
        Map<String, Object> doc = userDoc(email);
        // The users document is marked verif ok, which accountOpens sees as the visible verified
        // text.
        doc.put("verif", "ok");
        account(email, password, doc, true);
        FirebaseFirestore.getInstance().collection("app").document("default").set(java.util.Collections.singletonMap("versionCode", 15L));
        return fromHeader(AccountActivity.class);
    }

    // Issue 9, job 1: the form filled from users/<uid>.
    @Test
    public void accountOpens() {
        AccountActivity acc = accountScreen(email(), "secret1");
        assertEquals("Ana Pop", acc.nameEdit.getText().toString());
        // The stored +40722123456 is split into the country code and the grouped local number.
        assertEquals("+40", acc.countryCodeText.getText().toString());
        assertEquals("722 123 456", acc.phoneEdit.getText().toString());
        assertEquals(View.VISIBLE, acc.verifiedText.getVisibility());
        assertEquals(View.VISIBLE, acc.passText.getVisibility());
    }

    // Issue 9, job 2: leaving unchanged closes; a change asks, Save writes it.
    @Test
    public void accountSaveOnLeaving() {
        AccountActivity acc = accountScreen(email(), "secret1");
        // Kept for comparison after back: an unchanged form must finish without showing a new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        acc.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(acc.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // A second account takes over as the signed-in user, this time for a changed form.
        acc = accountScreen(email(), "secret1");
        type(acc.cityEdit, "Oradea");
        acc.getOnBackPressedDispatcher().onBackPressed();
        ((DialogShower) ShadowDialog.getLatestDialog()).buttonNext.performClick();
        idle();
        assertEquals("Oradea", field(auth.getCurrentUser().getUid(), "city"));
        assertEquals(acc.getString(R.string.save_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(acc.isFinishing());
    }

    // Issue 9, job 3: change the password.
    @Test
    public void accountChangePassword() {
        String email = email();
        AccountActivity acc = accountScreen(email, "secret1");
        // Opens the password section; the mismatch is caught before any auth call.
        acc.passText.performClick();
        type(acc.passEdit, "secret1");
        type(acc.newPassEdit, "secret9");
        type(acc.confirmPassEdit, "secret8");
        acc.passConfirmButton.performClick();
        assertEquals(acc.getString(R.string.pass_c_inc), error(acc.errorShower));
        type(acc.confirmPassEdit, "secret9");
        acc.passConfirmButton.performClick();
        idle();
        assertEquals(acc.getString(R.string.pass_change_succ), ShadowToast.getTextOfLatestToast());
        // On success the password section is hidden again.
        assertEquals(View.GONE, acc.passLayout.getVisibility());
        auth.signOut();
        // The new password signs in; the task's outcome is read at once.
        assertTrue(auth.signInWithEmailAndPassword(email, "secret9").isSuccessful());
    }

    @Test
    public void accountChangePasswordWrongCurrent() {
        AccountActivity acc = accountScreen(email(), "secret1");
        acc.passText.performClick();
        type(acc.passEdit, "secret2");
        type(acc.newPassEdit, "secret9");
        type(acc.confirmPassEdit, "secret9");
        acc.passConfirmButton.performClick();
        idle();
        // A wrong current password shows the second invalid-credentials text and keeps the section
        // open for another try.
        assertEquals(acc.getString(R.string.E_invalid_user_credentials2), error(acc.errorShower));
        assertEquals(View.VISIBLE, acc.passLayout.getVisibility());
    }

    // Issue 9, job 4: sign out; Cancel only closes the dialog.
    @Test
    public void accountSignOut() {
        AccountActivity acc = accountScreen(email(), "secret1");
        acc.logoutText.performClick();
        DialogShower dialog = (DialogShower) ShadowDialog.getLatestDialog();
        // buttonBack only closes the dialog, and the user stays signed in.
        dialog.buttonBack.performClick();
        assertTrue(!dialog.isShowing());
        assertNotNull(auth.getCurrentUser());
        acc.logoutText.performClick();
        ((DialogShower) ShadowDialog.getLatestDialog()).buttonNext.performClick();
        assertNull(auth.getCurrentUser());
        assertEquals(acc.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        assertTrue(acc.isFinishing());
    }

    // Issue 9, job 5: delete the account.
    @Test
    public void accountDelete() {
        String email = email();
        AccountActivity acc = accountScreen(email, "secret1");
        String uid = auth.getCurrentUser().getUid();
        acc.deleteAccountText.performClick();
        type(acc.deletePassEdit, "secret1");
        acc.deleteConfirmButton.performClick();
        ((DialogShower) ShadowDialog.getLatestDialog()).buttonNext.performClick();
        idle();
        assertNull(auth.getCurrentUser());
        // The users document is gone too, so field returns null.
        assertNull(field(uid, "email"));
        // The old credentials no longer sign in.
        assertTrue(!auth.signInWithEmailAndPassword(email, "secret1").isSuccessful());
        assertTrue(acc.isFinishing());
    }

    @Test
    public void accountDeleteWrongPassword() {
        AccountActivity acc = accountScreen(email(), "secret1");
        acc.deleteAccountText.performClick();
        type(acc.deletePassEdit, "secret2");
        acc.deleteConfirmButton.performClick();
        ((DialogShower) ShadowDialog.getLatestDialog()).buttonNext.performClick();
        idle();
        // The wrong password is caught, and both the account and the signed-in user remain.
        assertEquals(acc.getString(R.string.E_invalid_user_credentials2), error(acc.errorShower));
        assertNotNull(auth.getCurrentUser());
    }
}
