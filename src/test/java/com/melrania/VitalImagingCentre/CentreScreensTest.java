/*
 * Robolectric tests of the centre screens' buttons, built on the Screens helpers: each test opens
 * a screen, taps a view, then checks the Intent the screen started, its extras, or the toast
 * shown. The map test changes what the package manager can resolve between taps on one screen. The
 * login test starts WebServiceStub and reaches the centre through Home, the way a user does.
 */
package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.prefs;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CentreScreensTest {

    @Test
    public void bookButtonSendsTheCentreCodeToBookRequest() {
        // expect fails unless the booking button started BookRequest. That same Intent then opens
        // BookRequest, so the test checks both the extra sent and what BookRequest shows for it.
        Intent book = expect(BookRequest.class,
                tap(open(AdreessLoctionCTScan.class), R.id.btnBookRequestGoregaon_id));
        assertEquals("1047", book.getStringExtra(Intent.EXTRA_TEXT));
        // android.R.id.content is the frame that setContentView fills, so its child 0 is the
        // TextView that BookRequest builds.
        ViewGroup content = open(BookRequest.class, book).findViewById(android.R.id.content);
        assertEquals("1047", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void dialButtonDialsTheCentre() {
        Intent dial = tap(open(AdreessLoctionSonogrphy.class), R.id.imgCallMira);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02200000003", dial.getDataString());
    }

    @Test
    public void mapButtonPrefersTheMapsAppThenAnyViewerThenToasts() {
        // With checkActivities on, starting an Intent that no registered activity resolves throws
        // in Robolectric. Before any viewer exists, the tap is therefore expected to start nothing
        // and only show the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity centre = open(AdreessLoctionMRINew.class);
        assertNull(tap(centre, R.id.imgMapAndheriMri));
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());

        // Once some app has an http VIEW filter, the tap is expected to start a VIEW of the
        // directions URL with no package set.
        viewer("org.example.browser");
        Intent any = tap(centre, R.id.imgMapAndheriMri);
        assertNull(any.getPackage());
        assertEquals("http://maps.google.com/maps?daddr=10.0000001,20.0000001 (Andheri MRI / CT : )",
                any.getDataString());

        // With the maps package registered as well, the next tap is expected to name that package,
        // so it wins over any other viewer.
        viewer("com.google.android.apps.maps");
        assertEquals("com.google.android.apps.maps", tap(centre, R.id.imgMapAndheriMri).getPackage());
    }

    /**
     * Registers one activity in the given package whose filter takes VIEW, the DEFAULT category
     * and http URIs. DEFAULT is needed because implicit startActivity only matches filters that
     * declare it.
     */
    private static void viewer(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName(packageName, packageName + ".View");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void loginOpensSignInFromContent() throws Exception {
        // Opening the centre with the Intent Home sent means Home has already stored
        // SelectedLabId. TipOfTheDayTest shows that without it the MRI screen leaves for Home at
        // once.
        Screens.withService();
        Intent centre = tap(open(Home.class), R.id.btnMri);
        Intent signin = expect(SigninActivity.class, tap(open(AdreessLoctionMRI.class, centre), R.id.btnLOGIN_id));
        assertEquals("no", signin.getStringExtra("fromLogout"));
        assertEquals("yes", signin.getStringExtra("fromchange"));
        assertEquals("yes", signin.getStringExtra("fromcontent"));
    }

    @Test
    public void backAndUpOpenHomeAsLoggedOutUnlessSignedIn() {
        AdreessLoctionCTScan centre = open(AdreessLoctionCTScan.class);
        centre.onBackPressed();
        // On a fresh install there is no loginCheckData, so back is expected to open Home with
        // fromLogout yes.
        assertEquals("yes", expect(Home.class, shadowOf(centre).getNextStartedActivity())
                .getStringExtra("fromLogout"));

        // With loginCheckData set to yes, the Up button (android.R.id.home) is expected to send
        // fromLogout no instead.
        prefs().edit().putString("loginCheckData", "yes").commit();
        AdreessLoctionSonogrphy signedIn = open(AdreessLoctionSonogrphy.class);
        shadowOf(signedIn).clickMenuItem(android.R.id.home);
        assertEquals("no", expect(Home.class, shadowOf(signedIn).getNextStartedActivity())
                .getStringExtra("fromLogout"));
    }
}
