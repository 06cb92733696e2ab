package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.offline;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static com.melrania.VitalImagingCentre.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    static SigninActivity signIn() {
        Intent fromContent = new Intent(RuntimeEnvironment.getApplication(), SigninActivity.class);
        fromContent.putExtra("fromLogout", "no");
        fromContent.putExtra("fromchange", "yes");
        fromContent.putExtra("fromcontent", "yes");
        return open(SigninActivity.class, fromContent);
    }

    static void enter(SigninActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.etmobilenumber)).setText(user);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
    }

    @Test
    public void loginAsksForEachEmptyField() {
        SigninActivity screen = signIn();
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
        offline();
        tap(screen, R.id.LoginButton);
        assertEquals("Internet Connection is not available..!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linksAndBackLeadOn() {
        SigninActivity screen = signIn();
        expect(ForgetPassword.class, tap(screen, R.id.txtForgetPassword));
        expect(SignupActivity.class, tap(screen, R.id.SignUpButton));
        screen.onBackPressed();
        assertEquals("yes", expect(Home.class, shadowOf(screen).getNextStartedActivity())
                .getStringExtra("fromLogout"));
    }
}
