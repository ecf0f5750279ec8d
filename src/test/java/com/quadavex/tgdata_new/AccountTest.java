/*
 * Drives the account screens end to end through Robolectric: each test opens an activity, types
 * into its fields, clicks its buttons and then uses Screen to wait for the asynchronous reply and
 * to follow the activity that was started. StandIn is called directly to log in before a screen
 * opens, to query referrals, and to settle after each test. SharedPrefManager is what carries the
 * login, username and passcode from one screen to the next, so assertions on it check what a later
 * screen will see.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, passcode and profile, driven through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so StandIn.settle is called
     * once per test.
     */
    @After
    public void settle() {
        StandIn.settle();
    }

    private static Activity open(Class<? extends Activity> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its click listeners are bound before the test touches them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not an EditText, and NullPointerException if the
     * screen's layout lacks it.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every sign-up field except the terms check box, with matching passwords and the
     * 08011111111 account as referral. The email is derived from the username, so a changed
     * username also gives a new email.
     */
    private static void fillSignup(Activity signup, String phone, String username) {
        type(signup, R.id.editTextFullName, "Grace Eze");
        type(signup, R.id.editTextUsername, username);
        type(signup, R.id.editTextEmail, username + "@example.com");
        type(signup, R.id.editTextPhone, phone);
        type(signup, R.id.editTextPassword, "secret9");
        type(signup, R.id.editTextPasswordComp, "secret9");
        type(signup, R.id.editTextReferral, "08011111111");
    }

    @Test
    public void signUpOpensLoginPrefilledAndTheNewUserIsAReferral() throws Exception {
        // Builds the phone from the clock so that reruns do not hit a number registered earlier:
        // the remainder has at most eight digits and %08d zero-pads it, so a remainder of 42 gives
        // "08100000042", 11 digits in all.
        String phone = "081" + String.format("%08d", System.nanoTime() % 100000000L);
        // substring(6) keeps the last five digits, so "08100000042" gives the username
        // "grace00042".
        String username = "grace" + phone.substring(6);
        Activity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.CreateNewAccount).performClick();
        Activity signup = Screen.follow(welcome, SignupActivity.class);
        fillSignup(signup, phone, username);
        // The check box is still unticked here, so the click must stop at the terms toast.
        signup.findViewById(R.id.buttonRegister).performClick();
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) signup.findViewById(R.id.cb_terms_and_condition)).setChecked(true);
        type(signup, R.id.editTextPasswordComp, "secret8");
        signup.findViewById(R.id.buttonRegister).performClick();
        assertEquals("Passwords do not match", ((EditText) signup.findViewById(R.id.editTextPasswordComp)).getError().toString());
        // A mismatched confirmation must leave the field error and start no activity;
        // getNextStartedActivity would return the started intent otherwise.
        assertNull(shadowOf(signup).getNextStartedActivity());

        type(signup, R.id.editTextPasswordComp, "secret9");
        signup.findViewById(R.id.buttonRegister).performClick();
        // Registration answers asynchronously, so the test waits for the screen to finish before
        // looking for the login screen it started.
        Screen.waitFor(signup::isFinishing);
        Activity login = Screen.follow(signup, LoginActivity.class);
        assertEquals(phone, ((EditText) login.findViewById(R.id.editTextPhone)).getText().toString());
        assertEquals("secret9", ((EditText) login.findViewById(R.id.editTextPassword)).getText().toString());
        // Asks the server for the referrals of the number typed into the referral field; the new
        // full name must appear among them.
        JSONObject referrals = new JSONObject(StandIn.call("get_my_referral.php", "ref", "08011111111"));
        assertTrue(referrals.getJSONArray("data").toString().contains("Grace Eze"));

        // Same phone but a different username and email, so the phone is the only duplicate and
        // must alone trigger the refusal dialog.
        Activity again = open(SignupActivity.class);
        fillSignup(again, phone, username + "x");
        ((CheckBox) again.findViewById(R.id.cb_terms_and_condition)).setChecked(true);
        again.findViewById(R.id.buttonRegister).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Phone number already registered"));
    }

    @Test
    public void loginLeadsToPasscodeCreationThenTheDashboard() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.editTextPhone, "08011111111");
        type(login, R.id.editTextPassword, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Login replies asynchronously; the screen finishing is the sign that the reply was
        // handled.
        Screen.waitFor(login::isFinishing);
        assertEquals("ada", SharedPrefManager.getInstance(login).getUsername());
        Activity dashboard = Screen.follow(login, ActivityDashBorad.class);
        // With no passcode stored yet, the dashboard itself sends the user on to passcode
        // creation.
        Activity create = Screen.follow(dashboard, CeatePassCodeActivity.class);
        View pad = create.getWindow().getDecorView();

        // The first four keys set a code and the next four confirm it. "1234" then "4321" differ,
        // so nothing is stored and the pad starts over.
        Screen.keyIn(pad, "1234");
        Screen.keyIn(pad, "4321");
        assertEquals("Passcodes do not match, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefManager.getInstance(create).PassCodeCreate());
        // A matching pair stores the code and returns to the dashboard.
        Screen.keyIn(pad, "2468");
        Screen.keyIn(pad, "2468");
        assertEquals("2468", SharedPrefManager.getInstance(create).getPassCode());
        Screen.follow(create, ActivityDashBorad.class);
    }

    @Test
    public void loginRefusesShortPhoneWrongPasswordSuspendedAndUnverified() {
        Activity login = open(LoginActivity.class);
        // Seven digits are refused by the screen itself, before any request is sent.
        type(login, R.id.editTextPhone, "0801111");
        type(login, R.id.editTextPassword, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Incomplete Phone Number", ((EditText) login.findViewById(R.id.editTextPhone)).getError().toString());

        type(login, R.id.editTextPhone, "08011111111");
        type(login, R.id.editTextPassword, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Oops !"));

        type(login, R.id.editTextPhone, "08033333333");
        type(login, R.id.editTextPassword, "secret3");
        login.findViewById(R.id.btn_login).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("suspended"));

        type(login, R.id.editTextPhone, "08044444444");
        type(login, R.id.editTextPassword, "secret4");
        login.findViewById(R.id.btn_login).performClick();
        // The expected toast keeps the trailing space exactly as the screen shows it.
        Screen.waitFor(() -> "You need to verify Your Account ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());
    }

    @Test
    public void launcherAsksForThePasscodeOfALoggedInUser() throws Exception {
        // Logging in before the launcher opens makes the welcome screen skip login and ask for the
        // passcode.
        StandIn.logIn("08022222222", "secret2");
        Activity welcome = open(WelcomeActivity.class);
        Activity enter = Screen.follow(welcome, PasscodeEnrterActivity.class);
        Screen.keyIn(enter.getWindow().getDecorView(), "9999");
        assertEquals("Wrong passcode, try again", ShadowToast.getTextOfLatestToast());
        // A wrong code must start nothing; only the code on the next keyIn opens the dashboard.
        assertNull(shadowOf(enter).getNextStartedActivity());
        Screen.keyIn(enter.getWindow().getDecorView(), "1234");
        Screen.follow(enter, ActivityDashBorad.class);
    }

    @Test
    public void profileShowsTheUserAndLogoutReturnsToWelcome() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        Activity profile = open(ProfileActivity.class);
        String shown = Screen.text(profile);
        for (String value : new String[]{"Bayo Ade", "bayo", "bayo@example.com", "08022222222"}) {
            // Passing the value as the message makes a failure name the missing field.
            assertTrue(value, shown.contains(value));
        }
        profile.findViewById(R.id.logoutBtn).performClick();
        assertFalse(SharedPrefManager.getInstance(profile).isLoggedIn());
        Activity welcome = Screen.follow(profile, WelcomeActivity.class);
        // The welcome screen must stay open and offer "Login" again, because logout cleared the
        // login.
        assertFalse(welcome.isFinishing());
        assertEquals("Login", ((TextView) welcome.findViewById(R.id.login)).getText().toString());
    }
}
