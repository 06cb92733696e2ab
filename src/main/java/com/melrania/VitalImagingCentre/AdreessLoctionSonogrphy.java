/*
 * Shows a screen of four branch locations, each with a booking link, a call button and a map
 * button, plus a login link. onCreate reads the selected lab id and the login flag from the
 * "MyPrefs" preferences, binds the views and gives each one its own click listener. Booking links
 * open BookRequest with a fixed string, call buttons open the dialer with a number filled in, and
 * map buttons ask a maps app for directions to fixed coordinates. Both the back key and the
 * action-bar up arrow end in onBackPressed, which leaves this screen and opens Home with extras
 * chosen by the stored login flag.
 */
package com.melrania.VitalImagingCentre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class AdreessLoctionSonogrphy extends AppCompatActivity {
    private static String myurl = "https://app.diagnostics.example/Services/Userservice.svc/Tipofthedaymsg?LabId=";
    private static String getMessage_myurlLab = "";
    ImageButton CallAndheriWest, CallBhayandra, CallMiraRoad, CallGoregaon, CallAndheriMri;
    ImageButton MapAndheriWest, MapBhayandra, MapMiraRoad, MapGoregaon, MapAndheriMri;
    TextView btnlogin, btnBookAndheriWest,btnBookBhayandra,btnBookMiraRoad,btnBookGoregaon,btnBookAndheriMri,btnSingup,tipmsg;
    /**
     * Both start as "" and are filled in onCreate; loginchk is later compared only with "yes", so
     * a missing preference key counts as not logged in.
     */
    static String loginchk = "",selected_labidfrompref="";
    /**
     * Name of the private preferences file; onCreate reads the keys SelectedLabId and
     * loginCheckData from it.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    static SharedPreferences sharedpreferences;
    String tipmassg;

    int mBaseDist;
    float mBaseRatio;
    static final float STEP = 200;
    float mRatio = 1.0f;
    float fontsize = 13.0f;


    private float safe;
    private ProgressDialog pDialog;
    AlertDialog alertbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_loction_adress_sonogrphy_new);
        // Showing the up arrow makes the action bar deliver android.R.id.home to
        // onOptionsItemSelected, which sends it on to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The "" defaults mean a fresh install, with neither key stored, gives an empty lab id and
        // a login flag that is not "yes".
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        selected_labidfrompref = sharedpreferences.getString("SelectedLabId", "");
        loginchk = sharedpreferences.getString("loginCheckData","");


        btnlogin = (TextView) findViewById(R.id.btnLOGIN_id);

        tipmsg = (TextView) findViewById(R.id.tipofthedaymsg);

        CallAndheriWest = (ImageButton) findViewById(R.id.imgCallAndheriW);
        CallBhayandra = (ImageButton) findViewById(R.id.imgCallBhayandra);
        CallMiraRoad = (ImageButton) findViewById(R.id.imgCallMira);
        CallGoregaon = (ImageButton) findViewById(R.id.imgCallGoregaon);

        MapAndheriWest = (ImageButton) findViewById(R.id.imgMapAndheriW);
        MapBhayandra = (ImageButton) findViewById(R.id.imgMapBhayandra);
        MapMiraRoad = (ImageButton) findViewById(R.id.imgMapMira);
        MapGoregaon = (ImageButton) findViewById(R.id.imgMapGoregaon);

        btnBookAndheriWest = (TextView) findViewById(R.id.btnBookRequestAndheriW_id);
        btnBookBhayandra = (TextView) findViewById(R.id.btnBookRequestBhayandra_id);
        btnBookMiraRoad = (TextView) findViewById(R.id.btnBookRequestMira_id);
        btnBookGoregaon = (TextView) findViewById(R.id.btnBookRequestGoregaon_id);

            // Each booking link starts BookRequest with its own constant in Intent.EXTRA_TEXT:
            // "1046" here, "1047" for Goregaon, "1048" for Bhayandra and "1049" for Mira Road.
            // This lets BookRequest tell which link was pressed.
            btnBookAndheriWest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(AdreessLoctionSonogrphy.this, BookRequest.class);
                    newIntent.putExtra(Intent.EXTRA_TEXT,"1046");
                    AdreessLoctionSonogrphy.this.startActivity(newIntent);
                }
            });

            btnBookGoregaon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(AdreessLoctionSonogrphy.this, BookRequest.class);
                    newIntent.putExtra(Intent.EXTRA_TEXT,"1047");
                    AdreessLoctionSonogrphy.this.startActivity(newIntent);
                }
            });


        btnBookBhayandra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(AdreessLoctionSonogrphy.this, BookRequest.class);
                newIntent.putExtra(Intent.EXTRA_TEXT,"1048");
                AdreessLoctionSonogrphy.this.startActivity(newIntent);
            }
        });

        btnBookMiraRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(AdreessLoctionSonogrphy.this, BookRequest.class);
                newIntent.putExtra(Intent.EXTRA_TEXT,"1049");
                AdreessLoctionSonogrphy.this.startActivity(newIntent);
            }
        });

        //=========== Call Button Here==================================
        CallAndheriWest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is needed; the other three call
                // buttons repeat this with their own numbers.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "02200000001"));
                startActivity(callIntent);

            }
        });

        CallBhayandra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "02200000002"));
                startActivity(callIntent);

            }
        });

        CallMiraRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "02200000003"));
                startActivity(callIntent);

            }
        });

        CallGoregaon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "02200000004"));
                startActivity(callIntent);

            }
        });


        //=========== MAp Button Here==================================
        MapAndheriWest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // daddr sets the directions destination as latitude,longitude, and the text in
                // parentheses is a label shown for that point.
                String mapUrl = "http://maps.google.com/maps?daddr=19.139724,72.831273 (Andheri West : )";
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));

                // Pinning the package limits the intent to the Google Maps app; if that app is
                // absent, startActivity throws ActivityNotFoundException and the catch below runs.
                i.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        // The retry uses the same URL with no package set, so any installed app
                        // that handles it, such as a browser, can open it.
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        // This runs only when no app at all can handle the URL, so the user sees a
                        // message instead of a crash.
                        Toast.makeText(AdreessLoctionSonogrphy.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        MapBhayandra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step launch as Andheri West: try the maps app first, then any handler,
                // then show the toast; only the coordinates and label change.
                String mapUrl = "http://maps.google.com/maps?daddr=19.295872,72.852502 (Bhayandar West : )";
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));

                i.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(AdreessLoctionSonogrphy.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        MapMiraRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fallback chain again with the Mira Road coordinates; this point has more
                // decimal places than the others, and the URL passes it through unchanged.
                String mapUrl = "http://maps.google.com/maps?daddr=19.2860494,72.8672911 (Mira Road East : )";
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));

                i.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(AdreessLoctionSonogrphy.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        MapGoregaon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fallback chain with the Goregaon coordinates; change all four listeners
                // together if the launch logic changes.
                String mapUrl = "http://maps.google.com/maps?daddr=19.165632,72.851009 (Goregaon West : )";
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));

                i.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(AdreessLoctionSonogrphy.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });





        //----------------------------------------------------------------------------------
        //On click function
        //---------------------------------------------------------------------------------

                btnlogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // Opens the sign-in screen with three string flags: fromLogout "no",
                        // fromchange "yes" and fromcontent "yes". SigninActivity reads them, and
                        // their values differ from the ones onBackPressed sends to Home.
                        Intent registerIntent = new Intent(AdreessLoctionSonogrphy.this, SigninActivity.class);
                        registerIntent.putExtra("fromLogout", "no");
                        registerIntent.putExtra("fromchange", "yes");
                        registerIntent.putExtra("fromcontent", "yes");

                        AdreessLoctionSonogrphy.this.startActivity(registerIntent);
                    }
                });


    }






    @Override
    public void onBackPressed() {
        // The default back handling runs first and closes this screen, and Home is then started as
        // a new activity. Because of that order, the user does not return here from Home by
        // pressing back.
        super.onBackPressed();

        // A loginchk of "yes" sends fromLogout "no"; any other value, including the "" default,
        // sends fromLogout "yes". fromchange is "no" in both branches.
        if (loginchk.equals("yes")) {

            Intent registerIntent = new Intent(this, Home.class);
            registerIntent.putExtra("fromLogout", "no");
            registerIntent.putExtra("fromchange", "no");
            this.startActivity(registerIntent);
        } else {
            Intent registerIntent = new Intent(this, Home.class);
            registerIntent.putExtra("fromLogout", "yes");
            registerIntent.putExtra("fromchange", "no");
            this.startActivity(registerIntent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
//noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
