package com.melrania.VitalImagingCentre;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by sign-in. Its content is not part of this code; the action bar shows its label.
 */
public class SignupActivity extends AppCompatActivity {
}
