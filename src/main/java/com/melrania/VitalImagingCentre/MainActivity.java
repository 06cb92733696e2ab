package com.melrania.VitalImagingCentre;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where a patient lands after sign-in. Its layout holds the change-password fragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
