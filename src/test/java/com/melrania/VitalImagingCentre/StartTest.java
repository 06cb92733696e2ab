/*
 * Robolectric tests of launch. The package manager's launcher Intent must name SigninActivity,
 * which then starts Home, or the saved screen for a remembered user. Further tests cover the
 * storage prompt shown on that first screen and the buttons on Home.
 */
package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.prefs;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The activity is built from the manifest's launcher Intent, so the tests fail if
     * SigninActivity stops being the launcher.
     */
    private static SigninActivity first() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SigninActivity.class, expect(SigninActivity.class, launcher))
                .setup().get();
    }

    private static Intent launch() {
        // The one screen that SigninActivity starts while it is being set up.
        return shadowOf(first()).getNextStartedActivity();
    }

    @Test
    public void launcherSendsAFirstStartHome() {
        expect(Home.class, launch());
    }

    @Test
    public void launcherSendsARememberedUserToTheirScreen() {
        // checkboxchecked yes marks a remembered user, and usertype picks the screen: Patient
        // gives MainActivity, Pathologist gives RegisterPatient. Each launch builds a new
        // SigninActivity that reads the preferences as they are then.
        prefs().edit().putString("checkboxchecked", "yes").putString("usertype", "Patient").commit();
        expect(MainActivity.class, launch());
        prefs().edit().putString("usertype", "Pathologist").commit();
        expect(RegisterPatient.class, launch());
    }

    @Test
    public void answeringTheStoragePromptStartsNothingAgain() {
        SigninActivity first = first();
        expect(Home.class, shadowOf(first).getNextStartedActivity());
        // The positive button of the dialog shown at launch is expected to request permissions.
        // Robolectric records that request as a started ACTION_REQUEST_PERMISSIONS Intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(first).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        // A denied result must only toast: no further screen starts and the dialog is no longer
        // showing.
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void homeOpensEachCentreAndSignIn() {
        // Each tap pops its own Intent, so the expects follow the taps in order on one Home.
        Home home = open(Home.class);
        expect(AdreessLoctionMRI.class, tap(home, R.id.btnMri));
        expect(AdreessLoctionMRINew.class, tap(home, R.id.btnMriNew));
        expect(AdreessLoctionCTScan.class, tap(home, R.id.btnCtScan));
        expect(AdreessLoctionSonogrphy.class, tap(home, R.id.btnSonography));
        Intent signin = expect(SigninActivity.class, tap(home, R.id.btnSignIn));
        assertEquals("no", signin.getStringExtra("fromLogout"));
        assertEquals("yes", signin.getStringExtra("fromchange"));
        assertEquals("yes", signin.getStringExtra("fromcontent"));
    }
}
