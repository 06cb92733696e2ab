/*
 * Static helpers shared by every test class. Each tap keeps one order: click, drain the main
 * looper so that posted work runs, then pop the next started Intent. prefs opens the MyPrefs file
 * whose keys the tests check. The connectivity helpers rewrite the shadow ConnectivityManager's
 * NetworkInfo for each network type.
 */
package com.melrania.VitalImagingCentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stub.WebServiceStub;

/** What the tests do as a user: open a screen, tap, read the next screen and the message shown. */
final class Screens {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so listeners set in onCreate
        // are live when the screen is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // An explicit Intent for the class with no extras, as if the screen were started bare.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Returns null when the click started nothing. getNextStartedActivity also removes the Intent
     * from the queue, so a later call sees only later starts.
     */
    static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as task results, before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static Intent expect(Class<?> screen, Intent started) {
        // A null Intent throws NullPointerException here, which also fails the test.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Starts the web service stand-in; the app's background tasks then run as soon as they are started. */
    static void withService() throws Exception {
        WebServiceStub.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static String toast() {
        // Reads the title TextView inside the custom toast view, trimmed. This throws if no toast
        // was shown or the toast lacks that view, so plain-text toasts are read with
        // ShadowToast.getTextOfLatestToast instead.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_box_title_text);
        return text.getText().toString().trim();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    static void offline() {
        // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, and both are set
        // disconnected.
        for (int type = 0; type <= 1; type++) {
            connectivity().setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A phone with no mobile radio, such as a Wi-Fi tablet, on Wi-Fi. */
    static void wifiOnly() {
        // Null removes the mobile entry, so a lookup of the mobile network by type returns null.
        connectivity().setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity().setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
