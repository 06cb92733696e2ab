package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.offline;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static com.melrania.VitalImagingCentre.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static void enter(MainActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText(again);
    }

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
        offline();
        tap(screen, R.id.OkButton);
        assertEquals("Internet Connection is not available..!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
