package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.prefs;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(SigninActivity.class, expect(SigninActivity.class, launcher))
                .setup().get();
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void launcherSendsAFirstStartHome() {
        expect(Home.class, launch());
    }

    @Test
    public void launcherSendsARememberedUserToTheirScreen() {
        prefs().edit().putString("checkboxchecked", "yes").putString("usertype", "Patient").commit();
        expect(MainActivity.class, launch());
        prefs().edit().putString("usertype", "Pathologist").commit();
        expect(RegisterPatient.class, launch());
    }

    @Test
    public void homeOpensEachCentreAndSignIn() {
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
