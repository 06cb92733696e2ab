/*
 * Robolectric tests of SigninActivity reached from Home's sign-in button. They cover empty-field
 * toasts, the offline alert, links onward and back, and sign-ins against WebServiceStub for
 * patients, staff and failures, with the preferences each one leaves. ChangePasswordTest also uses
 * fromHome and login to reach a signed-in MainActivity.
 */
package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.offline;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.prefs;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static com.melrania.VitalImagingCentre.Screens.toast;
import static com.melrania.VitalImagingCentre.Screens.wifiOnly;
import static com.melrania.VitalImagingCentre.Screens.withService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    /** Home, then its sign-in button. */
    static SigninActivity signIn() {
        // Going through Home stores the centre lab id and passes the same extras a user's tap
        // sends, unlike opening the class bare.
        return open(SigninActivity.class, expect(SigninActivity.class, tap(open(Home.class), R.id.btnSignIn)));
    }

    static void enter(SigninActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.etmobilenumber)).setText(user);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
    }

    /** Sign-in from Home, against the web service stand-in. */
    static SigninActivity fromHome() throws Exception {
        withService();
        return signIn();
    }

    /**
     * Returns the Intent that sign-in started, or null when the screen stayed, as it does for
     * every failure these tests expect.
     */
    static Intent login(SigninActivity screen, String user, String password) {
        enter(screen, user, password);
        return tap(screen, R.id.LoginButton);
    }

    @Test
    public void loginAsksForEachEmptyField() {
        SigninActivity screen = signIn();
        // The first tap has a password but no user, which shows that the user name is checked
        // first.
        enter(screen, "", "secret");
        tap(screen, R.id.LoginButton);
        assertEquals("Please enter user name", toast());
        enter(screen, "9000000001", "");
        tap(screen, R.id.LoginButton);
        assertEquals("Please enter the Password", toast());
    }

    @Test
    public void loginWithoutConnectionAlerts() {
        SigninActivity screen = signIn();
        enter(screen, "9000000001", "secret");
        // offline runs after valid fields are entered, so the alert can only come from the
        // connectivity check.
        offline();
        tap(screen, R.id.LoginButton);
        assertEquals("Internet Connection is not available..!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linksAndBackLeadOn() {
        SigninActivity screen = signIn();
        // tap only clicks, so the same screen is reused after each link. Back is then expected to
        // open Home with fromLogout yes.
        expect(ForgetPassword.class, tap(screen, R.id.txtForgetPassword));
        expect(SignupActivity.class, tap(screen, R.id.SignUpButton));
        screen.onBackPressed();
        assertEquals("yes", expect(Home.class, shadowOf(screen).getNextStartedActivity())
                .getStringExtra("fromLogout"));
    }

    @Test
    public void patientSignsInToMainActivity() throws Exception {
        // A patient sign-in is expected to save loginCheckData yes, the user's id from the service
        // and usertype Patient.
        expect(MainActivity.class, login(fromHome(), "9000000001", "patient1"));
        assertEquals("yes", prefs().getString("loginCheckData", ""));
        assertEquals("0d4e7a52-3c1b-4f8e-9a26-5b7c8d9e0f11", prefs().getString("patientId", ""));
        assertEquals("Patient", prefs().getString("usertype", ""));
    }

    @Test
    public void staffSignInNeedsARoleAtTheCentreLab() throws Exception {
        // 9000000002 is expected to reach RegisterPatient. 9000000003 is expected to be refused
        // with an Unauthorized User alert, with neither loginCheckData nor checkboxchecked saved.
        SigninActivity screen = fromHome();
        expect(RegisterPatient.class, login(screen, "9000000002", "doctor1"));

        assertNull(login(screen, "9000000003", "doctor2"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Unauthorized User"));
        assertFalse(prefs().contains("loginCheckData"));
        assertFalse(prefs().contains("checkboxchecked"));
    }

    @Test
    public void phoneWithoutAMobileRadioSignsInOverWifi() throws Exception {
        // wifiOnly runs before sign-in to check that a missing mobile network does not block a
        // sign-in while Wi-Fi is up.
        wifiOnly();
        expect(MainActivity.class, login(fromHome(), "9000000001", "patient1"));
    }

    @Test
    public void signInThatGetsNoAnswerFailsAfterAnEarlierSuccess() throws Exception {
        SigninActivity screen = fromHome();
        // The first success shows this screen and this user can sign in. While the service is
        // down, each request is closed unanswered, and the same sign-in is expected to fail with
        // the wrong-credentials toast.
        expect(MainActivity.class, login(screen, "9000000001", "patient1"));
        WebServiceStub.down(true);
        try {
            assertNull(login(screen, "9000000001", "patient1"));
            assertEquals("Login failed please enter correct username and password.", toast());
        } finally {
            // The down flag is a JVM-wide system property, so it is cleared even when an assert
            // fails; otherwise later tests would meet a silent service.
            WebServiceStub.down(false);
        }
    }

    @Test
    public void failedSignInsSayWhy() throws Exception {
        SigninActivity screen = fromHome();
        // Each failing Result from the service is expected to give its own toast: unknown user,
        // inactive account, wrong password.
        assertNull(login(screen, "9999999999", "patient1"));
        assertEquals("Login failed... !!  User does not exist in Mobile Application", toast());
        assertNull(login(screen, "9000000004", "inactive1"));
        assertEquals("unauthorized user Account registered but not active", toast());
        assertNull(login(screen, "9000000001", "wrong"));
        assertEquals("Login failed please enter correct username and password.", toast());
        assertFalse(prefs().contains("loginCheckData"));

        // 9000000005 is expected to get the unknown-user toast. By then usertype Nurse is saved,
        // but loginCheckData is not.
        assertNull(login(screen, "9000000005", "nurse1"));
        assertEquals("Login failed... !!  User does not exist in Mobile Application", toast());
        assertEquals("Nurse", prefs().getString("usertype", ""));
        assertFalse(prefs().contains("loginCheckData"));
    }
}
