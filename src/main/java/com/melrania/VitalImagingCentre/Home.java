package com.melrania.VitalImagingCentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen shown when nobody is signed in. It opens each centre screen and sign-in.
 */
public class Home extends AppCompatActivity {
    // The centre's own lab: sign-in, the tip of the day and change password read it as SelectedLabId.
    static final String CENTRE_LAB_ID = "5b1f3c2e-8a4d-4c6b-9e21-7d0a6f3b9c41";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSharedPreferences(SigninActivity.MyPREFERENCES, MODE_PRIVATE).edit().putString("SelectedLabId", CENTRE_LAB_ID).commit();
        open(R.id.btnMri, AdreessLoctionMRI.class);
        open(R.id.btnMriNew, AdreessLoctionMRINew.class);
        open(R.id.btnCtScan, AdreessLoctionCTScan.class);
        open(R.id.btnSonography, AdreessLoctionSonogrphy.class);
        // The same extras as the login buttons of the centre screens.
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent move = new Intent(Home.this, SigninActivity.class);
                move.putExtra("fromLogout", "no");
                move.putExtra("fromchange", "yes");
                move.putExtra("fromcontent", "yes");
                startActivity(move);
            }
        });
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Home.this, screen));
            }
        });
    }
}
