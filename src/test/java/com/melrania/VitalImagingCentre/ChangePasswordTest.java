/*
 * Robolectric tests of the change-password form that MainActivity holds. They cover the field
 * checks and their toasts, the offline alert, a rotation while the request runs, and a full change
 * against WebServiceStub that signs the user out. enter sets all three fields every time, so each
 * case leaves exactly one problem.
 */
package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.offline;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.prefs;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static com.melrania.VitalImagingCentre.Screens.toast;
import static com.melrania.VitalImagingCentre.Screens.wifiOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static void enter(MainActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText(again);
    }

    /**
     * Each tap has exactly one field wrong, which fixes the order of checks: old, new, confirm,
     * then the match. The match is case-sensitive, since new1 and New1 are expected to differ.
     */
    @Test
    public void okChecksEachFieldThenTheMatch() {
        MainActivity screen = open(MainActivity.class);
        enter(screen, "", "new1", "new1");
        tap(screen, R.id.OkButton);
        assertEquals("Please enter the old password", toast());
        enter(screen, "old1", "", "new1");
        tap(screen, R.id.OkButton);
        assertEquals("Please enter the new password", toast());
        enter(screen, "old1", "new1", "");
        tap(screen, R.id.OkButton);
        assertEquals("Please re-enter your new password", toast());
        enter(screen, "old1", "new1", "New1");
        tap(screen, R.id.OkButton);
        assertEquals("The password does not match", toast());
    }

    @Test
    public void okWithoutConnectionAlerts() {
        MainActivity screen = open(MainActivity.class);
        enter(screen, "old1", "new1", "new1");
        // The fields are valid before offline marks both mobile and Wi-Fi disconnected, so only
        // the connectivity check can stop the request.
        offline();
        tap(screen, R.id.OkButton);
        assertEquals("Internet Connection is not available..!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void okOnAPhoneWithoutAMobileRadioChecksTheFields() {
        MainActivity screen = open(MainActivity.class);
        // wifiOnly removes the mobile NetworkInfo entirely. With empty fields, the tap is still
        // expected to reach the first field check rather than fail on the missing mobile network.
        wifiOnly();
        tap(screen, R.id.OkButton);
        assertEquals("Please enter the old password", toast());
    }

    /**
     * The activity is recreated right after the click, before the main looper is idled. The test
     * then checks that when the request finishes, the new instance neither starts a screen nor
     * shows a toast.
     */
    @Test
    public void turningThePhoneWhileTheChangeIsSentLeavesTheNewScreenUp() throws Exception {
        Screens.withService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        enter(controller.get(), "patient9", "patient3", "patient3");
        controller.get().findViewById(R.id.OkButton).performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void changedPasswordIsKeptAndSignsTheUserOut() throws Exception {
        // Signing in through the service first gives the form the user's id. A wrong old password
        // must then leave the screen up, with the service's Result text as the toast.
        Intent signedIn = SigninTest.login(SigninTest.fromHome(), "9000000006", "patient2");
        MainActivity screen = open(MainActivity.class, expect(MainActivity.class, signedIn));
        enter(screen, "patient9", "patient3", "patient3");
        assertNull(tap(screen, R.id.OkButton));
        assertEquals("Old Password Not Matched", toast());

        // With the right old password, the test expects Home with fromLogout yes and both
        // loginCheckData and usertype removed. A fresh sign-in must then accept the new password,
        // which works because WebServiceStub stores changed passwords in its loaded data.
        enter(screen, "patient2", "patient3", "patient3");
        Intent home = expect(Home.class, tap(screen, R.id.OkButton));
        assertEquals("Password updated successfully", toast());
        assertEquals("yes", home.getStringExtra("fromLogout"));
        assertFalse(prefs().contains("loginCheckData"));
        assertFalse(prefs().contains("usertype"));
        expect(MainActivity.class, SigninTest.login(SigninTest.fromHome(), "9000000006", "patient3"));
    }
}
