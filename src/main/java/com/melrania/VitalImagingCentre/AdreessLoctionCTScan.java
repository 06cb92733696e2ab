/*
 * Shows booking, phone and map actions for three sites. Each book button opens BookRequest with a
 * fixed id string. Each call button opens the dialer with a preset number. Each map button opens a
 * directions link, trying Google Maps first and then any app that can view the link. onCreate
 * loads a login flag from shared preferences into a static field. onBackPressed later uses that
 * flag to choose the extras sent to Home. The action bar's up arrow goes through onBackPressed, so
 * both ways of leaving the screen behave the same.
 */
package com.melrania.VitalImagingCentre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AdreessLoctionCTScan extends AppCompatActivity {
    public static final String MyPREFERENCES = "MyPrefs";
    static final float STEP = 200;
    private static String getMessage_myurlLab = "";
    /**
     * This is static, so every instance of this activity shares the value last loaded by any
     * onCreate. onBackPressed compares it with "yes".
     */
    static String loginchk = "";
    private static String myurl = "https://app.clinic-portal.example/Services/Userservice.svc/Tipofthedaymsg?LabId=";
    static String selected_labidfrompref = "";
    static SharedPreferences sharedpreferences;
    ImageButton CallAndheriMri;
    ImageButton CallAndheriWest;
    ImageButton CallBhayandra;
    ImageButton CallGoregaon;
    ImageButton CallMiraRoad;
    ImageButton MapAndheriMri;
    ImageButton MapAndheriWest;
    ImageButton MapBhayandra;
    ImageButton MapGoregaon;
    ImageButton MapMiraRoad;
    AlertDialog alertbox;
    TextView btnBookAndheriMri;
    TextView btnBookAndheriWest;
    TextView btnBookBhayandra;
    TextView btnBookGoregaon;
    TextView btnBookMiraRoad;
    TextView btnSingup;
    TextView btnlogin;
    int mBaseDist;
    float mBaseRatio;
    private ProgressDialog pDialog;
    private float safe;
    String tipmassg;
    TextView tipmsg;
    float mRatio = 1.0f;
    float fontsize = 13.0f;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loction_adress_ctscan_new);
        // The up arrow shown here sends its clicks to onOptionsItemSelected as android.R.id.home.
        // getSupportActionBar returns null when the theme has no action bar, so this screen's
        // theme must supply one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Both values are read only here, so changes made while this screen is open are not seen
        // until onCreate runs again.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // Returns "" when the key has never been written.
        selected_labidfrompref = sharedpreferences.getString("SelectedLabId", "");
        // A missing key gives "", and onBackPressed treats that the same as any other value that
        // is not "yes".
        loginchk = sharedpreferences.getString("loginCheckData", "");
        // Every id looked up here must exist in the layout with a matching view type. A missing id
        // returns null, and the later setOnClickListener call would then throw a
        // NullPointerException.
        this.btnlogin = (TextView) findViewById(R.id.btnLOGIN_id);
        this.CallAndheriMri = (ImageButton) findViewById(R.id.imgCallAndheriMri);
        this.CallBhayandra = (ImageButton) findViewById(R.id.imgCallBhayandra);
        this.CallGoregaon = (ImageButton) findViewById(R.id.imgCallGoregaon);
        this.MapAndheriMri = (ImageButton) findViewById(R.id.imgMapAndheriMri);
        this.MapBhayandra = (ImageButton) findViewById(R.id.imgMapBhayandra);
        this.MapGoregaon = (ImageButton) findViewById(R.id.imgMapGoregaon);
        this.btnBookAndheriMri = (TextView) findViewById(R.id.btnBookRequestAndheriMri_id);
        this.btnBookGoregaon = (TextView) findViewById(R.id.btnBookRequestGoregaon_id);
        this.btnBookBhayandra = (TextView) findViewById(R.id.btnBookRequestBhayandra_id);
        // The three book buttons differ only in the string put under EXTRA_TEXT, which is 1045,
        // 1047 or 1048.
        this.btnBookAndheriMri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(AdreessLoctionCTScan.this, BookRequest.class);
                i.putExtra(Intent.EXTRA_TEXT, "1045");
                AdreessLoctionCTScan.this.startActivity(i);
            }
        });
        this.btnBookGoregaon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(AdreessLoctionCTScan.this, BookRequest.class);
                i.putExtra(Intent.EXTRA_TEXT, "1047");
                AdreessLoctionCTScan.this.startActivity(i);
            }
        });
        this.btnBookBhayandra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(AdreessLoctionCTScan.this, BookRequest.class);
                i.putExtra(Intent.EXTRA_TEXT, "1048");
                AdreessLoctionCTScan.this.startActivity(i);
            }
        });
        this.CallAndheriMri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer. The user still has to press
                // call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:0000000001"));
                AdreessLoctionCTScan.this.startActivity(callIntent);
            }
        });
        this.CallBhayandra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:0000000002"));
                AdreessLoctionCTScan.this.startActivity(callIntent);
            }
        });
        this.CallGoregaon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:0000000003"));
                AdreessLoctionCTScan.this.startActivity(callIntent);
            }
        });
        this.MapAndheriMri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=10.000001,20.000001 (Andheri MRI / CT : )"));
                // Limiting the intent to the Google Maps package means startActivity throws
                // ActivityNotFoundException when that app is not installed. The catch below relies
                // on that exception.
                intent.setPackage("com.google.android.apps.maps");
                try {
                    AdreessLoctionCTScan.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // Google Maps is missing: let any app handle the link
                    try {
                        // This second intent has no package set, so the system can resolve the
                        // link to any installed handler, such as a browser.
                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=10.000001,20.000001 (Andheri MRI / CT : )"));
                        AdreessLoctionCTScan.this.startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException exception) {
                        // This is shown only when no installed app can handle the maps link.
                        Toast.makeText(AdreessLoctionCTScan.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Works like the Andheri map button, with two attempts and a toast; only the destination
        // label and coordinates differ.
        this.MapBhayandra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=10.000002,20.000002 (Bhayandar West : )"));
                intent.setPackage("com.google.android.apps.maps");
                try {
                    AdreessLoctionCTScan.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    try {
                        AdreessLoctionCTScan.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=10.000002,20.000002 (Bhayandar West : )")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(AdreessLoctionCTScan.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Same two-step launch as the other map buttons, with the Goregaon destination.
        this.MapGoregaon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=10.000003,20.000003 (Goregaon West : )"));
                intent.setPackage("com.google.android.apps.maps");
                try {
                    AdreessLoctionCTScan.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    try {
                        AdreessLoctionCTScan.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=10.000003,20.000003 (Goregaon West : )")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(AdreessLoctionCTScan.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Opens SigninActivity with three flags passed as the strings "yes" and "no" rather than
        // booleans. fromLogout is "no" here, while both other flags are "yes".
        this.btnlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AdreessLoctionCTScan.this, SigninActivity.class);
                intent.putExtra("fromLogout", "no");
                intent.putExtra("fromchange", "yes");
                intent.putExtra("fromcontent", "yes");
                AdreessLoctionCTScan.this.startActivity(intent);
            }
        });

    }

    /**
     * super.onBackPressed runs first and finishes this screen, then a new Home activity is
     * started. Home is therefore launched on every back press, not only revealed from the stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        // Example: a stored "yes" sends fromLogout "no", while a stored "no" or a missing key ("")
        // sends fromLogout "yes". fromchange is "no" in both cases.
        if (loginchk.equals("yes")) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("fromLogout", "no");
            intent.putExtra("fromchange", "no");
            startActivity(intent);
            // This return keeps the logged-out branch below from also starting a second Home.
            return;
        }
        Intent intent2 = new Intent(this, Home.class);
        intent2.putExtra("fromLogout", "yes");
        intent2.putExtra("fromchange", "no");
        startActivity(intent2);
    }

    /**
     * Handling android.R.id.home here sends the up arrow through the same path as the back key,
     * instead of the default up navigation. Returning true marks the click as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every other menu item is passed to the superclass, which returns false for items it does
        // not handle.
        return super.onOptionsItemSelected(item);
    }
}
